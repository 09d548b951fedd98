/*
 * Gson container pairing a project with its grid data and palette. @Expose keeps each field when
 * Gson is set to handle only exposed fields.
 */
package com.draveno.wooltasia.legacy.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;

import java.io.Serializable;
import java.util.List;

import app.db.GridData2;

public class ProjectSyncData implements Serializable {

    @Expose
    @SerializedName("project")
    public Project project;

    @Expose
    @SerializedName("grid_data")
    public GridData2 gridData;

    @Expose
    @SerializedName("palette")
    public List<PaletteIndex> palette;
}
