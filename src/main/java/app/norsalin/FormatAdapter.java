/*
 * Lists the aspect ratios that the NorsalinContract service supplies and passes a tapped ratio
 * back to that service. The list is read once in the constructor, and both the item count and
 * binding use that same list. Each bound row shows the ratio's format() text, and its click looks
 * the service up again when the tap happens.
 */
package app.norsalin;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.norsalin.AspectRatio;
import com.draveno.wooltasia.norsalin.NorsalinContract;

import java.util.List;

/**
 * The aspect ratios of the format page. A tap applies the ratio to the project; tapping the same
 * ratio again turns the format by 90 degrees (NorsalinContract.selectRatio).
 */
public class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.RatioViewHolder> {
    private final AppContext services;
    /**
     * Read once in the constructor and never replaced here, so the item count and positions always
     * refer to this list.
     */
    private final List<AspectRatio> ratios;
    /**
     * Created lazily from the first parent's context and then reused for every later row.
     */
    private LayoutInflater inflater;

    FormatAdapter(AppContext services) {
        this.services = services;
        this.ratios = ((NorsalinContract) services.getService(NorsalinContract.class)).getRatios();
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new RatioViewHolder(inflater.inflate(PrimaryResourceIds.formatItem, parent, false));
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, int position) {
        final AspectRatio ratio = ratios.get(position);
        holder.label.setText(ratio.format());
        // The listener captures this position's ratio, so a recycled holder gets a fresh listener
        // that points at its new ratio.
        holder.itemView.setOnClickListener(view ->
                ((NorsalinContract) services.getService(NorsalinContract.class)).selectRatio(ratio));
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    static class RatioViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        RatioViewHolder(android.view.View itemView) {
            super(itemView);
            // Looked up once per holder, not on each bind.
            label = itemView.findViewById(ViewIds.titleText);
        }
    }
}
