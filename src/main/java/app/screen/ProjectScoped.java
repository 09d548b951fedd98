/*
 * A screen view that names its project by UUID.
 */
package app.screen;

import java.util.UUID;

public interface ProjectScoped extends ScreenView {
   UUID getProjectId();
}
