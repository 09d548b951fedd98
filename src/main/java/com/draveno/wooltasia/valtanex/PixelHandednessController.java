/*
 * Lets the user pick the left or right hand from two hand images, keeping the choice in one field
 * and redrawing both hands when it changes. The constructor binds the views and draws the default
 * right-handed state without checking for a change. Each click handler returns early when that
 * hand is already chosen. Otherwise it stores the new hand and redraws that hand as selected and
 * the other as unselected.
 */
package com.draveno.wooltasia.valtanex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.Handedness;

import ui.ViewTint;

public class PixelHandednessController {
  @BindView(R.id.hand_left) ImageView handLeft;
  @BindView(R.id.hand_right) ImageView handRight;
  @BindView(R.id.handedness_left_info) TextView infoLeft;
  @BindView(R.id.handedness_right_info) TextView infoRight;

  private Handedness handedness = Handedness.RIGHT_HANDED;

  public PixelHandednessController(View parent) {
    ButterKnife.bind(this, parent);
    applySelection();
  }

  /**
   * Draws one hand filled and at full size when selected, or as an outline at 0.85 otherwise. For
   * the left hand the first scale given to the animator is negated, for example -0.85 when
   * unselected.
   */
  private void updateHandView(ImageView handView, TextView infoView, Handedness handedness, boolean selected) {
    handView.setImageResource(selected
        ? R.drawable.ic_hand
        : R.drawable.ic_hand_outline);
    ViewTint.tint(handView, selected
        ? R.color.textColorSecondary
        : R.color.textColorTertiary);

    // The left hand is drawn mirrored by a negative horizontal scale
    float scale = selected ? 1F : 0.85f;
    float targetScale = scale * (handedness == Handedness.LEFT_HANDED ? -1f : 1f);
    if (selected) {
      ViewAnimator.animateScaleEmphasized(handView, targetScale, scale);
    }
    else {
      ViewAnimator.animateScale(handView, targetScale, scale);
    }

    if (selected) {
      infoView.setVisibility(View.VISIBLE);
    }
    // The info text is made visible only when its hand is selected. Once visible, it fades to full
    // or zero opacity, while a text that is not visible is left untouched.
    if (infoView.getVisibility() == View.VISIBLE) {
      ViewAnimator.animateAlpha(infoView, selected ? 1F : 0F);
    }
  }

  private void applySelection() {
    updateHandView(handLeft, infoLeft, Handedness.LEFT_HANDED, this.handedness == Handedness.LEFT_HANDED);
    updateHandView(handRight, infoRight, Handedness.RIGHT_HANDED, this.handedness == Handedness.RIGHT_HANDED);
  }

  public Handedness getHandedness() {
    return handedness;
  }

  @OnClick(R.id.hand_left)
  void clickHandLeft() {
    if (this.handedness == Handedness.LEFT_HANDED)
      return;
    this.handedness = Handedness.LEFT_HANDED;

    updateHandView(handLeft, infoLeft, Handedness.LEFT_HANDED, true);
    updateHandView(handRight, infoRight, Handedness.RIGHT_HANDED, false);
  }

  @OnClick(R.id.hand_right)
  void clickHandRight() {
    if (this.handedness == Handedness.RIGHT_HANDED)
      return;
    this.handedness = Handedness.RIGHT_HANDED;

    updateHandView(handLeft, infoLeft, Handedness.LEFT_HANDED, false);
    updateHandView(handRight, infoRight, Handedness.RIGHT_HANDED, true);
  }
}
