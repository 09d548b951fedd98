/*
 * Binds the drawer screen layout: the DrawerLayout root, its app bar, toolbar, navigation view, a
 * view stub, and an included playback panel wrapped by PlaybackPanelBinding. Both inflate
 * overloads end in bind, using PrimaryResourceIds.drawer. bind checks five ids in order, reuses
 * the root as drawer, and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class DrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as the root: bind fills it by casting rootView.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final PlaybackPanelBinding contentBinding;

  /**
   * An inflated ViewStub removes itself from its parent, so bind has to run while the stub is
   * still in the tree or this lookup returns null.
   */
  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final MaterialToolbar toolbar;

  private DrawerBinding(@NonNull final DrawerLayout rootView, @NonNull final AppBarLayout appBar,
      @NonNull final DrawerLayout drawer, @NonNull final NavigationView navigationView,
      @NonNull final PlaybackPanelBinding contentBinding, @NonNull final ViewStub stubView,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawer = drawer;
    this.navigationView = navigationView;
    this.contentBinding = contentBinding;
    this.stubView = stubView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; attaching
    // happens below only on request, and then parent must be non-null.
    final View root = inflater.inflate(PrimaryResourceIds.drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull final View rootView) {
    int id;
    // On any missing view the block is exited with id holding that view's id.
    missingId: {
      id = ViewIds.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a DrawerLayout, after only the app
      // bar lookup has run.
      final DrawerLayout drawer = (DrawerLayout) rootView;

      id = ViewIds.navigationView;
      final NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = ViewIds.playbackPanel;
      // The included panel is located as a plain View, null-checked, and only then bound by
      // PlaybackPanelBinding.bind.
      final View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      final PlaybackPanelBinding contentBinding = PlaybackPanelBinding.bind(contentView);

      id = ViewIds.stubView;
      final ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DrawerBinding((DrawerLayout) rootView, appBar, drawer, navigationView,
          contentBinding, stubView, toolbar);
    }
    // Example: if the app bar and navigation view exist but the playback panel is absent, id is
    // ViewIds.playbackPanel here and the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
