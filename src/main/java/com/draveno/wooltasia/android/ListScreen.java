/*
 * Base list screen that wires a RecyclerView to a ListAdapter and turns model changes into adapter
 * notifications. The constructor builds a vertical staggered grid whose span count comes from
 * getViewType, and stores the layout registrations by label. It turns off change animations and
 * sets an adapter with stable ids. The package-private maps and inflater are shared state that
 * ListAdapter reads and writes. The subclass supplies the view holders, stable ids, registrations
 * and the label formatter.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.changes.ModelUpdates;
import app.ui.BaseListPresenter;
import app.ui.LabelProvider;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ViewModel;

import java.util.HashMap;
import java.util.Map;

public abstract class ListScreen extends BaseListPresenter {
    protected Context context;
    private final StaggeredGridLayoutManager layoutManager;
    private final RecyclerView.Adapter adapter;
    private final RecyclerView recyclerView;
    /**
     * Set by ListAdapter on first view creation.
     */
    LayoutInflater layoutInflater = null;
    /**
     * View-type hash code mapped to the label it came from; filled by ListAdapter.getItemViewType.
     */
    final Map viewTypes = new HashMap();
    /**
     * View holder hashCode mapped to its presenter; filled by ListAdapter.onCreateViewHolder.
     */
    final Map viewAdapters = new HashMap();
    /**
     * Label mapped to ViewSpec; if two registrations share a label, the one listed later wins.
     */
    private final Map<String, ViewSpec> registrations = new HashMap<>();

    public ListScreen(AppContext appContext, RecyclerView recyclerView) {
        super(appContext);
        this.recyclerView = recyclerView;
        this.context = this.recyclerView.getContext();
        // getViewType is an overridable call that runs in this constructor, so subclass fields are
        // not yet set when it runs. Orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        this.layoutManager = new StaggeredGridLayoutManager(getViewType(), 1);

        for (ViewSpec spec : getLayoutRegistrations()) {
            this.registrations.put(spec.getLabel(), spec);
        }

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off and a zero change duration, rows rebind in place when models
        // change, with no cross-fade.
        animator.setSupportsChangeAnimations(false);
        animator.setChangeDuration(0);
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new ListAdapter(this);
        // Must be set before setAdapter, because RecyclerView refuses a change to stable ids once
        // the adapter has observers.
        this.adapter.setHasStableIds(true);
        recyclerView.setAdapter(this.adapter);
    }

    final BaseViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, String type) {
        ViewSpec spec = registrations.get(type);
        if (spec == null) {
            throw new RuntimeException(String.format("could not find layout registration for viewType '%s'", type));
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(spec.getResId(), parent, false);
        BaseViewHolder holder = newViewHolder(view, type);
        if (holder == null) {
            throw new RuntimeException(String.format("error creating view holder for type '%s'", type));
        }

        return holder;
    }

    private void scrollToTop() {
        this.hasAddedItems = false;
        this.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected final void onModelBound(ViewModel model, int position) {
        // The model is passed as the change payload.
        this.adapter.notifyItemChanged(position, model);
    }

    @Override
    protected final void onModelUpdated(ViewModel model, int position) {
        this.adapter.notifyItemInserted(position);
    }

    @Override
    protected final void onRangeChanged(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    protected final void onItemCountChanged(int position) {
        this.adapter.notifyItemRemoved(position);
    }

    @Override
    public void onDataReceived(ModelUpdates updates) {
        addObserver(updates);
        addObservers(updates);
    }

    public final void stop() {
        // Scrolls only if items were added since the last scroll to the top.
        if (!this.hasAddedItems) {
            return;
        }

        // Posted so that the scroll runs after pending layout passes; scrollToTop clears
        // hasAddedItems.
        this.recyclerView.post(() -> scrollToTop());
    }

    public void start() {
        // Reads getViewType again, so a change made while the screen was hidden takes effect in
        // the grid.
        this.layoutManager.setSpanCount(getViewType());
    }

    public abstract BaseViewHolder newViewHolder(View view, String type);

    protected abstract long getStableId(ViewModel model);

    protected abstract ViewSpec[] getLayoutRegistrations();

    /**
     * Declared again here so that ListAdapter, in this package, can ask for the type labels.
     */
    @Override
    protected abstract LabelProvider createFormatter();
}
