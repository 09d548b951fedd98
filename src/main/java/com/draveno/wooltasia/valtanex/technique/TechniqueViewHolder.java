/*
 * Holds the views of one technique row. bind fills the icon, its tint and the title from a
 * GridOptionsProvider, and setSelectedState switches the row between its selected and unselected
 * looks. The last applied state is cached, so a call with the same value changes nothing, and the
 * adapter can call it on every bind without restarting animations.
 */
package com.draveno.wooltasia.valtanex.technique;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import app.ui.ViewAnimations;
import app.binding.ItemHeaderBinding;
import app.resources.ColorIds;
import app.resources.DrawableIds;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import options.GridOptionsProvider;

import util.ByteRuns;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

class TechniqueViewHolder extends RecyclerView.ViewHolder {
    private final ItemHeaderBinding binding;
    private final AppContext context;
    /**
     * Boxed so it can start as null, before any state has been applied.
     */
    private Boolean selected = null;

    TechniqueViewHolder(View view) {
        super(view);

        binding = ItemHeaderBinding.bind(view);
        // The context comes from the global WooltasiaContextHolder, not from the adapter's
        // AppContext.
        context = WooltasiaContextHolder.getInstance().getCore();
    }

    void bind(GridOptionsProvider item) {
        int iconRes = (Integer)context.getEnumValue(item.getIconKey());

        binding.iconView.setImageResource(iconRes);

        int iconBackgroundRes = item.isUnlocked() ? ColorIds.iconAvailable : ColorIds.iconLocked;
        ImageViewCompat.setImageTintList(binding.iconView, ContextCompat.getColorStateList(itemView.getContext(), iconBackgroundRes));

        binding.titleText.setText(item.getLabel());

        int color = (Integer) context.mapColor(Integer.valueOf(7), Integer.class);
        binding.titleText.setTextColor(color);
    }

    /**
     * With animated false, as bindItem passes, the change applies at once; with true, as clicks
     * pass, a delayed transition on the row animates it. When unselected, the icon shrinks to 85%
     * and the label to 90%; selecting the row returns both to full size.
     */
    void setSelectedState(boolean newSelected, boolean animated) {
        if (ByteRuns.equal(selected, newSelected)) {
            return;
        }

        if (animated) {
            TransitionManager.beginDelayedTransition((ViewGroup)itemView);
        }

        binding.divider.setBackgroundResource(newSelected ? DrawableIds.selectedBackground : DrawableIds.unselectedBackground);

        float iconScale = newSelected ? 1f : 0.85f;
        ViewAnimations.scaleToSize(binding.iconView, iconScale, iconScale);

        float labelScale = newSelected ? 1f : 0.9f;
        ViewAnimations.scaleToSize(binding.titleText, labelScale, labelScale);

        selected = newSelected;
    }
}
