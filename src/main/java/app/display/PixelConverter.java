package app.display;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels of the given context's display.
 */
public abstract class PixelConverter {

    public static int toPixels(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
