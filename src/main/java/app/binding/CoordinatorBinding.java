/*
 * Binds the coordinator screen layout: app bar, bottom bar, toolbar, navigation and action
 * buttons, scroll view and list, plus two included sub-layouts that are passed to
 * EmptyBinding.bind and ImageItemBinding.bind. The one-argument inflate delegates to the
 * three-argument one with no parent, which inflates PrimaryResourceIds.coordinator and passes the
 * root to bind. bind resolves nine ids in a fixed order inside a labeled block and builds the
 * binding only when all are found; the first missing id leaves the block and is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomAppBar bottomBar;

  @NonNull
  public final ImageButton navButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EmptyBinding contentBinding;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageItemBinding headerBinding;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialToolbar toolbar;

  private CoordinatorBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final BottomAppBar bottomBar,
      @NonNull final ImageButton navButton, @NonNull final NestedScrollView scrollView,
      @NonNull final EmptyBinding contentBinding, @NonNull final ImageButton actionButton,
      @NonNull final ImageItemBinding headerBinding, @NonNull final RecyclerView listView,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.navButton = navButton;
    this.scrollView = scrollView;
    this.contentBinding = contentBinding;
    this.actionButton = actionButton;
    this.headerBinding = headerBinding;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflater has no source for layout params, so the root's own layout_
    // attributes are not applied until it is added to a parent elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so bind always receives the
    // inflated root rather than the parent.
    final View root = inflater.inflate(PrimaryResourceIds.coordinator, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull final View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out leaves id naming exactly the view
    // that could not be found.
    missingId: {
      id = ViewIds.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.bottomBar;
      final BottomAppBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.navButton;
      final ImageButton navButton = ViewBindings.findChildViewById(rootView, id);
      if (navButton == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.emptyContent;
      // The included layout is fetched as a plain View and only passed on after the null check, so
      // EmptyBinding.bind is never handed null from here.
      final View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      final EmptyBinding contentBinding = EmptyBinding.bind(contentView);

      id = ViewIds.listActionButton;
      final ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Same pattern as the empty-content include: the header root is checked for null first, then
      // wrapped by ImageItemBinding.bind.
      final View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      final ImageItemBinding headerBinding = ImageItemBinding.bind(headerView);

      id = ViewIds.listView;
      final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; the cast runs only after all nine lookups succeed,
      // so a missing child is reported before a wrong root type.
      return new CoordinatorBinding((CoordinatorLayout) rootView, appBar, bottomBar, navButton,
          scrollView, contentBinding, actionButton, headerBinding, listView, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
