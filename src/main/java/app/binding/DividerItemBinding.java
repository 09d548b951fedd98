/*
 * Binds an inflated row that has a ConstraintLayout root to a divider view and two text views.
 * bind looks up the three children by ID in order and throws a NullPointerException that names the
 * first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class DividerItemBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final View divider;

	@NonNull public final TextView title;

	@NonNull public final TextView subtitle;

	private DividerItemBinding(@NonNull ConstraintLayout root, @NonNull View divider,
			@NonNull TextView title, @NonNull TextView subtitle) {
		this.root = root;
		this.divider = divider;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static DividerItemBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.divider;
			// divider is kept as a plain View, so a view of any type that carries this ID
			// satisfies the lookup.
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = ViewIds.dividerTitle;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = ViewIds.title;
			TextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			// The root cast comes last, so a root of another layout type throws ClassCastException
			// after all three lookups have succeeded.
			return new DividerItemBinding((ConstraintLayout) rootView, divider, title, subtitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
