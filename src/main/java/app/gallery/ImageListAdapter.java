/*
 * Shows FilteredImage items in a RecyclerView. setItems replaces the whole list and redraws it.
 * onCreateViewHolder inflates the image_button layout into an ImageViewHolder, and
 * onBindViewHolder passes the item at each position to that holder's setImage. The LayoutInflater
 * is created once, from the first parent's context, and reused after that.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    /**
     * setItems copies element references into this list, so later changes to the caller's list are
     * not shown until setItems runs again.
     */
    private List<FilteredImage> items;
    private LayoutInflater inflater;

    public ImageListAdapter() {
        items = new ArrayList<>();
    }

    public void bindItem(ImageViewHolder viewHolder, int adapterPosition) {
        viewHolder.setImage(items.get(adapterPosition));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.image_button, viewGroup, false);
        return new ImageViewHolder(view);
    }

    public void setItems(List<FilteredImage> images) {
        items.clear();
        items.addAll(images);
        // Redraws every row, since the whole list was replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int i) {
        bindItem(imageViewHolder, i);
    }
}
