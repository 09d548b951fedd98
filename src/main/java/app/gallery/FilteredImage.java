/*
 * Wraps one decoded Bitmap, possibly null, as an item for the gallery list.
 */
package app.gallery;

import android.graphics.Bitmap;

public class FilteredImage extends BaseItem {

    private Bitmap bitmap;

    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap value) { bitmap = value; }
}
