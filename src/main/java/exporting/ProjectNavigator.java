package exporting;

import app.screen.BaseView;

/**
 * The export screen's action, run from its footer button.
 */
public interface ProjectNavigator extends BaseView {

    void exportProject();
}
