/*
 * Turns a packed ARGB int array of w by h pixels into an ARGB_8888 Android Bitmap.
 */
package imaging;

import android.graphics.Bitmap;

import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

public class PixelBitmapUtil extends CoreImageUtil {

    @Override
    public Bitmap decodeImage(int[] pixels, int w, int h) {
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
