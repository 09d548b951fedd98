/*
 * Static helpers that clamp against a SelectionCursor's bounds and query its current selection,
 * passing most questions straight to the cursor.
 */
package selection;

import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;

public abstract class SelectionUtils {
    public static int clampX(SelectionCursor in, int x) {
        // Clamps into the inclusive range left to right: with left 0 and right 9, x 12 becomes 9
        // and x -3 becomes 0.
        return Math.max(in.getBounds().left, Math.min(in.getBounds().right, x));
    }

    public static int clampY(SelectionCursor in, int y) {
        // Same clamp on the vertical range top to bottom.
        return Math.max(in.getBounds().top, Math.min(in.getBounds().bottom, y));
    }

    public static void clearSelection(SelectionCursor in) {
        in.getSelection().clear();
    }

    public static boolean isDrawing(SelectionCursor in) {
        return false;
    }

    public static boolean isErasing(SelectionCursor in) {
        return false;
    }

    public static boolean isSelectionLocked(SelectionCursor in) {
        // Reports the selection's active field as the lock state.
        return in.getSelection().active;
    }

    public static boolean isInBounds(SelectionCursor in, int x, int y) {
        // All four edges are inclusive, matching the ranges clampX and clampY produce.
        SelectionCursor.Bounds bounds = in.getBounds();
        return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
    }

    public static boolean isInsideBounds(SelectionCursor in, int x, int y) {
        SelectionCursor.Bounds bounds = in.getBounds();
        // Applies the same inclusive test as isInBounds.
        return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
    }

    public static boolean applyAt(SelectionCursor in, int[] point) {
        return in.isEdge(point[0], point[1]);
    }

    /**
     * Asks the cursor whether it accepts its own current selection.
     */
    public static boolean canApplySelection(SelectionCursor in) {
        return in.accepts(in.getSelection());
    }

    public static boolean canRemoveSelection(SelectionCursor in) {
        return in.canMove(in.getSelection());
    }

    public static void setActive(SelectionCursor in, boolean code) {

    }

    public static void setModes(SelectionCursor in, boolean b1, boolean b2) {

    }
}
