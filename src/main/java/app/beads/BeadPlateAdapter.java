/*
 * Shows plate sizes in a RecyclerView with at most one row selected, tracked by selectedPosition
 * and mirrored in each BeadPlateItem's flag. A click toggles the selection and reports the chosen
 * plate, or null, to the BoardSelectionListener. setItems replaces the whole list and clears the
 * selection.
 */
package app.beads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.summary.BoardSelectionListener;

import app.resources.Layouts;

import java.util.ArrayList;
import java.util.List;

public class BeadPlateAdapter extends RecyclerView.Adapter {

    private final List<BeadPlateItem> items = new ArrayList<>();

    private final BoardSelectionListener listener;

    private LayoutInflater inflater;

    /**
     * Index into items of the selected row, or -1 when no row is selected.
     */
    private int selectedPosition = -1;

    public BeadPlateAdapter(BoardSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with row 2 selected, clicking row 5 clears and rebinds row 2, then selects row 5
     * and reports its plate. Clicking row 5 again only clears it and reports null.
     */
    private void onItemClicked(BeadViewHolder holder, BeadPlateItem item, View v) {
        int position = holder.getAdapterPosition();

        // Deselect the previously selected item if there is one
        if (selectedPosition >= 0) {
            BeadPlateItem beadPlateItem = items.get(selectedPosition);
            beadPlateItem.setSelected(false);
            // Rebinding lets the old row's holder apply its cleared flag, since that view may not
            // be the one that was clicked.
            notifyItemChanged(selectedPosition);
        }

        if (selectedPosition == position) { // item is already selected
            // Deselect item
            selectedPosition = -1;
            listener.onBoardSelected(null);
        } else { // item is not selected, select it
            selectedPosition = position;
            item.setSelected(true);

            listener.onBoardSelected(item.getPlate());
            // The clicked holder is updated directly, so the selection animates at once without
            // waiting for a rebind.
            holder.setSelected(item.isSelected(), true);
        }
    }

    public PlateSize getSelectedPlate() {
        if (selectedPosition < 0) {
            return null;
        }
        return items.get(selectedPosition).getPlate();
    }

    public void bindItem(BeadViewHolder holder, int position) {
        BeadPlateItem item = items.get(position);
        holder.bind(item);
        holder.setSelected(item.isSelected(), true);

        // The lambda captures this holder and item; unbindItem removes it so a recycled view never
        // reports a stale item.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, item, view));
    }

    @Override
    public BeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        return new BeadViewHolder(inflater.inflate(Layouts.plateSizeItem, parent, false));
    }

    public void unbindItem(BeadViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<PlateSize> plates) {
        items.clear();
        // The selection is reset before the rebuild, since an old index could point past the new
        // list or at a different plate.
        selectedPosition = -1;
        for (PlateSize plate : plates) {
            items.add(new BeadPlateItem(plate));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((BeadViewHolder) holder), position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        unbindItem(((BeadViewHolder) holder));
    }
}
