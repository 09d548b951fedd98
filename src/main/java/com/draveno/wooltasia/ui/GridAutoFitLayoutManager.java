/*
 * Picks the grid's span count by dividing the usable width, or the usable height for a horizontal
 * grid, by a fixed column width in pixels. The constructor converts the dp width to pixels.
 * onLayoutChildren recomputes the span count only when the column width or the measured width has
 * changed, then hands off to GridLayoutManager.
 */
package com.draveno.wooltasia.ui;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that automatically adjusts the span count based on the available
 * width and column width.
 */
public class GridAutoFitLayoutManager extends GridLayoutManager {
    /**
     * Stored in pixels after dp conversion; it stays 0 until the constructor calls setColumnWidth.
     */
    private int columnWidth;
    private int lastWidth;
    /**
     * Both flags start true so the first layout pass with real sizes computes a span count.
     */
    private boolean spanCountStale = true;
    private boolean widthChanged = true;

    public GridAutoFitLayoutManager(
        Context context, int columnWidthDp, int orientation, boolean reverseLayout) {
        // A span count of 1 holds only until the first layout pass replaces it.
        super(context, 1, orientation, reverseLayout);
        this.setColumnWidth(resolveColumnWidth(context, columnWidthDp));
    }

    private int resolveColumnWidth(Context context, int width) {
        // A width of zero or less falls back to 196 dp. For example, at a display density of 2.0
        // that becomes 392 px.
        if (width <= 0) {
            width = 196;
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width, context.getResources().getDisplayMetrics());
        } else {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width, context.getResources().getDisplayMetrics());
        }
    }

    private void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored, so spanCountStale only flips on a real
        // change.
        if (newColumnWidth > 0 && newColumnWidth != this.columnWidth) {
            this.columnWidth = newColumnWidth;
            this.spanCountStale = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = this.getWidth();
        int height = this.getHeight();
        // lastWidth starts at 0, so the first layout with a nonzero width marks the width as
        // changed.
        if (width != this.lastWidth) {
            this.widthChanged = true;
            this.lastWidth = width;
        }

        // The stale-span path needs a positive column width and positive sizes. A width change
        // triggers a recompute on its own, because || binds looser than &&.
        if (this.spanCountStale && this.columnWidth > 0 && width > 0 && height > 0
            || this.widthChanged) {
            int totalSpace;
            if (this.getOrientation() == VERTICAL) {
                totalSpace = width - this.getPaddingRight() - this.getPaddingLeft();
            } else {
                totalSpace = height - this.getPaddingTop() - this.getPaddingBottom();
            }

            // Example: a width of 1000 with 20 px padding on each side leaves 960, and 960 / 392
            // gives 2 spans. The max with 1 keeps at least one span when the space is narrower
            // than one column.
            this.setSpanCount(Math.max(1, totalSpace / this.columnWidth));
            this.spanCountStale = false;
            this.widthChanged = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
