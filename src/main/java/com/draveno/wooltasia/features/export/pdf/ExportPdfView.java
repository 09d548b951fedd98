/*
 * View contract for the PDF export page. Its presenter uses it to show the title, status,
 * warnings, progress, the produced file and the share link, and to switch the retry, cancel,
 * sharing and close controls on and off. The two boolean queries let the presenter ask whether an
 * export is running or whether a PDF is ready.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.ExportBaseView;

import java.io.File;

public interface ExportPdfView extends ExportBaseView {

    void dismissDialog();

    void showTitle(@NonNull String formatString);

    void showStatus(@NonNull String formatString);

    void setRetryEnabled(boolean retryButtonEnabled);

    void setCancelEnabled(boolean cancelButtonEnabled);

    void showWarning(@Nullable String warning);

    void setLoadingVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void showLink(@Nullable String link);

    void setSharingEnabled(boolean enabled);

    void refresh();

    void showFileName(String fileName);

    void showPdfFile(@Nullable File file);

    boolean isExportRunning();

    boolean isPdfReady();

    void setCloseButtonVisible(boolean visible);

    void setBottomVisible(boolean visible);

    void openAppSettings();
}
