/*
 * Binds a layout whose root is a CoordinatorLayout holding a RecyclerView, a TextView and a
 * toolbar. inflate creates the root and passes it to bind. bind checks the three ids in order and
 * throws at the first one missing. No child is optional.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ResultListBinding implements ViewBinding {
	private final CoordinatorLayout root;

	public final RecyclerView list;

	public final TextView emptyText;

	public final MaterialToolbar toolbar;

	private ResultListBinding(CoordinatorLayout root, RecyclerView list, TextView emptyText, MaterialToolbar toolbar) {
		this.root = root;
		this.list = list;
		this.emptyText = emptyText;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return root;
	}

	@NonNull
	public static ResultListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, (ViewGroup)null, false);
	}

	@NonNull
	public static ResultListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false returns the CoordinatorLayout itself for bind. Manual attaching needs
		// a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(PrimaryResourceIds.r0, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static ResultListBinding bind(@NonNull View rootView) {
		// i records the id under lookup so the exception names the first missing view. If the list
		// is present but the text view is not, the message names ViewIds.Z2 and the toolbar is not
		// searched for.
		int i = ViewIds.g1;
		RecyclerView list = ViewBindings.findChildViewById(rootView, i);
		if (list != null) {
			i = ViewIds.Z2;
			TextView emptyText = ViewBindings.findChildViewById(rootView, i);
			if (emptyText != null) {
				i = ViewIds.k3;
				MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
				// The root is cast only after all three lookups succeed. A wrong root type then
				// surfaces as ClassCastException.
				if (toolbar != null)
					return new ResultListBinding((CoordinatorLayout) rootView, list, emptyText, toolbar);
			}
		}

		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
