/*
 * Records one project's id, last-modified time and sync decision, and orders records by that
 * decision.
 */
package com.draveno.wooltasia.common.project.model;

import java.util.UUID;

import org.joda.time.Instant;

public class ProjectSync implements Comparable {

    /**
     * Constant order is the sort order, since comparisons use ordinal: SYNC sorts first and
     * SYNC_UNDEFINED last, so reordering constants changes sorting.
     */
    public enum Sync {
        SYNC,
        SYNC_SERVER_UNKNOWN,
        SYNC_DOWN_CREATE,
        SYNC_OK,
        SYNC_DELETE,
        SYNC_UNDEFINED,
        ;
    }

    private UUID projectId;

    private Instant lastModified;

    private Sync sync;

    public ProjectSync(UUID projectId, Instant lastModified, Sync sync) {
        this.projectId = projectId;
        this.lastModified = lastModified;
        this.sync = sync;
    }

    public int compareSyncs(ProjectSync other) {
        return Integer.compare(sync.ordinal(), other.sync.ordinal());
    }

    public Sync getSync() {
        return sync;
    }

    @Override
    public int compareTo(Object other) {
        // Casts, so a non-ProjectSync argument throws ClassCastException; a null sync on either
        // side throws NullPointerException.
        return compareSyncs((ProjectSync) other);
    }

    public Instant getLastModified() {
        return lastModified;
    }

    public UUID getProjectId() {
        return projectId;
    }

}
