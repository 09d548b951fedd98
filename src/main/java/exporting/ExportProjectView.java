package exporting;

import app.screen.ScreenView;

import java.util.UUID;

/**
 * The export screen: a header for the project, one page per way of exporting it and a footer
 * with the export button.
 */
public interface ExportProjectView extends ScreenView {

    UUID getProjectId();

    /**
     * The page to open first.
     */
    Integer getBackupPage();

    void setupPager(UUID projectId, Integer page);

    void showHeader(Integer headerIconResId, String headerTitle, String breadCrumb);

    void showMessage(String message);

    void setMessageVisible(boolean visible);

    void setFooterVisible(boolean visible);

    void setExportEnabled(boolean exportEnabled);

    void setLoading(boolean loading);
}
