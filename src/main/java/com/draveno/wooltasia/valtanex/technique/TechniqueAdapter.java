/*
 * Backs a RecyclerView of technique options, holding a list of GridOptionsProvider items keyed by
 * getKey and at most one selected key. Items arrive only through addOrUpdate, which replaces an
 * item with a matching key in place or appends it, then reports the new count to the
 * ItemCountListener. A tap on a locked item opens the features screen through UiService. A tap on
 * an unlocked, unselected item takes over the selection: the old row is unmarked and the listener
 * is told. Selection survives rebinding because it is stored as a key, not a position, and the
 * RecyclerView reference is held only while the adapter is attached.
 */
package com.draveno.wooltasia.valtanex.technique;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screen.UiService;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

import options.GridOptionsProvider;

import listener.ActionListener;

import util.ByteRuns;

import widget.IconLabelView;

import java.util.ArrayList;
import java.util.List;

public class TechniqueAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<GridOptionsProvider> items = new ArrayList<>();
    private ItemCountListener countListener;
    private ActionListener selectionListener;
    private AppContext context;
    private RecyclerView recyclerView;
    /**
     * Key of the selected item, or null when nothing is selected; every comparison against it goes
     * through ByteRuns.equal.
     */
    private String selectedKey = null;

    public TechniqueAdapter(AppContext appContext) {
        this.context = appContext;
    }

    private void notifySelected(GridOptionsProvider item) {
        if (selectionListener == null) {
            return;
        }

        selectionListener.handle(item);
    }

    /**
     * Turns off the selected look, with animation, on the row that currently shows key. Only a row
     * with a live view holder is changed. An off-screen row gets the unselected look when bindItem
     * next runs for it, because selectedKey has moved by then.
     */
    private void refreshItemState(String key) {
        if (key == null) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        int index = indexOfKey(key);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                recyclerView.findViewHolderForAdapterPosition(index);

        if (holder instanceof TechniqueViewHolder) {
            ((TechniqueViewHolder)holder).setSelectedState(false, true);
        }
    }

    /**
     * Linear search by key that returns null for a null key or when nothing matches, so
     * getSelectedItem is null until a selection is made.
     */
    private GridOptionsProvider findItemByKey(String key) {
        if (key == null) {
            return null;
        }

        for (GridOptionsProvider item : items) {
            if (ByteRuns.equal(item.getKey(), key)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the first position whose key matches, or -1 when none does.
     */
    private int indexOfKey(String key) {
        for (int i = 0; i < items.size(); i++) {
            if (ByteRuns.equal(items.get(i).getKey(), key)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The order keeps a single selected row. The old row is unmarked before the new one is marked,
     * then the listener hears of the new item, and only then does selectedKey move. Tapping the
     * already selected row does nothing, and no tap does anything while the adapter is detached.
     */
    private void onItemClicked(TechniqueViewHolder holder, View view) {
        if (recyclerView == null) {
            return;
        }

        int clickedPosition = holder.getAdapterPosition();
        GridOptionsProvider clickedItem = items.get(clickedPosition);

        // A locked item is never selected; tapping it only opens the features screen.
        if (!clickedItem.isUnlocked()) {
            ((UiService) context.getService(UiService.class)).navigateTo(ScreenId.FEATURES);

            return;
        }

        if (ByteRuns.equal(selectedKey, clickedItem.getKey())) {
            return;
        }

        refreshItemState(selectedKey);
        holder.setSelectedState(true, true);
        notifySelected(clickedItem);

        selectedKey = clickedItem.getKey();
    }

    /**
     * Package-private so the activity in this package can read the current choice; the key is
     * looked up against the current items on every call.
     */
    GridOptionsProvider getSelectedItem() {
        return findItemByKey(selectedKey);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebinding restores the selected look without animation, so a recycled view does not keep
     * another row's state. Binding the selected row also sends it to the selection listener again.
     * The click listener set here is cleared in unbindItem.
     */
    public void bindItem(TechniqueViewHolder holder, int position) {
        GridOptionsProvider item = this.items.get(position);
        holder.bind(item);

        boolean selected = ByteRuns.equal(selectedKey, item.getKey());
        holder.setSelectedState(selected, false);

        if (selected) {
            notifySelected(item);
        }

        holder.itemView.setOnClickListener((View v) -> {
            TechniqueAdapter.this.onItemClicked(holder, v);
        });
    }

    @Override
    public TechniqueViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // Rows are built in code as IconLabelView instances, and viewType is ignored, so every row
        // uses the same holder type.
        IconLabelView view = new IconLabelView(parent.getContext());

        return new TechniqueViewHolder(view);
    }

    /**
     * Called from onViewRecycled; it stops running animations and drops the click listener, which
     * holds a reference to the holder.
     */
    public void unbindItem(TechniqueViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.setOnClickListener(null);
    }

    public void setCountListener(ItemCountListener listener) {
        this.countListener = listener;
    }

    public void setSelectionListener(ActionListener listener) {
        this.selectionListener = listener;
    }
    /**
     * Items are matched by key. For example, with items keyed A and B, adding a new B replaces
     * position 1 and fires notifyItemChanged(1), while adding C appends it at position 2 with
     * notifyItemInserted(2). The count listener is told in both cases, even when the size stays
     * the same.
     */
    public void addOrUpdate(GridOptionsProvider item) {
        for (int i = 0; i < items.size(); i++) {
            if (ByteRuns.equal(items.get(i).getKey(), item.getKey())) {
                items.set(i, item);

                notifyItemChanged(i);
                notifyCountChanged();

                return;
            }
        }

        items.add(item);

        notifyItemInserted(items.size() - 1);
        notifyCountChanged();
    }

    void notifyCountChanged() {
        if (countListener != null) {
            countListener.onCountChanged(items.size());
        }
    }

    interface ItemCountListener {
        void onCountChanged(int itemCount);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The attached RecyclerView is needed to find live view holders in refreshItemState and to
        // decide whether a click is handled.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates TechniqueViewHolder, so this cast holds for every
        // holder.
        bindItem((TechniqueViewHolder)holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        // Clearing the reference on detach keeps the adapter from holding a view it no longer
        // serves and turns clicks and refreshes into no-ops.
        this.recyclerView = null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        unbindItem((TechniqueViewHolder)holder);
    }
}
