/*
 * Actions the sync screen can trigger: opening login and starting a project sync.
 */
package app.project2;

import app.screen.BaseView;

public interface ProjectSyncActions extends BaseView {

  void requestLogin();

  void syncProject();
}
