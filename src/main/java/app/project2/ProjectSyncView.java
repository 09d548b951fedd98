/*
 * Adds button, spinner, progress and busy controls to the shared export base view.
 */
package app.project2;

import base.ExportBaseView;

public interface ProjectSyncView extends ExportBaseView {
  void setButtonEnabled(boolean enabled);

  void setSpinnerVisible(boolean visible);

  void setProgressVisible(boolean visible);

  void setBusy(boolean active);
}
