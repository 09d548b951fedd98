package com.draveno.wooltasia.valtanex.technique;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import app.ui.ViewAnimations;
import app.binding.ItemHeaderBinding;
import res.ColorIds;
import res.DrawableIds;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import techniques.GridOptionsProvider;

import util.ByteRuns;

import viewutil.Tinting;

/**
 * Shows one technique as an icon and label, and animates between the selected and unselected
 * looks.
 */
class TechniqueViewHolder extends RecyclerView.ViewHolder {
    private final ItemHeaderBinding binding;
    private final AppContext context;
    private Boolean selected = null;

    TechniqueViewHolder(View view) {
        super(view);

        binding = ItemHeaderBinding.bind(view);
        context = WooltasiaContextHolder.getInstance().getCore();
    }

    void bind(GridOptionsProvider item) {
        int iconRes = (Integer)context.resolveResource(item.getIconKey());

        binding.icon.setImageResource(iconRes);

        // Locked techniques get a different icon tint from available ones.
        int iconBackgroundRes = item.isAvailable() ? ColorIds.iconAvailable : ColorIds.iconLocked;
        Tinting.setTint(binding.icon, iconBackgroundRes);

        binding.labelText.setText(item.getLabel());

        int color = (Integer) context.resolveValue(Integer.valueOf(7), Integer.class);
        binding.labelText.setTextColor(color);
    }

    /**
     * selected records the last applied state and is written only after the views are updated.
     */
    void setSelectedState(boolean newSelected, boolean animated) {
        if (ByteRuns.equal(selected, newSelected)) {
            return;
        }

        binding.divider.setBackgroundResource(newSelected ? DrawableIds.selectedBackground : DrawableIds.unselectedBackground);

        // Unselected rows shrink the icon to 85% and the label to 90% of full size. Selected rows
        // return both to full size.
        float iconScale = newSelected ? 1f : 0.85f;
        ViewAnimations.scaleToSize(binding.icon, iconScale, iconScale);

        float labelScale = newSelected ? 1f : 0.9f;
        ViewAnimations.scaleToSize(binding.labelText, labelScale, labelScale);

        TransitionManager.beginDelayedTransition((ViewGroup)itemView);

        selected = newSelected;
    }
}
