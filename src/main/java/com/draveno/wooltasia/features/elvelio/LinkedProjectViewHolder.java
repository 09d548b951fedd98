package com.draveno.wooltasia.features.elvelio;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout-class for a view of a linked project.
 */
class LinkedProjectViewHolder extends RecyclerView.ViewHolder {

    /**
     * Protected and takes no arguments, so no item view is passed to RecyclerView.ViewHolder.
     */
    protected LinkedProjectViewHolder() {
        super(null);
    }
}
