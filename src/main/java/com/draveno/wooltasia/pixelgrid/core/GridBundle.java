/*
 * Deprecated serializable holder for grid options, stored by Gson under grid_options and starting
 * with defaults.
 */
package com.draveno.wooltasia.pixelgrid.core;

import com.google.gson.annotations.SerializedName;

import layout.GridOptions;

import java.io.Serializable;

@Deprecated
public class GridBundle implements Serializable {

    @SerializedName("grid_options")
    public GridOptions gridOptions = new GridOptions();
}
