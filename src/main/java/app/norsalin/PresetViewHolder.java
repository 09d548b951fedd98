/*
 * Draws one bead configuration row: the brand as title, the type label as value, a diameter text
 * built from string resources, and an icon scaled by diameter. setSelected toggles the highlight
 * background and the title color.
 */
package app.norsalin;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.context.AppContext;

import app.beads.BeadConfiguration;
import app.binding.ItemRowBinding;
import app.resources.ColorIds;
import app.resources.DrawableIds;

class PresetViewHolder extends RecyclerView.ViewHolder {
    private final ItemRowBinding binding;

    PresetViewHolder(View view) {
        super(view);
        binding = ItemRowBinding.bind(view);
    }

    void bind(AppContext strings, BeadConfiguration filament) {
        binding.subtitleText.setText(strings.getString(46, filament.getDiameter(), strings.getString(154)));
        binding.valueText.setText(filament.getType().getLabel());
        binding.titleText.setText(filament.getBrand());
        // Diameter 5 gives scale 1.0 and diameter 2.5 gives 0.5, so the icon size is relative to a
        // diameter of 5.
        float scale = filament.getDiameter() / 5.0f;
        binding.iconView.setScaleX(scale);
        binding.iconView.setScaleY(scale);
    }

    void setSelected(boolean selected) {
        // Resource 0 clears the background.
        itemView.setBackgroundResource(selected ? DrawableIds.selectedBackground : 0);
        binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(), selected ? ColorIds.selectedText : ColorIds.defaultText));
    }
}
