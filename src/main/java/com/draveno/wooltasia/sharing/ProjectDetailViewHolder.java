/*
 * Base holder for project-detail rows, requiring a recycle step that the adapter calls on release.
 */
package com.draveno.wooltasia.sharing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ProjectDetailViewHolder extends RecyclerView.ViewHolder {

    public ProjectDetailViewHolder(View itemView) {
        super(itemView);
    }

    abstract void recycle();
}
