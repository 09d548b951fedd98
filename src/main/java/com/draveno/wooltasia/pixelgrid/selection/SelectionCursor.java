/*
 * Declares the cursor state and stepping that selection navigators work through: lock,
 * auto-advance and wrap flags, bounds, handedness, the current selection, and movement with next
 * and previous. HandedNavigator reads the handedness and bounds and drives next, previous,
 * setAutoAdvance and configureMove.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import com.draveno.wooltasia.common.Handedness;

import org.joda.time.Instant;

public interface SelectionCursor {

    void setLocked(boolean locked);

    void setAutoAdvance(boolean autoAdvance);

    void setWrapAround(boolean wrapAround);

    int indexOf(int y, int x);

    Handedness getHandedness();

    boolean isAvailable(int index);

    boolean accepts(Selection selection);

    void setTimestamp(Instant timestamp);

    int measure(int value);

    void setBounds(int left, int top, int right, int bottom);

    void configureMove(boolean first, boolean second);

    boolean canMove(Selection selection);

    SelectionNavigator getNavigator();

    void reset();

    int lengthOf(int index);

    Bounds getBounds();

    Selection getSelection();

    void setHighlighted(boolean should);

    boolean isFinished();

    boolean isInside(int xPos, int yPos);

    boolean next();

    boolean previous();

    boolean isAtStart();

    boolean hitTest(float value, float maxY, String name);

    boolean isEdge(int expected, int maxX);

    boolean isCorner(int x, int y);

    boolean isEmpty();

    boolean isAligned(int[] point);

    void setHighlightLayer(boolean visible);

    /**
     * The selection is drawn the same over the bead layer as without it, so nothing changes by
     * default.
     */
    default void setMaskLayer(boolean visible) {
    }

    /**
     * Plain mutable holder of four edges; the constructor checks nothing, so left <= right and top
     * <= bottom are up to the caller. HandedNavigator wraps selections onto its left and right
     * values.
     */
    class Bounds {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
