/*
 * Adapts the projects list for the RecyclerView, holding project cards and info tiles.
 * ProjectViewTypeResolver labels each item "project" or "info". newViewHolder and
 * getLayoutRegistrations use the same strings to pick the holder class and layout. Changes in the
 * empty state are forwarded to the screen as progress visibility. The column count is computed
 * from the screen width.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.PrimaryResourceIds;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.android.ListScreen;
import com.draveno.wooltasia.android.ViewSpec;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ViewModel;

import java.util.UUID;

import app.ui.LabelProvider;
import app.display.PixelConverter;

public class ProjectListAdapter extends ListScreen implements ProjectSubscriptionController {
    private final MyProjectsView presenter;

    public ProjectListAdapter(AppContext core, MyProjectsView projectsPresenter, RecyclerView recyclerView) {
        super(core, recyclerView);
        this.presenter = projectsPresenter;
    }

    @Override
    protected LabelProvider createFormatter() {
        return new ProjectViewTypeResolver();
    }

    /**
     * Uses the UUID's int hash as the stable id, so two different UUIDs with the same hash get the
     * same id.
     */
    @Override
    protected long getStableId(ViewModel item) {
        return ((UUID) item.getModelId()).hashCode();
    }

    /**
     * Unknown type strings return null; type strings must match the resolver and the layout
     * registrations.
     */
    @Override
    public BaseViewHolder newViewHolder(View view, String type) {
        switch (type) {
            case "project":
                return new MyProjectsViewHolder(view);
            case "info":
                return new WebPageViewHolder(view);
        }

        return null;
    }

    @Override
    protected ViewSpec[] getLayoutRegistrations() {
        return new ViewSpec[]{
                new ViewSpec(MyProjectsViewHolder.class, PrimaryResourceIds.projectItemLayout, "project"),
                new ViewSpec(WebPageViewHolder.class, PrimaryResourceIds.infoItemLayout, "info")};
    }

    /**
     * An empty list shows the progress indicator and makes the list invisible; a non-empty one
     * does the reverse.
     */
    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        presenter.setProgressVisible(isEmpty);
    }

    protected int getColumnWidth() {
        return PixelConverter.toPixels(context, 160);
    }

    /**
     * For example, if 160 converts to 480 px, a 1080 px wide screen gives 1080 / 480 = 2 columns,
     * and a screen narrower than one column still gets 1.
     */
    @Override
    protected int getViewType() {
        // as many columns as fit across the screen
        return Math.max(1, context.getResources().getDisplayMetrics().widthPixels / getColumnWidth());
    }
}
