/*
 * Summary row that leads to the project backup screen. It shows a label and a value from string
 * resources, and a click opens the BACKUP_PROJECT screen for the row's project.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.summary.SummaryDetail;
import com.draveno.wooltasia.summary.SummaryPropertyDetail;

import app.screen.ScreenView;
import app.screen.UiService;

import io.reactivex.Single;

public class SummaryBackupProjectDetail extends SummaryPropertyDetail {

    public SummaryBackupProjectDetail(@NonNull AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @NonNull
    @Override
    public Single getClickAction(@NonNull ScreenView fromScreenView) {
        // Waits until the screen has been shown, then emits false as the click result.
        return wtContext.getService(UiService.class)
                .showScreenAsync(fromScreenView, ScreenId.BACKUP_PROJECT, getProjectId()).andThen(Single.just(false));
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return "301";
    }

    @Nullable
    @Override
    public Integer getCustomIconResId() {
        return 35;
    }

    @NonNull
    @Override
    public String getPropertyLabel() {
        return wtContext.getString(16);
    }

    @Nullable
    @Override
    public String getPropertyValue() {
        return wtContext.getString(17);
    }

    @NonNull
    @Override
    public String getModelId() {
        // String.valueOf returns a String argument unchanged, so the model id is the sorting index
        // "301".
        return String.valueOf(getSortingIndex());
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        // Compares by type only, so rows for two different projects count as the same summary
        // entry.
        return other instanceof SummaryBackupProjectDetail;
    }
}
