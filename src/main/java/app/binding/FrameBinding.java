/*
 * Wraps an existing FrameLayout without any child lookups. Its root and container fields hold the
 * same view, and only bind is offered, so the view must already exist.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
	private final FrameLayout root;

	public final FrameLayout container;

	private FrameBinding(FrameLayout root, FrameLayout container) {
		this.root = root;
		this.container = container;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static FrameBinding bind(@NonNull View rootView) {
		// A null argument would pass the cast unchanged and yield a binding holding null. This
		// check fails early with a message naming the parameter instead.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		else
			return new FrameBinding((FrameLayout) rootView, (FrameLayout) rootView);
	}
}
