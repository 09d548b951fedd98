/*
 * Inflates and binds a scrolling screen layout whose root is a NestedScrollView. Either inflate
 * overload builds the view tree from scrollScreenLayout and passes it to bind. bind finds twenty
 * required descendants by id in a fixed order and throws naming the first absent one; it can also
 * be called on a tree inflated elsewhere. A returned binding therefore has every public field set.
 * contentScroll is the root itself, not a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ScrollScreenBinding implements ViewBinding {
    /**
     * The inflated or supplied root; contentScroll refers to the same object.
     */
    private final NestedScrollView rootScroll;

    /**
     * Found by id under the root, so it is the AppBarLayout inside this scroll view, not a parent
     * of it.
     */
    public final AppBarLayout appBar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView summaryText;

    public final ImageView coverImage;

    public final TextView authorText;

    public final TextView categoryText;

    public final ImageView thumbImage;

    public final ProgressBar loadingBar;

    /**
     * Set from the root cast to NestedScrollView, never from a findChildViewById call.
     */
    public final NestedScrollView contentScroll;

    /**
     * This divider and the next two are typed as plain View, so any view class under their ids
     * passes the lookup.
     */
    public final View topDivider;

    public final View middleDivider;

    public final View bottomDivider;

    public final TextView ratingText;

    public final RecyclerView itemList;

    public final TextView emptyText;

    public final TextView errorText;

    /**
     * Typed as MaterialToolbar, so a platform or AppCompat Toolbar under scrollToolbar would fail
     * the cast.
     */
    public final MaterialToolbar toolbar;

    public final TextView countText;

    public final ImageView badgeImage;

    private ScrollScreenBinding(NestedScrollView rootScroll, AppBarLayout appBar, TextView titleText,
            TextView subtitleText, TextView dateText, TextView summaryText, ImageView coverImage,
            TextView authorText, TextView categoryText, ImageView thumbImage,
            ProgressBar loadingBar, NestedScrollView contentScroll, View topDivider,
            View middleDivider, View bottomDivider, TextView ratingText, RecyclerView itemList,
            TextView emptyText, TextView errorText, MaterialToolbar toolbar, TextView countText,
            ImageView badgeImage) {
        this.rootScroll = rootScroll;
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.summaryText = summaryText;
        this.coverImage = coverImage;
        this.authorText = authorText;
        this.categoryText = categoryText;
        this.thumbImage = thumbImage;
        this.loadingBar = loadingBar;
        this.contentScroll = contentScroll;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.ratingText = ratingText;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.toolbar = toolbar;
        this.countText = countText;
        this.badgeImage = badgeImage;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    /**
     * Passes no parent, so the root gets no layout params derived from a parent and stays detached
     * until the caller adds it.
     */
    public static ScrollScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since parent.addView would otherwise throw
     * NullPointerException.
     */
    public static ScrollScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that LayoutInflater returns the inflated root rather than
        // parent, while still using parent, when given, to build the root's layout params.
        View root = inflater.inflate(PrimaryResourceIds.scrollScreenLayout, parent, false);
        if (attachToParent) {
            // The attachment is done by hand after inflation, which gives the same result as
            // inflating with attachToRoot true but keeps root as the returned view.
            parent.addView(root);
        }
        // bind runs after addView, so a missing required view throws with the root already added
        // to parent.
        return bind(root);
    }

    /**
     * Twenty lookups run in the written order, with the root cast placed between scrollLoading and
     * scrollTopDivider; the first failure of either kind ends the method.
     */
    public static ScrollScreenBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.scrollAppBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.scrollTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.scrollSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.scrollDate;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.scrollSummary;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = ViewIds.scrollCover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.scrollAuthor;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = ViewIds.scrollCategory;
            TextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }

            id = ViewIds.scrollThumb;
            ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = ViewIds.scrollLoading;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // A non-NestedScrollView root throws ClassCastException here, after ten lookups have
            // passed and before the divider lookups run.
            NestedScrollView contentScroll = (NestedScrollView) rootView;

            id = ViewIds.scrollTopDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ViewIds.scrollMiddleDivider;
            View middleDivider = ViewBindings.findChildViewById(rootView, id);
            if (middleDivider == null) {
                break missingId;
            }

            id = ViewIds.scrollBottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = ViewIds.scrollRating;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = ViewIds.scrollList;
            // Only checked for presence; the RecyclerView receives no adapter or layout manager in
            // this code.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.scrollEmpty;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.scrollError;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.scrollToolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.scrollCount;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.scrollBadge;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // Reached only when all twenty views were found; contentScroll and the first argument
            // are the same cast of rootView.
            return new ScrollScreenBinding((NestedScrollView) rootView, appBar, titleText,
                    subtitleText, dateText, summaryText, coverImage, authorText, categoryText,
                    thumbImage, loadingBar, contentScroll, topDivider, middleDivider, bottomDivider,
                    ratingText, itemList, emptyText, errorText, toolbar, countText, badgeImage);
        }
        // Example: if the divider views exist but nothing has scrollRating, id holds scrollRating
        // at the break and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
