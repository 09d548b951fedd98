package app.views;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints image views, from a color resource or from a color value.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void applyTint(ImageView view, int colorRes) {
        applyValue(view, ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void applyValue(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }
}
