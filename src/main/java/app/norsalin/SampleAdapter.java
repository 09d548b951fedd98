package app.norsalin;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.PrimaryResourceIds;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gauge samples on the sample page. Tapping a sample selects it and tapping it again
 * clears the selection; the listener hears the sample, or null when cleared. While the user types
 * a size by hand, the sample of exactly that size is marked.
 */
public class SampleAdapter extends RecyclerView.Adapter<SampleViewHolder> {
    private final List<Sample> samples = new ArrayList<>();
    private final AppContext strings;
    private LayoutInflater inflater;
    private OnSampleSelectedListener listener;
    private Sample selected;
    private Integer width;
    private Integer height;

    /**
     * Receives the selected sample, or null when the selection was cleared.
     */
    public interface OnSampleSelectedListener {
        void onSampleSelected(@Nullable Sample sample);
    }

    SampleAdapter(AppContext strings) {
        this.strings = strings;
    }

    public void setOnSampleSelectedListener(OnSampleSelectedListener listener) {
        this.listener = listener;
    }

    public void addSample(Sample sample) {
        samples.add(sample);
        notifyItemInserted(samples.size() - 1);
    }

    /**
     * The size typed by hand; null for an empty input.
     */
    public void setSize(Integer width, Integer height) {
        this.width = width;
        this.height = height;
        notifyDataSetChanged();
    }

    private boolean matchesSize(Sample sample) {
        return width != null && height != null
                && width.equals(sample.getUnitSampleX()) && height.equals(sample.getUnitSampleY());
    }

    @Override
    public SampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new SampleViewHolder(inflater.inflate(PrimaryResourceIds.sampleRow, parent, false));
    }

    @Override
    public void onBindViewHolder(SampleViewHolder holder, int position) {
        final Sample sample = samples.get(position);
        holder.bind(strings, sample);
        holder.setSelected(sample == selected || (selected == null && matchesSize(sample)));
        holder.itemView.setOnClickListener(view -> onSampleClicked(sample));
    }

    private void onSampleClicked(Sample sample) {
        selected = selected == sample ? null : sample;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSampleSelected(selected);
        }
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }
}
