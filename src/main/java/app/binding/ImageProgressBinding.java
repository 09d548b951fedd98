/*
 * Binds an inflated layout with a ConstraintLayout root to a divider, a progress bar and a
 * DynamicHeightImageView. bind looks them up by ID in that order and throws for the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.DynamicHeightImageView;

import app.resources.ViewIds;

public final class ImageProgressBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final View divider;

	@NonNull public final ProgressBar progress;

	@NonNull public final DynamicHeightImageView image;

	private ImageProgressBinding(@NonNull ConstraintLayout root, @NonNull View divider,
			@NonNull ProgressBar progress, @NonNull DynamicHeightImageView image) {
		this.root = root;
		this.divider = divider;
		this.progress = progress;
		this.image = image;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ImageProgressBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.imageDivider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = ViewIds.progressBar;
			ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// findChildViewById is generic, and the assignment casts its result. A view with this
			// ID that is not a DynamicHeightImageView therefore throws ClassCastException here
			// instead of being reported as missing.
			id = ViewIds.dynamicImage;
			DynamicHeightImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			// Only after all three lookups succeed is the root cast, so a root of another type
			// fails with ClassCastException at this point.
			return new ImageProgressBinding((ConstraintLayout) rootView, divider, progress, image);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
