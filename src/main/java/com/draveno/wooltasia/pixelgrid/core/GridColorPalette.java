/*
 * Serializable palette that maps each colour index to a colour value, stored by Gson under
 * color_value_by_color_index; it starts empty.
 */
package com.draveno.wooltasia.pixelgrid.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GridColorPalette implements Serializable {

    @SerializedName("color_value_by_color_index")
    public Map<Integer, Integer> colorValues = new HashMap<>();

}
