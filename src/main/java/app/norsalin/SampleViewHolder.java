/*
 * Draws one sample row. The size line is formatted from the sample's X and Y through a string
 * resource, and the name line is hidden when the name is null or empty. setSelected toggles the
 * highlight background.
 */
package app.norsalin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import app.resources.ViewIds;
import app.resources.DrawableIds;

class SampleViewHolder extends RecyclerView.ViewHolder {
    private Sample sample;
    private TextView sizeText, nameText;

    SampleViewHolder(View itemView) {
        super(itemView);
        // The views are looked up once here and reused on each bind.
        sizeText = itemView.findViewById(ViewIds.sizeText);
        nameText = itemView.findViewById(ViewIds.nameText);
    }

    void bind(AppContext strings, @NonNull Sample sample) {
        this.sample = sample;

        sizeText.setText(strings.getString(34, sample.getUnitSampleX(), sample.getUnitSampleY()));
        nameText.setText(sample.getName());
        // GONE removes the name line from layout, so a row without a name takes no space for it.
        nameText.setVisibility(sample.getName() == null || sample.getName().isEmpty() ? View.GONE : View.VISIBLE);
    }

    void setSelected(boolean selected) {
        // Resource 0 clears the background.
        itemView.setBackgroundResource(selected ? DrawableIds.selectedBackground : 0);
    }
}
