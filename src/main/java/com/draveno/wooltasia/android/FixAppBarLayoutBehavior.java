/*
 * App bar behavior that, after the base handling of each nested pre-scroll and scroll, halts a
 * fling once the bar can move no further. An offset of zero means fully expanded, and minus the
 * total scroll range means fully collapsed. A fling toward an edge the bar already sits at is
 * stopped on the scrolling target. Touch scrolls pass through unchanged.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/** Stops non-touch (fling) nested scrolling once the app bar has reached its top or bottom edge. */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {}

    public FixAppBarLayoutBehavior( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    @Override public void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            int dx, int dy, int[] consumed,
            int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The full requested dy is checked here, not just the part left over.
        stopScrollAtEdge(dy, child, target, type);
    }

    @Override public void onNestedScroll(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout abl,
            View target,
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);

        stopScrollAtEdge(dyUnconsumed, abl, target, type);
    }

    private void stopScrollAtEdge(int dyUnconsumed, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            // With a 200 px scroll range, the collapsed offset is -200.
            int topScrollRange = -abl.getTotalScrollRange();

            if (dyUnconsumed < 0 && offset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);

            } else if (dyUnconsumed > 0 && offset == topScrollRange) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
