/*
 * Holds typed references to the views of one circle item layout. bind looks up four required
 * children of a ConstraintLayout root by id, in a fixed order, and either returns a binding
 * holding all four or throws naming the first one that is absent. The private constructor is
 * reached only through bind, so every public field is non-null once a binding exists. getRoot
 * hands back the same view that was passed to bind.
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

public final class CircleItemBinding2 implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; a root of any other type makes bind throw
     * ClassCastException, but only after all four lookups have succeeded.
     */
    private final ConstraintLayout rootLayout;

    public final TextView nameText;

    public final TextView valueText;

    public final CircleView circleView;

    public final ImageView arrowImage;

    private CircleItemBinding2(ConstraintLayout rootLayout, TextView nameText, TextView valueText,
            CircleView circleView, ImageView arrowImage) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.valueText = valueText;
        this.circleView = circleView;
        this.arrowImage = arrowImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static CircleItemBinding2 bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.itemName;
            // findChildViewById takes its return type from this variable, so a view with this id
            // but of another class fails with ClassCastException here instead of breaking out.
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.circleItemValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.itemCircle;
            CircleView circleView = ViewBindings.findChildViewById(rootView, id);
            if (circleView == null) {
                break missingId;
            }

            id = ViewIds.circleItemArrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views, which is what lets the public
            // fields be read without null checks.
            return new CircleItemBinding2((ConstraintLayout) rootView, nameText, valueText,
                    circleView, arrowImage);
        }
        // Example: if itemName is found but circleItemValue is not, id still holds circleItemValue
        // at the break, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
