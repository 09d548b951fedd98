/*
 * Binds an inflated layout with a ConstraintLayout root to its single required title text view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class TitleBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final TextView title;

	private TitleBinding(@NonNull ConstraintLayout root, @NonNull TextView title) {
		this.root = root;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static TitleBinding bind(@NonNull View rootView) {
		// With only one required child there is no labeled block; a failed lookup throws at once,
		// with the ID's resource name in the message.
		int id = ViewIds.title;
		TextView title = ViewBindings.findChildViewById(rootView, id);
		if (title == null) {
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new TitleBinding((ConstraintLayout) rootView, title);
	}
}
