/*
 * Backs the left-hand ListView with Valtanex rows. setHandicrafts swaps the whole list and redraws
 * it. getView inflates or reuses a row, resolves its icon and label through AppContext, and binds
 * a click to that row's item. The list is replaced, never edited in place.
 */
package com.draveno.wooltasia.myprojects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.model.Valtanex;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over Valtanex items that forwards row clicks to an optional listener.
 */
public class ValtanexAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before the first setHandicrafts.
     */
    private List handicrafts = new ArrayList<>();
    private ValtanexClickListener clickListener;
    private AppContext context;

    interface ValtanexClickListener {

        void onValtanexClick(Valtanex valtanex);
    }

    ValtanexAdapter(AppContext wtContext) {

        context = wtContext;
    }

    private void onValtanexClicked(Valtanex valtanex, View v) {

        if (clickListener != null)
            clickListener.onValtanexClick(valtanex);
    }

    public void setClickListener(ValtanexClickListener clickListener) {

        this.clickListener = clickListener;
    }

    /**
     * The caller's list is kept by reference, and a null list would make getCount throw.
     */
    void setHandicrafts(List handicrafts) {

        this.handicrafts = handicrafts;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return handicrafts.size();
    }

    @Override
    public Object getItem(int position) {
        return handicrafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only a missing one is inflated.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(PrimaryResourceIds.valtanexItem, parent, false);
        }

        // Every item must be a Valtanex or this cast throws.
        Valtanex valtanex = (Valtanex) getItem(position);

        ImageView icon = convertView.findViewById(ViewIds.valtanexIcon);
        // The icon id is resolved through getEnumValue, and the result must be an Integer.
        icon.setImageResource((Integer) context.getEnumValue(valtanex.getIconResId()));

        TextView label = convertView.findViewById(ViewIds.valtanexLabel);
        label.setText(context.getString(valtanex.getLabelResId()));

        // The listener is set again on every bind, so a recycled row reports its current item, not
        // the one it first showed.
        convertView.setOnClickListener(v -> onValtanexClicked(valtanex, v));

        return convertView;
    }
}
