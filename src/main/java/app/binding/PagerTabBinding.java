/*
 * Binds the pager-and-tabs screen layout, whose ConstraintLayout root holds a toolbar, a
 * LockableTabLayout, a ViewPager2, a fragment container, top and bottom panels with texts, an
 * icon, a progress bar and an action button. The one-argument inflate supplies a null parent to
 * the three-argument one, which inflates PrimaryResourceIds.pagerTab and passes the root to bind.
 * bind looks up thirteen ids in a fixed order, reuses the root as container, and constructs the
 * binding only when all are present. The first id that cannot be found is named in a
 * NullPointerException, so no partly filled binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.draveno.wooltasia.android.LockableTabLayout;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class PagerTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Found by id like the other children; it is a FrameLayout separate from the pager.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Same object as the root: bind casts rootView instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LockableTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private PagerTabBinding(@NonNull final ConstraintLayout rootView, @NonNull final ViewPager2 pager,
      @NonNull final FrameLayout fragmentContainer, @NonNull final ConstraintLayout topPanel,
      @NonNull final ConstraintLayout bottomPanel, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final ImageView icon,
      @NonNull final TextView leftText, @NonNull final TextView rightText,
      @NonNull final ProgressBar progress, @NonNull final MaterialButton actionButton,
      @NonNull final ConstraintLayout container, @NonNull final LockableTabLayout tabLayout,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.fragmentContainer = fragmentContainer;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon = icon;
    this.leftText = leftText;
    this.rightText = rightText;
    this.progress = progress;
    this.actionButton = actionButton;
    this.container = container;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTabBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerTabBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is what bind receives.
    final View root = inflater.inflate(PrimaryResourceIds.pagerTab, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTabBinding bind(@NonNull final View rootView) {
    // Holds the id being searched; a failed lookup breaks out with id still naming the absent
    // view.
    int id;
    missingId: {
      id = ViewIds.pager;
      // findChildViewById searches only descendants of the root, not the root itself, and returns
      // null when no view has the id.
      final ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      final FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.topPanel;
      final ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = ViewIds.bottomPanel;
      final ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.leftText;
      final TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.rightText;
      final TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The progress bar uses ViewIds.pagerProgress, so a view under another progress id elsewhere
      // in the layout does not satisfy this lookup.
      id = ViewIds.pagerProgress;
      final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Placed after eleven successful lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when none of those children was missing.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.tabLayout;
      final LockableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; rootView is passed both as the root and
      // as container.
      return new PagerTabBinding((ConstraintLayout) rootView, pager, fragmentContainer, topPanel,
          bottomPanel, titleText, subtitleText, icon, leftText, rightText, progress, actionButton,
          container, tabLayout, toolbar);
    }
    // Example: if every view up to the action button is present but tabLayout is not, id equals
    // ViewIds.tabLayout here and getResourceName supplies its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
