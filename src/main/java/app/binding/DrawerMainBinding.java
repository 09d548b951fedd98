/*
 * Binds a screen whose root is a DrawerLayout. It resolves two floating action buttons, an
 * extended floating action button, a reveal layout, a view switcher and a navigation view. Three
 * included sub-layouts are handed to the bind methods of ListViewBinding, TextsRecyclerBinding and
 * ToolbarListBinding2. The inflate overloads only produce the root view for bind. bind checks the
 * ids in a fixed order and stops at the first missing one. The root DrawerLayout serves as both
 * getRoot's value and the public drawer field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class DrawerMainBinding implements ViewBinding {
	private final DrawerLayout root;

	public final FloatingActionButton fab;

	public final DrawerLayout drawer;

	public final ExtendedFloatingActionButton extendedFab;

	public final FloatingActionButton secondFab;

	public final CircularRevealFrameLayout revealLayout;

	public final ListViewBinding leftPanel;

	public final TextsRecyclerBinding rightPanel;

	public final ViewSwitcher switcher;

	public final NavigationView navigation;

	public final ToolbarListBinding2 bottomBar;

	/**
	 * The constructor receives the same DrawerLayout for root and drawer, from bind.
	 */
	private DrawerMainBinding(DrawerLayout root, FloatingActionButton fab, DrawerLayout drawer, ExtendedFloatingActionButton extendedFab, FloatingActionButton secondFab, CircularRevealFrameLayout revealLayout, ListViewBinding leftPanel, TextsRecyclerBinding rightPanel,
							  ViewSwitcher switcher, NavigationView navigation, ToolbarListBinding2 bottomBar) {
		this.root = root;
		this.fab = fab;
		this.drawer = drawer;
		this.extendedFab = extendedFab;
		this.secondFab = secondFab;
		this.revealLayout = revealLayout;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.switcher = switcher;
		this.navigation = navigation;
		this.bottomBar = bottomBar;
	}

	@Override
	@NonNull
	public DrawerLayout getRoot() {
		return root;
	}

	@NonNull
	public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false makes inflate return the DrawerLayout itself, not the parent, which
		// bind needs for its cast. Attaching afterwards by hand means attachToParent true needs a
		// non-null parent.
		View root = inflater.inflate(PrimaryResourceIds.r, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static DrawerMainBinding bind(@NonNull View rootView) {
		// i tracks the id being looked up, so the final exception message names the first missing
		// view. For example, if the fab is present but ViewIds.p0 is not found, the message
		// carries p0's resource name.
		int i = ViewIds.L;
		FloatingActionButton fab = ViewBindings.findChildViewById(rootView, i);
		if (fab != null) {
			// The cast happens right after the first lookup succeeds. A root of another type
			// therefore fails with ClassCastException before the remaining ids are checked.
			DrawerLayout drawer = (DrawerLayout) rootView;
			i = ViewIds.p0;
			ExtendedFloatingActionButton extendedFab = ViewBindings.findChildViewById(rootView, i);
			if (extendedFab != null) {
				i = ViewIds.q0;
				FloatingActionButton secondFab = ViewBindings.findChildViewById(rootView, i);
				if (secondFab != null) {
					i = ViewIds.r0;
					CircularRevealFrameLayout revealLayout = ViewBindings.findChildViewById(rootView, i);
					if (revealLayout != null) {
						i = ViewIds.L0;
						// For each included layout, only the include's root view is found here.
						// Its own children are resolved by the nested binding's bind within that
						// sub-tree, and any failure there comes from that class, not from this
						// method. The local view is reused for all three includes.
						View view = ViewBindings.findChildViewById(rootView, i);
						if (view != null) {
							ListViewBinding leftPanel = ListViewBinding.bind(view);
							i = ViewIds.O0;
							view = ViewBindings.findChildViewById(rootView, i);
							if (view != null) {
								TextsRecyclerBinding rightPanel = TextsRecyclerBinding.bind(view);
								i = ViewIds.Q0;
								ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, i);
								if (switcher != null) {
									i = ViewIds.l1;
									NavigationView navigation = ViewBindings.findChildViewById(rootView, i);
									if (navigation != null) {
										i = ViewIds.t2;
										view = ViewBindings.findChildViewById(rootView, i);
										if (view != null) {
											ToolbarListBinding2 bottomBar = ToolbarListBinding2.bind(view);
											// drawer is passed twice, as root and as the drawer
											// field.
											return new DrawerMainBinding(drawer, fab, drawer, extendedFab, secondFab, revealLayout, leftPanel,
											                             rightPanel, switcher, navigation, bottomBar);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when one of the lookups here returned null. i still holds the id that
		// failed.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
