/*
 * Text view that reads four drawable resource ids from its layout attributes and places the
 * drawables at its left, top, right and bottom edges at their intrinsic sizes. Drawables are
 * loaded through AppCompatResources, which can inflate vector drawables on older platforms.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.AttributeResourceIds;

/** VectorDrawable-friendly {@code TextView}. */
public class VectorTextView extends AppCompatTextView {
    /**
     * Each id stays 0 when its attribute is absent, which means no drawable on that side.
     */
    int leftDrawableId = 0;
    int rightDrawableId = 0;
    int topDrawableId = 0;
    int bottomDrawableId = 0;

    public VectorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private Drawable loadDrawable( Context context, int id ) {
        if (id == 0) return null;

        return AppCompatResources.getDrawable(context, id);
    }

    private void readAttributes(
            Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes are styled through the theme, so theme defaults apply. defStyleAttr is 0
        // from the constructor, and no default style resource is used.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs,
                AttributeResourceIds.VECTOR_TEXT_VIEW,
                defStyleAttr,
                0);

        try {
            bottomDrawableId = attributes.getResourceId(
                    AttributeResourceIds.VECTOR_TEXT_VIEW_BOTTOM, 0);
            leftDrawableId = attributes.getResourceId(
                    AttributeResourceIds.VECTOR_TEXT_VIEW_LEFT, 0);
            rightDrawableId = attributes.getResourceId(
                    AttributeResourceIds.VECTOR_TEXT_VIEW_RIGHT, 0);
            topDrawableId = attributes.getResourceId(
                    AttributeResourceIds.VECTOR_TEXT_VIEW_TOP, 0);
        } finally {
            // Recycling in finally returns the typed array even if a lookup throws.
            attributes.recycle();
        }

        Drawable bottom = loadDrawable(context, bottomDrawableId);
        Drawable left = loadDrawable(context, leftDrawableId);
        Drawable right = loadDrawable(context, rightDrawableId);
        Drawable top = loadDrawable(context, topDrawableId);
        // The order here is left, top, right, bottom, unlike the reading order above.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
