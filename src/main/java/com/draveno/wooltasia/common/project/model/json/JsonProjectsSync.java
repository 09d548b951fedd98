/*
 * Groups two lists for a sync payload: projects removed under key deleted, and project summaries
 * under key synced.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JsonProjectsSync implements Serializable {
    /**
     * Null, not empty, when the key is absent from the payload; check before iterating.
     */
    @SerializedName("deleted") private List<JsonProjectId> deletedProjects;
    @SerializedName("synced") private List<JsonProjectSync> syncedProjects;

    public List<JsonProjectId> getDeletedProjects() {
        return deletedProjects;
    }

    public List<JsonProjectSync> getSyncedProjects() {
        return syncedProjects;
    }

    public void setDeletedProjects(List<JsonProjectId> deletedProjects) {
        this.deletedProjects = deletedProjects;
    }

    public void setSyncedProjects(List<JsonProjectSync> syncedProjects) {
        this.syncedProjects = syncedProjects;
    }
}
