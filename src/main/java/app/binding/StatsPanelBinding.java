/*
 * Binds an existing FrameLayout holding a ConstraintLayout, three TextViews and a LinearLayout.
 * There is no inflate, so the view must already be created. bind looks up the five children in a
 * fixed order and throws at the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class StatsPanelBinding implements ViewBinding {
	private final FrameLayout root;

	public final ConstraintLayout layout;

	public final TextView firstLabel;

	public final LinearLayout bottomPanel;

	public final TextView secondLabel;

	public final TextView thirdLabel;

	/**
	 * The parameter order differs from the field declaration order. Callers must follow this
	 * signature: layout, then the three labels, then bottomPanel.
	 */
	private StatsPanelBinding(FrameLayout root, ConstraintLayout layout, TextView firstLabel, TextView secondLabel, TextView thirdLabel, LinearLayout bottomPanel) {
		this.root = root;
		this.layout = layout;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
		this.bottomPanel = bottomPanel;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return root;
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static StatsPanelBinding bind(@NonNull View rootView) {
		// i always holds the id being checked, so the message names the failing view. For example,
		// if only the LinearLayout is absent, i is ViewIds.s3 at the throw.
		int i = ViewIds.K;
		ConstraintLayout layout = ViewBindings.findChildViewById(rootView, i);
		if (layout != null) {
			i = ViewIds.Z0;
			TextView firstLabel = ViewBindings.findChildViewById(rootView, i);
			if (firstLabel != null) {
				i = ViewIds.n3;
				TextView secondLabel = ViewBindings.findChildViewById(rootView, i);
				if (secondLabel != null) {
					i = ViewIds.r3;
					TextView thirdLabel = ViewBindings.findChildViewById(rootView, i);
					if (thirdLabel != null) {
						i = ViewIds.s3;
						LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, i);
						// The root is cast to FrameLayout only after every child is found. A root
						// of another type then throws ClassCastException.
						if (bottomPanel != null)
							return new StatsPanelBinding((FrameLayout) rootView, layout, firstLabel, secondLabel, thirdLabel, bottomPanel);
					}
				}
			}
		}

		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
