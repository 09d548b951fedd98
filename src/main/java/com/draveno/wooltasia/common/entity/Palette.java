/*
 * Serializable palette record whose accessors, equality and toString come from Lombok @Data; isNew
 * starts false and colors starts as an empty list.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.project.model.Valtanex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NonNull;

@Data
public class Palette implements Serializable {

    public String id;
    public Valtanex valtanex;
    public String name;
    public String dither;
    public Boolean isNew = false;
    public List<String> colors = new ArrayList<>();
    public String requiredColorSetId;

    public void setColors(@NonNull List<String> colors) {
        this.colors = colors;
    }


}
