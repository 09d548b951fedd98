/*
 * Binds an inflated form layout to typed references for nine required children: two image views, a
 * button, two spinners, a progress bar and three text views. Callers inflate the layout
 * themselves, since there is no inflate method here. bind looks up the children by ID in a fixed
 * order and jumps to the error path on the first null. Otherwise it casts the root to
 * ConstraintLayout and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.ViewIds;

public final class FormBinding2 implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final ImageView image;

	@NonNull public final MaterialButton button;

	@NonNull public final Spinner spinner;

	@NonNull public final ProgressBar progress;

	@NonNull public final TextView title;

	@NonNull public final ImageView icon;

	@NonNull public final TextView subtitle;

	@NonNull public final TextView status;

	@NonNull public final Spinner secondarySpinner;

	private FormBinding2(@NonNull ConstraintLayout root, @NonNull ImageView image,
			@NonNull MaterialButton button, @NonNull Spinner spinner, @NonNull ProgressBar progress,
			@NonNull TextView title, @NonNull ImageView icon, @NonNull TextView subtitle,
			@NonNull TextView status, @NonNull Spinner secondarySpinner) {
		this.root = root;
		this.image = image;
		this.button = button;
		this.spinner = spinner;
		this.progress = progress;
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
		this.status = status;
		this.secondarySpinner = secondarySpinner;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static FormBinding2 bind(@NonNull View rootView) {
		int id;
		// The nine lookups run in field order, and id is overwritten before each one, so the
		// exception reports only the earliest missing view. For example, if spinner and status are
		// both absent, the spinner ID is named and status is never searched.
		missingId: {
			id = ViewIds.formImage;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ViewIds.formButton;
			MaterialButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = ViewIds.spinner;
			Spinner spinner = ViewBindings.findChildViewById(rootView, id);
			if (spinner == null) {
				break missingId;
			}

			// ImageProgressBinding looks up its progress bar with this same ViewIds.progressBar,
			// so both bindings expect a child with this ID in their own layouts.
			id = ViewIds.progressBar;
			ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			id = ViewIds.formTitle;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = ViewIds.formIcon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = ViewIds.formSubtitle;
			TextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = ViewIds.status;
			TextView status = ViewBindings.findChildViewById(rootView, id);
			if (status == null) {
				break missingId;
			}

			// Both spinners are required, so a layout with only the first spinner gets through
			// eight lookups and then fails here with the secondarySpinner ID.
			id = ViewIds.secondarySpinner;
			Spinner secondarySpinner = ViewBindings.findChildViewById(rootView, id);
			if (secondarySpinner == null) {
				break missingId;
			}

			return new FormBinding2((ConstraintLayout) rootView, image, button, spinner, progress,
					title, icon, subtitle, status, secondarySpinner);
		}
		// Reached only after a break, with id set to the failed lookup; its resource name makes up
		// the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
