/*
 * Binds a detail row layout by looking up eleven required descendants of a ConstraintLayout root
 * by id, one after another. The first absent id stops the lookups and is thrown with its resource
 * name. The private constructor runs only when all eleven are present, so every public field of a
 * built binding is non-null and points into the tree that getRoot returns. The lookups are scoped
 * to the given root, so ids that the circle item binding also uses, itemName and itemCircle,
 * resolve to this layout's own views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.draveno.wooltasia.android.CircleView;

public final class DetailItemBinding implements ViewBinding {
    /**
     * The view given to bind, exposed only through getRoot and not looked up by id.
     */
    private final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    /**
     * The CircleView is found under itemCircle, the same id the circle item binding reads for its
     * circleView.
     */
    public final CircleView progressCircle;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    /**
     * Typed as plain View, so whatever view class the layout uses under detailDivider satisfies
     * the lookup.
     */
    public final View dividerView;

    private DetailItemBinding(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText,
            TextView detailText, CircleView progressCircle, ImageView leftImage,
            ImageView rightImage, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, View dividerView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.progressCircle = progressCircle;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.dividerView = dividerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in the order written and the rest are skipped after a miss, so reordering them
     * changes which id a layout with several missing views reports.
     */
    public static DetailItemBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.detailTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.detailSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.itemName;
            // detailText comes from itemName, the id that the circle item binding reads as its
            // nameText.
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.itemCircle;
            CircleView progressCircle = ViewBindings.findChildViewById(rootView, id);
            if (progressCircle == null) {
                break missingId;
            }

            id = ViewIds.detailLeft;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ViewIds.detailRight;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = ViewIds.rowPrimary;
            // The variable type decides the cast: here rowPrimary must be a TextView, while the
            // settings binding reads the same id as a ConstraintLayout in its own layout.
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.rowSecondary;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.detailThird;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ViewIds.detailFourth;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ViewIds.detailDivider;
            // A missing divider rejects the whole binding just like a missing text or image, even
            // though any View type is accepted.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root cast happens only here, after all eleven lookups succeed, so a root that is
            // not a ConstraintLayout throws ClassCastException rather than the missing-view
            // exception.
            return new DetailItemBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    detailText, progressCircle, leftImage, rightImage, firstText, secondText,
                    thirdText, fourthText, dividerView);
        }
        // Example: with titleText and subtitleText present but no view under itemName, id still
        // holds itemName, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
