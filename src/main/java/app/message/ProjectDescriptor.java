/*
 * Describes a project by id, required color set id and boxed sizes that may be null.
 */
package app.message;

import java.util.UUID;

public interface ProjectDescriptor {
    UUID getProjectId();

    String getRequiredColorSetId();

    Integer getSizeX();

    Integer getSizeY();
}
