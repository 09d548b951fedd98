/*
 * Holds the view binding for one item and shows a FilteredImage in it, scaling the view's height
 * to the bitmap's aspect ratio.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageButtonBinding;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageButtonBinding binding;

    ImageViewHolder(View itemView) {
        super(itemView);
        this.binding = ImageButtonBinding.bind(itemView);
    }

    public void setImage(FilteredImage image) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null) {
            // A null bitmap clears the image but leaves the height ratio from the last image
            // shown.
            binding.image.setImageBitmap(null);
        } else {
            // The float cast avoids integer division: a 600×300 bitmap gives 300/600 = 0.5 rather
            // than 0.
            binding.image.setHeightRatio((float) bitmap.getHeight() / bitmap.getWidth());
            binding.image.setImageBitmap(image.getBitmap());
        }
    }
}
