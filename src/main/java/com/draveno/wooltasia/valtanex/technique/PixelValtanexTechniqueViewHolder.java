/*
 * Shows one technique tile in a list row. The bind method sets the icon, tint and label from the
 * tile, and the selection method switches the circle background and shrinks or restores the icon
 * and label. The last applied selection is remembered, so repeated calls with the same state do
 * nothing, and a recycled holder keeps the state of its previous row.
 */
package com.draveno.wooltasia.valtanex.technique;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import anim.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import model.TechniqueTile;

import ui.ViewTint;

import util.Equality;

class PixelValtanexTechniqueViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.icon) ImageView icon;
  @BindView(R.id.background) View background;
  @BindView(R.id.tile_label) TextView label;

  /**
   * Starts as null, meaning no state has been applied yet.
   */
  private Boolean selected = null;
  private AppContext resolver = WooltasiaContextHolder.getInstance().getCore();

  PixelValtanexTechniqueViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  void bindItem(TechniqueTile techniqueItem) {
    // The tile's icon is resolved through the app context and cast to a drawable resource id.
    icon.setImageResource((Integer) resolver.getEnumValue(techniqueItem.getIcon()));
    ViewTint.tint(icon, techniqueItem.isEnabled()
        ? R.color.textColorPrimary
        : R.color.textColorTertiary);
    label.setText(techniqueItem.getLabel());
    label.setTextColor(resolver.mapColor(7, Integer.class));
  }

  void setSelectedState(boolean selected, boolean animated) {
    if (Equality.equal(this.selected, selected))
      return;

    background.setBackgroundResource(selected
        ? R.drawable.item_circle_selected
        : R.drawable.item_circle_unselected);

    // Unselected sizes are 0.85 for the icon and 0.9 for the label, and both use 1 when selected.
    // Without animation the scales are set at once.
    if (animated) {
      ViewAnimator.animateScale(icon, selected ? 1f : 0.85f,
          selected ? 1f : 0.85f);
      ViewAnimator.animateScale(label, selected ? 1f : 0.9f,
          selected ? 1f : 0.9f);
      TransitionManager.beginDelayedTransition((ViewGroup) itemView);
    } else {
      icon.setScaleX(selected ? 1f : 0.85f);
      icon.setScaleY(selected ? 1f : 0.85f);
      label.setScaleX(selected ? 1f : 0.9f);
      label.setScaleY(selected ? 1f : 0.9f);
    }

    this.selected = selected;
  }
}
