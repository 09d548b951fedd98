/*
 * RecyclerView adapter that takes all of its data and state from its ListScreen. A view type is
 * the hash code of a label that the screen's formatter makes from the row's model, and the label
 * is stored so that onCreateViewHolder can look up the layout registration. Each holder gets a
 * Presenter stored in the screen's viewAdapters under the holder's hashCode. Bind, click and
 * recycle look that presenter up, so a holder without one fails with a RuntimeException.
 */
package com.draveno.wooltasia.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screen.Presenter;

import com.draveno.wooltasia.common.entity.ViewModel;

class ListAdapter extends RecyclerView.Adapter {
    final ListScreen listScreen;

    ListAdapter(ListScreen listScreen) {
        this.listScreen = listScreen;
    }

    /**
     * The presenter reports through this callback; only true leads to a rebind of the holder's
     * current position.
     */
    private void notifyChangedIf(BaseViewHolder holder, Boolean changed) {
        if (!changed) {
            return;
        }

        notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * Reads the model at the position the holder has now, not where it was bound, so a moved row
     * loads the right model.
     */
    private void onItemClick(Presenter presenter, BaseViewHolder holder, View view) {
        presenter.load(this.listScreen.getViewModel(holder.getAdapterPosition()), (changed) ->
                notifyChangedIf(holder, (Boolean)changed));
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        Presenter presenter = (Presenter)this.listScreen.viewAdapters.get(viewHolder.hashCode());
        if (presenter == null) {
            throw new RuntimeException(
                    String.format("no view adapter for view %d found!", viewHolder.hashCode()));
        }

        // Refreshes the presenter with the new model, then calls onStop on it; recycleViewHolder
        // later calls onStart.
        presenter.refresh(this.listScreen.getViewModel(position), false);
        presenter.onStop();
        // Sets a new listener on each bind, replacing the one from the last bind.
        viewHolder.itemView.setOnClickListener((view) -> onItemClick(presenter, viewHolder, view));
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String typeLabel = (String)this.listScreen.viewTypes.get(viewType);
        // Only types returned by getItemViewType are stored, so an unknown type means the type did
        // not come from this adapter.
        if (typeLabel == null) {
            throw new RuntimeException(String.format("could not resolve viewType %d!", viewType));
        }

        if (this.listScreen.layoutInflater == null) {
            // Created lazily from the first parent's context and then kept on the screen for every
            // later row.
            this.listScreen.layoutInflater = LayoutInflater.from(parent.getContext());
        }

        ListScreen screen = this.listScreen;
        BaseViewHolder holder = screen.inflateViewHolder(screen.layoutInflater, parent, typeLabel);
        // Keyed by the holder's hashCode; bind and recycle look the presenter up with the same
        // key.
        this.listScreen.viewAdapters.put(holder.hashCode(), listScreen.buildRequest(holder, typeLabel));
        return holder;
    }

    public int getItemCount() {
        // The count comes from the screen's observed list, so that list and the notify calls must
        // change together.
        return this.listScreen.adapterObserver.getList().size();
    }

    public long getItemId(int position) {
        ViewModel model = this.listScreen.getViewModel(position);
        return this.listScreen.getStableId(model);
    }

    // view types are the hash codes of the formatted type labels
    public int getItemViewType(int position) {
        ViewModel model = this.listScreen.getViewModel(position);
        String formattedType = (String)this.listScreen.createFormatter().format(model);
        // Only the first label stored for a hash code is kept. For example, if two labels had the
        // same hash code, both would resolve to the label stored first.
        if (!this.listScreen.viewTypes.containsKey(formattedType.hashCode())) {
            this.listScreen.viewTypes.put(formattedType.hashCode(), formattedType);
        }

        return formattedType.hashCode();
    }

    public void recycleViewHolder(BaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // The presenter is released and restarted, but it stays in the map for the holder's next
        // bind.
        Presenter presenter = (Presenter)this.listScreen.viewAdapters.get(viewHolder.hashCode());
        if (presenter == null) {
            throw new RuntimeException(String.format("no view adapter for view %d found!", viewHolder.hashCode()));
        } else {
            presenter.release();
            presenter.onStart();
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((BaseViewHolder)holder, position);
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.recycleViewHolder((BaseViewHolder)holder);
    }
}
