/*
 * Binds a layout whose root is a CoordinatorLayout holding an AppBarLayout, a RecyclerView and a
 * toolbar. The inflate overloads create the root and pass it to bind. bind checks the three ids in
 * order and throws at the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ToolbarListBinding implements ViewBinding {
	private final CoordinatorLayout root;

	public final AppBarLayout appBar;

	public final RecyclerView recyclerView;

	public final MaterialToolbar toolbar;

	private ToolbarListBinding(CoordinatorLayout root, AppBarLayout appBar, RecyclerView recyclerView, MaterialToolbar toolbar) {
		this.root = root;
		this.appBar = appBar;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return root;
	}

	@NonNull
	public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false makes inflate return the layout root rather than the parent.
		// Attaching manually needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(PrimaryResourceIds.m0, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static ToolbarListBinding bind(@NonNull View rootView) {
		// i carries the id under lookup into the exception message. For example, if the app bar is
		// missing, the message names ViewIds.f and no further lookups run.
		int i = ViewIds.f;
		AppBarLayout appBar = ViewBindings.findChildViewById(rootView, i);
		if (appBar != null) {
			i = ViewIds.l2;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, i);
			if (recyclerView != null) {
				i = ViewIds.k3;
				MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
				// The root cast runs last, so missing children are reported before a wrong root
				// type.
				if (toolbar != null)
					return new ToolbarListBinding((CoordinatorLayout) rootView, appBar, recyclerView, toolbar);
			}
		}

		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
