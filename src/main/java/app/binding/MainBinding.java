/*
 * Inflates the layout PrimaryResourceIds.main, whose root must be a CoordinatorLayout, and binds
 * typed references to its app bar, bottom bar, action button, recycler view and toolbar. The
 * inflate overloads differ only in whether a parent supplies layout parameters and receives the
 * root. bind looks up the five children in a fixed order and fails on the first one it does not
 * find. contentLayout is not looked up, because it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class MainBinding implements ViewBinding {
	@NonNull private final CoordinatorLayout root;

	@NonNull public final AppBarLayout appBar;

	@NonNull public final BottomAppBar bottomBar;

	@NonNull public final ImageButton actionButton;

	@NonNull public final RecyclerView recyclerView;

	@NonNull public final CoordinatorLayout contentLayout;

	@NonNull public final MaterialToolbar toolbar;

	private MainBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
			@NonNull BottomAppBar bottomBar, @NonNull ImageButton actionButton,
			@NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout contentLayout,
			@NonNull MaterialToolbar toolbar) {
		this.root = root;
		this.appBar = appBar;
		this.bottomBar = bottomBar;
		this.actionButton = actionButton;
		this.recyclerView = recyclerView;
		this.contentLayout = contentLayout;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return root;
	}

	@NonNull
	public static MainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToParent is applied through addView rather than by the inflater, so bind always
		// receives the layout root. A true attachToParent needs a non-null parent.
		View root = inflater.inflate(PrimaryResourceIds.main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MainBinding bind(@NonNull View rootView) {
		int id;
		// Lookups run appBar, bottomBar, actionButton, recyclerView, then toolbar, and id tracks
		// the current one. If the action button and toolbar are both absent, only the actionButton
		// ID is reported.
		missingId: {
			id = ViewIds.appBar;
			AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			id = ViewIds.bottomBar;
			BottomAppBar bottomBar = ViewBindings.findChildViewById(rootView, id);
			if (bottomBar == null) {
				break missingId;
			}

			id = ViewIds.actionButton;
			ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = ViewIds.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// This cast runs after four successful lookups; a root that is not a CoordinatorLayout
			// throws ClassCastException here, before the toolbar is searched.
			CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

			id = ViewIds.toolbar;
			MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			return new MainBinding((CoordinatorLayout) rootView, appBar, bottomBar, actionButton,
					recyclerView, contentLayout, toolbar);
		}
		// Turns the last attempted ID into its resource name for the NullPointerException message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
