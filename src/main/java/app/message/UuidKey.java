/*
 * Wraps a project UUID as a value-equal key.
 */
package app.message;

import java.util.Objects;
import java.util.UUID;

public class UuidKey {
    private UUID projectId;

    public UuidKey(UUID projectId) {
        this.projectId = projectId;
    }

    public UUID getProjectId() {
        return this.projectId;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals makes two keys with null ids equal.
        return obj instanceof UuidKey && Objects.equals(this.projectId, ((UuidKey) obj).projectId);
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when the id is null.
        return this.projectId.hashCode();
    }
}
