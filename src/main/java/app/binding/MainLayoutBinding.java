/*
 * Binds the main screen layout: app bar, toolbar, tabs, pager, seek bar, text labels, buttons, a
 * circle view and a sidebar fragment container. Both inflate overloads inflate the same layout
 * resource and pass its root to bind, which can also be called on a root inflated elsewhere. bind
 * requires all eleven children, and a single missing ID makes it throw instead of returning a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.draveno.wooltasia.android.CircleView;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final TextView labelsText;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final FragmentContainerView sidebarContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order follows the lookup order in bind, which differs from the field order above.
   * When adding a view, keep the constructor call in bind in step with this list.
   */
  private MainLayoutBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull ImageView backButton, @NonNull ImageView menuButton, @NonNull TextView labelsText,
      @NonNull CircleView circleView, @NonNull ViewPager2 pager, @NonNull SeekBar seekBar,
      @NonNull FragmentContainerView sidebarContainer, @NonNull TextView titleText,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.labelsText = labelsText;
    this.circleView = circleView;
    this.pager = pager;
    this.seekBar = seekBar;
    this.sidebarContainer = sidebarContainer;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root tag are not applied and the caller
    // must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's
    // attributes. attachToRoot stays false so the returned view is the layout root, not the
    // parent, and attaching is done explicitly below.
    View root = inflater.inflate(PrimaryResourceIds.mainLayout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because a null parent here
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported below.
    int id;
    // Lookups run from appBar to toolbar. If, say, both pager and toolbar are absent, the pager is
    // checked first and is the one reported.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ViewIds.labelsText;
      TextView labelsText = ViewBindings.findChildViewById(rootView, id);
      if (labelsText == null) {
        break missingId;
      }

      id = ViewIds.circleView;
      // findChildViewById is generic, so the cast to CircleView happens at this assignment. A view
      // of another type under this ID throws ClassCastException rather than yielding null.
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.sidebarContainer;
      FragmentContainerView sidebarContainer = ViewBindings.findChildViewById(rootView, id);
      if (sidebarContainer == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed. The root itself must be a ConstraintLayout
      // or the cast throws.
      return new MainLayoutBinding((ConstraintLayout) rootView, appBar, backButton, menuButton,
          labelsText, circleView, pager, seekBar, sidebarContainer, titleText, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
