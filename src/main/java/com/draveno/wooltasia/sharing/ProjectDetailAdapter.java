/*
 * Feeds project-detail rows to a RecyclerView. setItems replaces the backing list and triggers a
 * full refresh. getItemViewType maps each entry to a view type, onCreateViewHolder builds the
 * matching holder, and bindItem hands the entry to it. Only SharedProjectImageDetail entries are
 * handled, as type 0 with a ProjectImageViewHolder, and releaseItem lets each holder stop its
 * pending work when it is recycled.
 */
package com.draveno.wooltasia.sharing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.PrimaryResourceIds;

import com.draveno.wooltasia.android.AnimatedRecyclerAdapter;
import com.draveno.wooltasia.sharing.model.SharedProjectDetail;
import com.draveno.wooltasia.sharing.model.SharedProjectImageDetail;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailAdapter extends AnimatedRecyclerAdapter {

    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private List<SharedProjectDetail> items = new ArrayList<>();

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        SharedProjectDetail imageDetail = items.get(position);
        if (imageDetail instanceof SharedProjectImageDetail) {
            SharedProjectImageDetail sharedProjectImageDetail = (SharedProjectImageDetail) imageDetail;
            ((ProjectImageViewHolder) holder).bind(sharedProjectImageDetail);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SharedProjectDetail imageDetail = items.get(position);
        if (imageDetail instanceof SharedProjectImageDetail) {
            // Type 0 must match the case in onCreateViewHolder, which throws for every other type.
            return 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ProjectDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case 0:
                return new ProjectImageViewHolder(inflater.inflate(PrimaryResourceIds.ui_row_project_image, parent, false));
            default:
                throw new RuntimeException(String.format("viewType %d not implemented", viewType));
        }
    }

    @Override
    public void releaseItem(RecyclerView.ViewHolder holder) {
        ((ProjectDetailViewHolder) holder).recycle();
    }

    void setItems(List<SharedProjectDetail> imageDetails) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list reach the rows only when setItems is called again.
        items.clear();
        items.addAll(imageDetails);
        notifyDataSetChanged();
    }
}
