/*
 * Binds an inflated item whose root is a FrameLayout, not a ConstraintLayout, to its two image
 * views and three text views. bind finds each child by ID in order. It either returns the full
 * binding or throws a NullPointerException that names the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class FrameItemBinding implements ViewBinding {
	@NonNull private final FrameLayout root;

	@NonNull public final ImageView icon;

	@NonNull public final ImageView thumbnail;

	@NonNull public final TextView title;

	@NonNull public final TextView subtitle;

	@NonNull public final TextView date;

	private FrameItemBinding(@NonNull FrameLayout root, @NonNull ImageView icon,
			@NonNull ImageView thumbnail, @NonNull TextView title, @NonNull TextView subtitle,
			@NonNull TextView date) {
		this.root = root;
		this.icon = icon;
		this.thumbnail = thumbnail;
		this.title = title;
		this.subtitle = subtitle;
		this.date = date;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	public static FrameItemBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.frameIcon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// ListItemBinding looks up this same thumbnail ID and stores the result in its icon
			// field.
			id = ViewIds.thumbnail;
			ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
			if (thumbnail == null) {
				break missingId;
			}

			id = ViewIds.frameTitle;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = ViewIds.frameSubtitle;
			TextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = ViewIds.frameDate;
			TextView date = ViewBindings.findChildViewById(rootView, id);
			if (date == null) {
				break missingId;
			}

			// Casting to FrameLayout means a root of any other layout type fails with
			// ClassCastException, even when all five children are present.
			return new FrameItemBinding((FrameLayout) rootView, icon, thumbnail, title, subtitle,
					date);
		}
		// id still holds the lookup that returned null, so the message names that view's resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
