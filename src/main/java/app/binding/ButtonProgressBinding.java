/*
 * Gives callers typed, final references to the views of one layout, so they do not repeat lookups.
 * The two inflate overloads build the view tree from PrimaryResourceIds.buttonProgress and pass
 * its root to bind. bind finds each required child by ID in a fixed order. It then either returns
 * a fully filled binding or throws for the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ButtonProgressBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final MaterialButton button;

	@NonNull public final TextView title;

	@NonNull public final TextView subtitle;

	@NonNull public final ProgressBar progress;

	/**
	 * bind fills this with the root view itself, so it is the same object that getRoot returns.
	 */
	@NonNull public final ConstraintLayout contentLayout;

	@NonNull public final TextView footer;

	private ButtonProgressBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
			@NonNull TextView title, @NonNull TextView subtitle, @NonNull ProgressBar progress,
			@NonNull ConstraintLayout contentLayout, @NonNull TextView footer) {
		this.root = root;
		this.button = button;
		this.title = title;
		this.subtitle = subtitle;
		this.progress = progress;
		this.contentLayout = contentLayout;
		this.footer = footer;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the inflater has no container to take layout parameters from, and
		// nothing is attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with false lets the inflater build layout parameters from it but leaves
		// attaching to the next step, so inflate returns the layout root and not the parent. If
		// attachToParent is true, parent must be non-null for addView.
		View root = inflater.inflate(PrimaryResourceIds.buttonProgress, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ButtonProgressBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup sets id before searching, so a break leaves id on the view that was missing,
		// and the message names the first gap in this order. For example, if both title and footer
		// are absent, only the buttonTitle ID is reported.
		missingId: {
			id = ViewIds.button;
			MaterialButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = ViewIds.buttonTitle;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = ViewIds.buttonSubtitle;
			TextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = ViewIds.buttonProgress;
			ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			id = ViewIds.footer;
			TextView footer = ViewBindings.findChildViewById(rootView, id);
			if (footer == null) {
				break missingId;
			}

			return new ButtonProgressBinding((ConstraintLayout) rootView, button, title, subtitle,
					progress, contentLayout, footer);
		}
		// getResourceName turns the numeric ID into its full resource name, which is appended to
		// the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
