/*
 * Binds an inflated list row with a ConstraintLayout root to a title, an image and a subtitle.
 * bind looks up each by ID in order and throws a NullPointerException that names the first one
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class ListItemBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final TextView title;

	@NonNull public final ImageView icon;

	@NonNull public final TextView subtitle;

	private ListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
			@NonNull ImageView icon, @NonNull TextView subtitle) {
		this.root = root;
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ListItemBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.listTitle;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The icon field is filled from the view that carries the thumbnail ID.
			id = ViewIds.thumbnail;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = ViewIds.listSubtitle;
			TextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			return new ListItemBinding((ConstraintLayout) rootView, title, icon, subtitle);
		}
		// id is the ID of the lookup that broke out of the block; its resource name completes the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
