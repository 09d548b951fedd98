/*
 * Base type for every row of the project summary list. It holds the context and project, supplies
 * defaults (tap emits false, no custom icon, never changed), and orders rows by a string sorting
 * index. List identity and content checks both go through isSameInSummary, which each subclass
 * must define.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;

import app.screen.ScreenView;

import io.reactivex.Single;

import java.util.UUID;

public abstract class SummaryDetail implements Comparable<SummaryDetail>, ViewModel<String> {


    /**
     * Indexes are zero-padded three-digit strings, so string order equals numeric order: image
     * 050, palette 100–103, properties 200–201, features 300–301, statistics 400–403.
     */
    public static final String SORTING_INDEX_IMAGE = "050";

    public static final String SORTING_INDEX_PALETTE_HEADER = "100";
    public static final String SORTING_INDEX_PALETTE_SETTINGS = "101";
    public static final String SORTING_INDEX_PALETTE_INDEX = "102";
    public static final String SORTING_INDEX_PALETTE_SHOP_DETAIL = "103";

    public static final String SORTING_INDEX_FEATURE_HEADER = "300";
    public static final String SORTING_INDEX_FEATURE = "301";

    public static final String SORTING_INDEX_PROPERTY_HEADER = "200";

    public static final String SORTING_INDEX_PROPERTY = "201";

    public static final String SORTING_INDEX_STATISTICS_HEADER = "400";
    public static final String SORTING_INDEX_STATISTICS_DURATION = "401";
    public static final String SORTING_INDEX_STATISTICS_ESTIMATION = "402";

    public static final String SORTING_INDEX_STATISTICS = "403";

    Project project;
    protected AppContext wtContext;

    public SummaryDetail(AppContext wtContext, Project project) {
        this.wtContext = wtContext;
        this.project = project;
    }

    public boolean changed(SummaryDetail other) {
        return false;
    }

    @NonNull
    public Single getClickAction(ScreenView root) {
        // Rows without their own action emit false once.
        return Single.just(false);
    }

    @Nullable
    protected Integer getCustomIconResId() {
        return null;
    }

    public Project getProject() {
        return project;
    }

    protected UUID getProjectId() {
        return project.getId();
    }

    @NonNull
    protected String getSortingIndex() {
        // The default "-" compares below every digit ('-' is 45, '0' is 48), so rows that keep it
        // sort before the image row at "050".
        return "-";
    }

    public AppContext getWtContext() {
        return wtContext;
    }

    @Override
    public boolean hasSameContents(@NonNull ViewModel<?> other) {
        return other instanceof SummaryDetail && isSameInSummary((SummaryDetail) other);
    }

    @Override
    public boolean hasSameModelId(@NonNull ViewModel<?> other) {
        return isSameInSummary((SummaryDetail) other);
    }

    public abstract boolean isSameInSummary(@NonNull SummaryDetail other);

    @Override
    public int compareTo(SummaryDetail other) {
        // Case-insensitive comparison of the index strings; equal indexes give 0, which
        // SummaryPaletteIndexDetail breaks by amount.
        return getSortingIndex().compareToIgnoreCase(other.getSortingIndex());
    }

    @NonNull
    @Override
    public String getModelId() {
        // The default id is the class name, so all rows of one class share an id unless a subclass
        // overrides it.
        return getClass().getName();
    }
}
