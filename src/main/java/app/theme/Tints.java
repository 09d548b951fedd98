package app.theme;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Colours views from color resources or color values.
 */
public final class Tints {

    private Tints() {
    }

    /** @param colorRes an R.color id */
    public static void setTextColor(TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorRes));
    }

    /** @param colorRes an R.color id */
    public static void setImageTint(ImageView view, int colorRes) {
        ImageViewCompat.setImageTintList(view, ContextCompat.getColorStateList(view.getContext(), colorRes));
    }

    /** tints track, progress and thumb alike; @param color a color value */
    public static void tintSeekBar(SeekBar seekBar, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(tint);
        seekBar.setProgressBackgroundTintList(tint);
        seekBar.setThumbTintList(tint);
    }

    public static void tintImage(ImageView imageView, int color) {
        imageView.setImageTintList(ColorStateList.valueOf(color));
    }
}
