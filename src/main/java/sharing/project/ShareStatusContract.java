/*
 * A base view contract with one action that updates a project's share status.
 */
package sharing.project;

import app.screen.BaseView;

public interface ShareStatusContract extends BaseView {
    void updateShareStatus();
}
