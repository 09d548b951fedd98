/*
 * Gives typed access to ten views under a CoordinatorLayout root: app bar, toolbar, floating
 * action button, a LinearLayout container, an image and title, a content layout, a progress bar, a
 * RecyclerView and a footer layout. bind looks each up by id in a fixed order and stops at the
 * first absent one with a NullPointerException naming it, so a returned binding never holds null.
 * Unlike AppBarListBinding it offers no inflate method, so callers must pass a tree already built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ToolbarListBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments follow bind's lookup order; each is stored in the field of the same name.
   */
  private ToolbarListBinding2(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout container, @NonNull FloatingActionButton fab,
      @NonNull ImageView image, @NonNull TextView title, @NonNull ConstraintLayout content,
      @NonNull ProgressBar progress, @NonNull RecyclerView list, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout footer) {
    this.root = root;
    this.appBar = appBar;
    this.container = container;
    this.fab = fab;
    this.footer = footer;
    this.image = image;
    this.title = title;
    this.content = content;
    this.progress = progress;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarListBinding2 bind(@NonNull View rootView) {
    // Set before each of the ten lookups; a break leaves it naming the failed one.
    int id;
    missingId: {
      id = ViewIds.appBar;
      // The appBar and toolbar ids are shared with AppBarListBinding, and progress with
      // ItemDetailBinding; each search stays within its own rootView.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.toolbarListContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.toolbarListFab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.toolbarListImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.toolbarListTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbarListContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Uses the plain list id also looked up by RecyclerHeaderBinding; the lookup here covers
      // only this root's subtree.
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarListFooter;
      // Looked up last, after the toolbar, so a layout missing several views reports whichever
      // comes first in this order.
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Cast to CoordinatorLayout only after all ten lookups succeed; another root type throws
      // ClassCastException.
      return new ToolbarListBinding2((CoordinatorLayout) rootView, appBar, container, fab, image,
          title, content, progress, list, toolbar, footer);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
