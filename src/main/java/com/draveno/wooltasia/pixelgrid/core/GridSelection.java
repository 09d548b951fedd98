/*
 * Serializable selection holding a colour as a float array, stored by Gson under the key color.
 */
package com.draveno.wooltasia.pixelgrid.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GridSelection implements Serializable {

    @SerializedName("color")
    public float[] color;
}
