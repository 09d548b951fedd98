/*
 * Gson-mapped user permissions read through JsonUser. Both flags start false, and that default
 * remains when the JSON omits the key.
 */
package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonUserPermissions implements Serializable {
    @SerializedName("filter")
    private boolean filter = false;
    @SerializedName("share_project")
    private boolean shareProject = false;

    public boolean isFilter() {
        return this.filter;
    }

    public boolean isShareProject() {
        return this.shareProject;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setShareProject(boolean shareProject) {
        this.shareProject = shareProject;
    }
}
