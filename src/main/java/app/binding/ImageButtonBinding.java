/*
 * Binds an existing ConstraintLayout containing a button and a DynamicHeightImageView. There is no
 * inflate, so callers must pass a view they already created. bind finds the button first, then the
 * image, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.DynamicHeightImageView;

import app.resources.ViewIds;

public final class ImageButtonBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final Button button;

	public final DynamicHeightImageView image;

	private ImageButtonBinding(ConstraintLayout root, Button button, DynamicHeightImageView image) {
		this.root = root;
		this.button = button;
		this.image = image;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static ImageButtonBinding bind(@NonNull View rootView) {
		// i holds the current id so the exception can name whichever lookup failed. For example,
		// if the button exists but the image does not, the message names ViewIds.k2.
		int i = ViewIds.E;
		Button button = ViewBindings.findChildViewById(rootView, i);
		if (button != null) {
			i = ViewIds.k2;
			DynamicHeightImageView image = ViewBindings.findChildViewById(rootView, i);
			// The root is cast only after both lookups succeed, so a missing view is reported
			// before a wrong root type.
			if (image != null)
				return new ImageButtonBinding((ConstraintLayout) rootView, button, image);
		}

		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
