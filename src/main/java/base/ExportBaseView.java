package base;

import app.screen.LifecycleScreenView;

import java.util.UUID;

/**
 * A page of the export screen. Each page shows a state label, description and icon for its
 * project; the loading state, message and export button belong to the screen around the pages.
 */
public interface ExportBaseView extends LifecycleScreenView {

    UUID getProjectId();

    void setLabel(String label);

    void setDescription(String description);

    /**
     * The state icon, a drawable number the context resolves; null hides it.
     */
    void setProgress(Integer iconResId);

    void setLoading(boolean loading);

    /**
     * Clears the message the page left on the screen.
     */
    void resetState();

    void setErrorVisible(boolean visible);

    void setSubmitEnabled(boolean enabled);
}
