/*
 * Gives a color's string id and its Integer index.
 */
package com.draveno.wooltasia.common.entity;

public interface ColorProvider {
    String getColorId();

    Integer getColorIndex();
}
