/*
 * Decodes an image from a content Uri into a RawImage whose longer side is at most maxDimension.
 * decodeScaled first reads only the bounds and picks target dimensions and a power-of-two sample
 * size. It then decodes again with that sample size, scales to the exact target, and reads EXIF
 * from a third stream to rotate the pixels. The stream is reopened each time because a decode
 * consumes it.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.draveno.wooltasia.norsalin.RawImage;

import java.io.IOException;
import java.io.InputStream;

public abstract class ImageLoader {

    /**
     * Doubles the sample size while the halved dimensions still meet both limits, so the decoded
     * image is never smaller than the targets. Example: 4000x3000 against 1000x750 starts from
     * halves 2000 and 1500, giving 1 → 2 → 4, then stops at 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxDimension, int maxAltDimension) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > maxAltDimension || width > maxDimension) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= maxAltDimension && (halfWidth / inSampleSize) >= maxDimension) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static RawImage loadScaled(Context context, Uri selectedImage, int maxDimension) throws IOException {
        return decodeScaled(context, selectedImage, maxDimension, 1f);
    }

    private static RawImage decodeScaled(Context context, Uri selectedImage, int maxDimension, float xScale) throws IOException {
        final RawImage.Builder b = new RawImage.Builder();
        final InputStream imageStream;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);

        // The longer side becomes targetSize and the shorter is scaled in proportion. For
        // 4000x3000 with maxDimension 1000 this gives 1000x750, and for 3000x4000 it gives
        // 750x1000.
        int originalWidth = options.outHeight;
        int originalHeight = options.outWidth;
        float origAspect = originalWidth / (float) originalHeight;
        boolean isLandscape = originalHeight >= originalWidth;
        int targetSize = isLandscape ? originalHeight : originalWidth;
        targetSize = Math.min(maxDimension, targetSize);
        // xScale widens the result: it multiplies the width when the image is taller than wide and
        // divides the height otherwise; loadScaled passes 1, which keeps the proportions.
        int targetWidth = (int) (isLandscape ? targetSize : (targetSize / origAspect) * xScale);
        int targetHeight = (int) (isLandscape ? (targetSize * origAspect) / xScale : targetSize);

        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        if (imageStream != null)
            imageStream.close();

        // With bounds-only mode off, the second decode returns pixels subsampled by inSampleSize.
        options.inJustDecodeBounds = false;
        final InputStream imageStream2 = context.getContentResolver().openInputStream(selectedImage);
        Bitmap shrunkBitmap = BitmapFactory.decodeStream(imageStream2, null, options);
        if (imageStream2 != null)
            imageStream2.close();
        // createScaledBitmap can return its input when the size already matches, so the source is
        // recycled only when a new bitmap was made.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(shrunkBitmap, targetWidth, targetHeight, true);
        if (scaledBitmap != shrunkBitmap)
            shrunkBitmap.recycle();
        shrunkBitmap = scaledBitmap;

        // apply the rotation stored in the EXIF data
        InputStream input = null;
        Bitmap rotatedBitmap;
        try {
            input = context.getContentResolver().openInputStream(selectedImage);
            if (input == null) {
                throw new IOException("Could not open stream from uri");
            }
            // A null stream or unreadable EXIF lands in the catch below, which only logs, so the
            // bitmap stays unrotated.
            ExifInterface ei = new ExifInterface(input);
            int orientation = ei.getRotationDegrees();
            if (orientation > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                rotatedBitmap = Bitmap.createBitmap(shrunkBitmap, 0, 0, shrunkBitmap.getWidth(), shrunkBitmap.getHeight(),
                        matrix, false);
                if (rotatedBitmap != shrunkBitmap) {
                    shrunkBitmap.recycle();
                }
                // Only a 90 or 270 degree turn swaps width and height, so only then is the
                // builder's rotate called.
                if ((orientation / 90) % 2 == 1) {
                    b.rotate();
                }
                shrunkBitmap = rotatedBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null)
                input.close();
        }

        b.setSize(shrunkBitmap.getWidth(), shrunkBitmap.getHeight());
        b.setPreviewSize(shrunkBitmap.getWidth(), shrunkBitmap.getHeight());
        // getPixels fills the array row by row, with a stride equal to the width and one ARGB int
        // per pixel.
        int[] pixels = new int[shrunkBitmap.getWidth() * shrunkBitmap.getHeight()];
        shrunkBitmap.getPixels(pixels, 0, shrunkBitmap.getWidth(), 0, 0, shrunkBitmap.getWidth(), shrunkBitmap.getHeight());
        b.setData(pixels);
        return b.build();
    }
}
