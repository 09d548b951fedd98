/*
 * Lists the view operations the share presenter calls: reading the token, closing, showing images
 * and toggling sharing.
 */
package sharing.project;

import app.screen.ScreenView;

import java.util.List;

public interface ShareProjectView extends ScreenView {
    String getProjectToken();
    void dismiss();
    void showImages(List details);
    void setShareEnabled(boolean enabled);
}
