/*
 * RecyclerView adapter that shows one row per JsonSpecialThanks entry. It inflates the
 * specialThanksItem layout and lets each holder bind its entry with the shared AppContext.
 */
package com.draveno.wooltasia.legal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.legal.model.json.JsonSpecialThanks;

import app.resources.PrimaryResourceIds;

public class SpecialThanksAdapter extends RecyclerView.Adapter<SpecialThanksViewHolder> {

    private LayoutInflater inflater;
    private AppContext context;
    private JsonSpecialThanks[] thanks;

    /**
     * The array is kept as passed and must be non-null, since getItemCount reads its length.
     */
    SpecialThanksAdapter(AppContext context, JsonSpecialThanks[] thanks) {
        this.context = context;
        this.thanks = thanks;
    }

    @Override
    public SpecialThanksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the first parent's context and is reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new SpecialThanksViewHolder(
                inflater.inflate(PrimaryResourceIds.specialThanksItem, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecialThanksViewHolder holder, int position) {
        holder.bind(context, thanks[position]);
    }

    @Override
    public int getItemCount() {
        return thanks.length;
    }
}
