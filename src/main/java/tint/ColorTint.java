/*
 * Resolves a color resource against the view's own context and applies it, so colors that depend
 * on that context follow it.
 */
package tint;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Colors an icon or a label from a color resource.
 */
public final class ColorTint {

    private ColorTint() {
    }

    public static void tintIcon(ImageView icon, int colorRes) {
        // ColorStateList.valueOf gives one color for every state, so pressed or disabled icons get
        // the same tint.
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(icon.getContext(), colorRes)));
    }

    public static void tintText(TextView label, int colorRes) {
        label.setTextColor(ContextCompat.getColor(label.getContext(), colorRes));
    }
}
