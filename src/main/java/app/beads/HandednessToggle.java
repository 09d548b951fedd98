/*
 * Two-button left/right hand chooser bound to an image-pair layout. handedness holds the current
 * choice and starts right-handed. A click on the first or second image selects left or right, and
 * updateButton animates both buttons to match. The constructor applies the starting state once
 * through refreshButtons.
 */
package app.beads;

import app.binding.ImagePairBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.wooltasia.common.Handedness;

import app.resources.Colors;
import app.resources.Drawables;

import app.theme.Tints;

import app.ui.ViewAnimations;

public class HandednessToggle {

    private Handedness handedness = Handedness.RIGHT_HANDED;
    private final ImagePairBinding binding;

    public HandednessToggle(View rootView) {
        binding = ImagePairBinding.bind(rootView);
        binding.imageOne.setOnClickListener(this::onLeftClicked);
        binding.imageTwo.setOnClickListener(this::onRightClicked);
        refreshButtons();
    }

    private void selectLeftHanded() {
        // Repeat clicks are ignored, so the animations do not replay.
        if (handedness == Handedness.LEFT_HANDED) {
            return;
        }
        handedness = Handedness.LEFT_HANDED;
        updateButton(binding.imageOne, binding.textOne, Handedness.LEFT_HANDED, true);
        updateButton(binding.imageTwo, binding.textTwo, Handedness.RIGHT_HANDED, false);
    }

    private void selectRightHanded() {
        if (handedness == Handedness.RIGHT_HANDED) {
            return;
        }
        handedness = Handedness.RIGHT_HANDED;
        updateButton(binding.imageOne, binding.textOne, Handedness.LEFT_HANDED, false);
        updateButton(binding.imageTwo, binding.textTwo, Handedness.RIGHT_HANDED, true);
    }

    private void onLeftClicked(View v) {
        selectLeftHanded();
    }

    private void onRightClicked(View v) {
        selectRightHanded();
    }

    private void updateButton(ImageView button, TextView label, Handedness buttonHandedness, boolean selected) {
        button.setImageResource(selected ? Drawables.handSelected : Drawables.handUnselected);
        Tints.setImageTint(button, selected ? Colors.selected : Colors.unselected);

        // Example: the unselected left button gets scale values -0.85 and 0.85, while the selected
        // right button gets 1 and 1.
        float scale = selected ? 1f : .85f;
        // the left-handed image is mirrored horizontally
        float scaleX = (buttonHandedness == Handedness.LEFT_HANDED ? -1f : 1f) * scale;
        if (selected) {
            ViewAnimations.scaleIn(button, scaleX, scale);
        } else {
            ViewAnimations.scaleToSize(button, scaleX, scale);
        }

        // Labels are only ever made visible here; a deselected label stays VISIBLE and fades to
        // alpha 0.
        if (selected) {
            label.setVisibility(View.VISIBLE);
        }

        // A label that was never visible, such as the unselected one at construction, keeps the
        // state the layout gives it.
        if (label.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeToAlpha(label, selected ? 1f : 0f);
        }
    }

    private void refreshButtons() {
        updateButton(binding.imageOne, binding.textOne, Handedness.LEFT_HANDED, handedness == Handedness.LEFT_HANDED);
        updateButton(binding.imageTwo, binding.textTwo, Handedness.RIGHT_HANDED, handedness == Handedness.RIGHT_HANDED);
    }

    /**
     * Returns the current choice, which stays RIGHT_HANDED until the user picks left.
     */
    public Handedness getHandedness() {
        return handedness;
    }
}
