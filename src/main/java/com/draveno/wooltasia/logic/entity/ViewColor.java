/*
 * Serializable color record whose equality and hash depend only on the packed integer color, which
 * is parsed from the hex string and forced opaque; Lombok @Data adds accessors and toString.
 */
package com.draveno.wooltasia.logic.entity;

import java.io.Serializable;

import color.ColorChannels;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class ViewColor implements Serializable {

    private String colorId;
    @EqualsAndHashCode.Include
    private Integer colorInt;
    private String colorHex;
    private String colorName;
    private String setId;

    public ViewColor(String colorId, String colorHex, String colorName, String setId) {
        this.colorId = colorId;
        this.colorHex = colorHex;
        this.colorName = colorName;
        this.colorInt = 0xff000000 | ColorChannels.parseHex(colorHex);
        this.setId = setId;
    }
}
