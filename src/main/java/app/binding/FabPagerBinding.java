/*
 * Binds a layout whose root is a ConstraintLayout holding a floating action button and a
 * ViewPager. inflate creates the root view and passes it to bind. bind requires both children and
 * reuses the root as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class FabPagerBinding implements ViewBinding {
	private final ConstraintLayout root;

	public final FloatingActionButton fab;

	public final ConstraintLayout container;

	public final ViewPager pager;

	private FabPagerBinding(ConstraintLayout root, FloatingActionButton fab, ConstraintLayout container, ViewPager pager) {
		this.root = root;
		this.fab = fab;
		this.container = container;
		this.pager = pager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static FabPagerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, (ViewGroup)null, false);
	}

	@NonNull
	public static FabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false keeps the returned view as the layout root rather than the parent. A
		// true attachToParent then requires a non-null parent for addView.
		View root = inflater.inflate(PrimaryResourceIds.Q, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static FabPagerBinding bind(@NonNull View rootView) {
		// The fab is looked up first. If it is missing, the message names ViewIds.p0 and the pager
		// is never searched for.
		int i = ViewIds.p0;
		FloatingActionButton fab = ViewBindings.findChildViewById(rootView, i);
		if (fab != null) {
			// Cast before the pager lookup, so a wrong root type gives ClassCastException even
			// when the pager is missing. The same object becomes both root and container.
			ConstraintLayout container = (ConstraintLayout) rootView;
			i = ViewIds.t3;
			ViewPager pager = ViewBindings.findChildViewById(rootView, i);
			if (pager != null)
				return new FabPagerBinding(container, fab, container, pager);
		}

		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
