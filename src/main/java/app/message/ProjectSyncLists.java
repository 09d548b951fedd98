/*
 * Synced and unsynced project lists, both starting empty.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public class ProjectSyncLists {
    private List syncedProjects = new ArrayList<>();
    private List unsyncedProjects = new ArrayList<>();

    public List getUnsyncedProjects() {
        return unsyncedProjects;
    }

    public List getSyncedProjects() {
        return syncedProjects;
    }

    /**
     * Null throws NullPointerException and keeps the previous list; the unsynced list has no
     * setter and changes only through its getter.
     */
    public void setSyncedProjects(List syncedProjects) {
        if (syncedProjects != null) {
            this.syncedProjects = syncedProjects;
            return;
        }
        throw new NullPointerException("syncedProjects is marked non-null but is null");
    }
}
