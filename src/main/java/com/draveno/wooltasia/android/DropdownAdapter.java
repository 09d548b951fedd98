/*
 * ArrayAdapter that draws both the closed spinner row and each dropdown row from the same
 * dropdownItem layout. It writes String.valueOf of the item into that layout's text view. Recycled
 * views are reused rather than inflated again.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class DropdownAdapter extends ArrayAdapter{
    private final HashSet seenItems = new LinkedHashSet();

    /**
     * The resource is passed only to ArrayAdapter; the views built here always use
     * PrimaryResourceIds.dropdownItem.
     */
    public DropdownAdapter(Context context, int resource) {
        super(context, resource);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with attachToRoot false, because the parent adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(PrimaryResourceIds.dropdownItem, parent, false);
        }

        Object item = getItem(position);
        // A null item leaves the text as it was, so a recycled view still shows its previous item.
        if (item != null) {
            TextView titleView = convertView.findViewById(ViewIds.dropdownItemText);
            titleView.setText(String.valueOf(item));
        }

        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(PrimaryResourceIds.dropdownItem, parent, false);
        }

        // Same logic as getDropDownView, so the closed spinner looks like an open dropdown row.
        Object item = getItem(position);
        if (item != null) {
            TextView titleView = convertView.findViewById(ViewIds.dropdownItemText);
            titleView.setText(String.valueOf(item));
        }

        return convertView;
    }
}
