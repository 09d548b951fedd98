/*
 * Maps project rows through column annotations for the id and two timestamps.
 */
package app.message;

import com.draveno.wooltasia.common.database.orm.Column;

import java.util.UUID;

import org.joda.time.Instant;

public class ProjectRecord {
    @Column(name = "id")
    public UUID projectId;

    @Column(name = "last_modified")
    public Instant lastModified;

    @Column(name = "last_synced")
    public Instant lastSynced;

    public Instant getLastModified() {
        return this.lastModified;
    }

    public Instant getLastSynced() {
        return this.lastSynced;
    }

    public UUID getProjectId() {
        return this.projectId;
    }
}
