/*
 * Lays out recycler items in a grid whose column count follows the view's width: each measure pass
 * divides the measured width by a fixed column width and sets that span count on the grid manager
 * made in the constructor. The inner manager reads the same width to pad both sides equally,
 * centering the columns. Adapters implementing SpanSizeProvider may also supply per-item span
 * sizes.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {
    private int columnWidth;
    private GridLayoutManager layoutManager;

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A value of -1 means no column width, so onMeasure keeps the single span and the padding
        // is left unchanged.
        columnWidth = -1;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = { android.R.attr.columnWidth };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        layoutManager = new CenteredGridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure( int widthSpec, int heightSpec ) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // For example, a 1080 px measured width with 300 px columns gives 3 spans, and the max
            // keeps at least one span when a column is wider than the view.
            int spanCount = Math.max(
                    1,
                    getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // An adapter without a SpanSizeProvider, or with a null lookup, leaves the manager's
        // current lookup in place.
        if (! (adapter instanceof SpanSizeProvider)) {
            return;
        }

        GridLayoutManager.SpanSizeLookup spanSizeLookup
                = ((SpanSizeProvider) adapter).getSpanSizeLookup();
        if (spanSizeLookup == null) {
            return;
        }

        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    public void setColumnWidth( int width ) {
        columnWidth = width;
    }

    public void setColumnWidthDip( int dip ) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        int pixels = (int) (dip * scale);
        setColumnWidth(pixels);
    }

    public class CenteredGridLayoutManager extends GridLayoutManager {
        public CenteredGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override public int getPaddingLeft() {
            final int itemSpan = columnWidth * getSpanCount();
            if (columnWidth <= 0 || itemSpan >= getMeasuredWidth()) {
                return super.getPaddingLeft();
            }

            // Leftover width is split into spanCount+1 equal gaps: 1080 px with three 300 px
            // columns leaves 180 px, so 45 px goes on each side.
            final float space = getMeasuredWidth()/(getSpanCount()+1.f)
                    - itemSpan/(getSpanCount()+1.f);
            return Math.round(space);
        }

        @Override public int getPaddingRight() {
            return getPaddingLeft();
        }
    }
}
