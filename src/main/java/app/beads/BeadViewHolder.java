/*
 * Renders one plate-size row. bind writes the peg-count subtitle, and setSelected swaps the
 * background and text colours between the selected and normal look, animated on request. The
 * selected field remembers the last state applied, so repeated calls with the same value do
 * nothing.
 */
package app.beads;

import app.binding.DividerItemBinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import app.resources.Colors;
import app.resources.Drawables;

import app.theme.Tints;

import app.ui.ViewAnimations;

class BeadViewHolder extends RecyclerView.ViewHolder {

    private Boolean selected = false;

    /**
     * Fetched from the singleton holder when the view holder is created, and used to build the
     * formatted strings.
     */
    private final AppContext strings = WooltasiaContextHolder.getInstance().getCore();
    private final DividerItemBinding binding;

    BeadViewHolder(View itemView) {
        super(itemView);
        binding = DividerItemBinding.bind(itemView);
    }

    void bind(BeadPlateItem item) {
        PlateSize plate = item.getPlate();
        String pegsX = strings.getStringFormatted(28, plate.getPegsX(), plate.getPegsX());
        String pegsY = strings.getStringFormatted(28, plate.getPegsY(), plate.getPegsY());
        // The two formatted peg counts become the arguments of a second formatted string.
        binding.subtitle.setText(strings.getString(27, pegsX, pegsY));
    }

    void setSelected(boolean selected, boolean animated) {
        // selected starts false, so a first call with false leaves the layout's default look
        // untouched.
        if (this.selected.booleanValue() == selected) {
            return;
        }

        if (animated) {
            // Records the current layout so the changes below animate; itemView must be a
            // ViewGroup.
            TransitionManager.beginDelayedTransition(((ViewGroup) itemView));
        }

        binding.divider.setBackgroundResource(selected ? Drawables.plateSelectedBackground : Drawables.plateBackground);
        Tints.setTextColor(binding.subtitle, selected ? Colors.selected : Colors.subtitle);
        Tints.setTextColor(binding.title, selected ? Colors.titleSelected : Colors.title);

        if (selected && animated) {
            ViewAnimations.fadeIn(itemView);
        }

        this.selected = selected;
    }
}
