/*
 * Gives typed access to the views of one layout whose root is a NestedScrollView: a button, two
 * text inputs, a text view, an image, a progress bar, two further text views and a toolbar. Both
 * inflate overloads only create the root view and pass it to bind. bind looks up each required
 * child by id in a fixed order and throws at the first one that is absent. The root view is stored
 * twice, once as the private root that getRoot returns and once as the public scrollContainer
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class DetailFormBinding implements ViewBinding {
	/**
	 * Returned by getRoot; it is the same object as scrollContainer, because bind passes the cast
	 * rootView for both.
	 */
	private final NestedScrollView root;

	public final MaterialButton button;

	public final TextInputEditText secondInput;

	public final TextInputEditText textInput;

	public final AppCompatTextView textView;

	public final NestedScrollView scrollContainer;

	public final ImageView image;

	public final TextView footerText;

	public final ProgressBar progress;

	public final TextView statusText;

	public final MaterialToolbar toolbar;

	private DetailFormBinding(NestedScrollView root, MaterialButton button, TextInputEditText textInput, AppCompatTextView textView, ImageView image, TextInputEditText secondInput, ProgressBar progress, TextView statusText, NestedScrollView scrollContainer, TextView footerText, MaterialToolbar toolbar) {
		this.root = root;
		this.button = button;
		this.textInput = textInput;
		this.textView = textView;
		this.image = image;
		this.secondInput = secondInput;
		this.progress = progress;
		this.statusText = statusText;
		this.scrollContainer = scrollContainer;
		this.footerText = footerText;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return root;
	}

	@NonNull
	public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, (ViewGroup)null, false);
	}

	@NonNull
	public static DetailFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false makes the call return the layout's own root rather
		// than the parent, so bind receives the scroll view. A given parent still supplies the
		// layout parameters. Attaching is then done by hand, so attachToParent true requires a
		// non-null parent.
		View root = inflater.inflate(PrimaryResourceIds.q, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static DetailFormBinding bind(@NonNull View rootView) {
		// i always holds the id of the lookup in progress, so the exception at the end names the
		// first view that is missing. For example, if every view but the toolbar is found, i is
		// ViewIds.k3 when the code falls through, and the message carries that resource name.
		int i = ViewIds.I;
		MaterialButton button = ViewBindings.findChildViewById(rootView, i);
		if (button != null) {
			i = ViewIds.g0;
			TextInputEditText textInput = ViewBindings.findChildViewById(rootView, i);
			if (textInput != null) {
				i = ViewIds.l0;
				AppCompatTextView textView = ViewBindings.findChildViewById(rootView, i);
				if (textView != null) {
					i = ViewIds.V0;
					ImageView image = ViewBindings.findChildViewById(rootView, i);
					if (image != null) {
						i = ViewIds.F1;
						TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, i);
						if (secondInput != null) {
							i = ViewIds.b2;
							ProgressBar progress = ViewBindings.findChildViewById(rootView, i);
							if (progress != null) {
								i = ViewIds.s2;
								TextView statusText = ViewBindings.findChildViewById(rootView, i);
								if (statusText != null) {
									// The root itself is reused here rather than looked up. The
									// cast throws ClassCastException if the layout root is not a
									// NestedScrollView, and it runs before the footer and toolbar
									// lookups.
									NestedScrollView scrollContainer = (NestedScrollView) rootView;
									i = ViewIds.Q2;
									TextView footerText = ViewBindings.findChildViewById(rootView, i);
									if (footerText != null) {
										i = ViewIds.k3;
										MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
										if (toolbar != null)
											return new DetailFormBinding((NestedScrollView) rootView, button, textInput, textView, image, secondInput, progress, statusText, scrollContainer, footerText, toolbar);
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when some lookup returned null. Nested ifs leave no other path out of the
		// method without a return.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
