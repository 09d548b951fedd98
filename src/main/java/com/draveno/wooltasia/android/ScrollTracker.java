/*
 * Keeps the vertical delta of the most recent scroll event of a RecyclerView, resetting it to 0
 * when scrolling stops. It passes its threshold to a hook that subclasses can override.
 */
package com.draveno.wooltasia.android;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollTracker extends RecyclerView.OnScrollListener {
    /**
     * Holds only the last dy, not a running total. For example, scrolls of 30 and then 12 leave
     * 12.
     */
    private int scrollOffset = 0;
    private float threshold;

    public ScrollTracker(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Empty hook called after each scroll event; the final callbacks below make it the only
     * extension point.
     */
    public void onScrollProgress(RecyclerView recyclerView, float threshold) {
    }

    public float getScrollOffset() {
        return (float)this.scrollOffset;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            this.scrollOffset = 0;
        }
    }

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.scrollOffset = dy;
        this.onScrollProgress(recyclerView, this.threshold);
    }
}
