/*
 * Binds an image item layout by finding four required views under a ConstraintLayout root: a
 * DynamicHeightImageView, a LinearLayout and two ImageViews. bind checks them in order and throws
 * on the first absent id. A returned binding therefore has all four fields set. getRoot returns
 * the same view that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.draveno.wooltasia.android.DynamicHeightImageView;

public final class ImageItemBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout when the binding is built.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Typed as DynamicHeightImageView, so the view under imageItemHeight must be that class or a
     * subclass, or the lookup throws ClassCastException.
     */
    public final DynamicHeightImageView heightImage;

    /**
     * The LinearLayout found under imageItemContainer; the binding holds it as a separate field
     * from the two ImageViews that follow.
     */
    public final LinearLayout containerLayout;

    public final ImageView photoImage;

    public final ImageView badgeImage;

    private ImageItemBinding(ConstraintLayout rootLayout, DynamicHeightImageView heightImage,
            LinearLayout containerLayout, ImageView photoImage, ImageView badgeImage) {
        this.rootLayout = rootLayout;
        this.heightImage = heightImage;
        this.containerLayout = containerLayout;
        this.photoImage = photoImage;
        this.badgeImage = badgeImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ImageItemBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.imageItemHeight;
            // Checked first, so a layout lacking this view and others reports imageItemHeight
            // regardless of what else is missing.
            DynamicHeightImageView heightImage = ViewBindings.findChildViewById(rootView, id);
            if (heightImage == null) {
                break missingId;
            }

            id = ViewIds.imageItemContainer;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ViewIds.imageItemPhoto;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ViewIds.imageItemBadge;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // Reached only after every lookup returned a view; the root cast here throws
            // ClassCastException for a non-ConstraintLayout root.
            return new ImageItemBinding((ConstraintLayout) rootView, heightImage, containerLayout,
                    photoImage, badgeImage);
        }
        // Example: if the first three views exist but nothing has imageItemBadge, id holds
        // imageItemBadge and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
