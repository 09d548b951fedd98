/*
 * Gives typed access to a ConstraintLayout-rooted form with a button, a text input, a text view, a
 * progress bar and a toolbar. The inflate overloads create the root and pass it to bind. bind
 * resolves each child by id in a fixed order and throws naming the first missing one. The root is
 * exposed both through getRoot and as the public container field. The button and text input use
 * the same ids as those in DetailFormBinding, so code written for either form finds them under the
 * same ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class InputFormBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final MaterialButton button;

	public final TextInputEditText textInput;

	public final AppCompatTextView textView;

	public final ConstraintLayout container;

	public final MaterialToolbar toolbar;

	public final ProgressBar progress;

	private InputFormBinding(ConstraintLayout root, MaterialButton button, TextInputEditText textInput, AppCompatTextView textView, ProgressBar progress, ConstraintLayout container, MaterialToolbar toolbar) {
		this.root = root;
		this.button = button;
		this.textInput = textInput;
		this.textView = textView;
		this.progress = progress;
		this.container = container;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, (ViewGroup)null, false);
	}

	@NonNull
	public static InputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToRoot false, inflate returns the ConstraintLayout itself. Adding it to the
		// parent is done separately, so attachToParent true requires a non-null parent.
		View root = inflater.inflate(PrimaryResourceIds.P, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static InputFormBinding bind(@NonNull View rootView) {
		// i tracks the id being looked up so the final message names the failing view. For
		// example, a layout lacking only the progress bar reports ViewIds.X1.
		int i = ViewIds.I;
		MaterialButton button = ViewBindings.findChildViewById(rootView, i);
		if (button != null) {
			i = ViewIds.g0;
			TextInputEditText textInput = ViewBindings.findChildViewById(rootView, i);
			if (textInput != null) {
				i = ViewIds.Y0;
				AppCompatTextView textView = ViewBindings.findChildViewById(rootView, i);
				if (textView != null) {
					i = ViewIds.X1;
					ProgressBar progress = ViewBindings.findChildViewById(rootView, i);
					if (progress != null) {
						// Cast happens before the toolbar lookup, so a root that is not a
						// ConstraintLayout throws ClassCastException even if the toolbar would
						// also be missing.
						ConstraintLayout container = (ConstraintLayout) rootView;
						i = ViewIds.k3;
						MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
						if (toolbar != null)
							return new InputFormBinding((ConstraintLayout) rootView, button, textInput, textView, progress, container, toolbar);
					}
				}
			}
		}

		// Reached only when a lookup returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
