/*
 * Wraps a layout root that has no children to bind and exposes only that root as a
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	private EmptyBinding(@NonNull ConstraintLayout root) {
		this.root = root;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static EmptyBinding bind(@NonNull View rootView) {
		// Casting null would succeed and give a binding with a null root, so this explicit check
		// is what rejects null input.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new EmptyBinding((ConstraintLayout) rootView);
	}
}
