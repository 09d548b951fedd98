/*
 * Lists bead configurations as rows with at most one highlighted, and tracks that row in
 * selectedPosition. setItems selects the first item when nothing is selected yet and reports the
 * current selection to the listener. A click moves the highlight and reports the clicked item. Set
 * the listener before calling setItems, or the initial selection is not reported.
 */
package app.norsalin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.beads.BeadConfiguration;
import app.resources.PrimaryResourceIds;

import com.draveno.wooltasia.common.context.AppContext;

import java.util.ArrayList;
import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<PresetViewHolder> {
    private final List<BeadConfiguration> items = new ArrayList<>();
    private final AppContext strings;
    private LayoutInflater inflater;
    private SelectionListener listener;
    /**
     * -1 means nothing is selected; once a row is chosen, its index is kept across setItems calls.
     */
    private int selectedPosition = -1;

    PresetAdapter(AppContext strings) {
        this.strings = strings;
    }

    public void setItems(List<BeadConfiguration> items) {
        // Removal is announced with the old size before clearing, since the old count is lost
        // afterwards.
        notifyItemRangeRemoved(0, this.items.size());
        this.items.clear();
        this.items.addAll(items);
        if (selectedPosition < 0) {
            if (items.size() > 0) {
                selectedPosition = 0;
            }
        }
        // The bounds check skips the callback when a kept selection lies past the end of the new
        // list, for example position 4 after setting three items.
        if (listener != null && selectedPosition >= 0 && selectedPosition < this.items.size()) {
            listener.onItemSelected(this.items.get(selectedPosition));
        }
        notifyItemRangeInserted(0, this.items.size());
    }

    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            // Created from the first parent's context and reused for all later rows.
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new PresetViewHolder(inflater.inflate(PrimaryResourceIds.presetItem, parent, false));
    }

    @Override
    public void onBindViewHolder(PresetViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final PresetViewHolder filamentVH, final int position) {
        final BeadConfiguration item = items.get(position);
        filamentVH.bind(strings, item);
        filamentVH.setSelected(selectedPosition == position);

        // The lambda captures the holder, not the bound position, so a click uses the holder's
        // adapter position at click time.
        filamentVH.itemView.setOnClickListener(view -> onItemClicked(filamentVH, view));
    }

    private void onItemClicked(PresetViewHolder filamentVH, View view) {
        final int index = filamentVH.getAdapterPosition();
        final BeadConfiguration item = items.get(index);

        final int lastIndex = selectedPosition;
        selectedPosition = filamentVH.getAdapterPosition();
        // The old and new rows are both rebound so their highlight updates; lastIndex -1 means
        // there is no old row to redraw.
        if (lastIndex >= 0) {
            notifyItemChanged(lastIndex);
        }
        notifyItemChanged(index);
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(PresetViewHolder holder) {
        // Clearing the click listener on recycle drops the lambda that refers to this holder.
        unbindItem(holder);
    }

    public void unbindItem(final PresetViewHolder filamentVH) {
        filamentVH.itemView.setOnClickListener(null);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    interface SelectionListener {
        void onItemSelected(BeadConfiguration filament);
    }
}
