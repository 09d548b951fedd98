package com.draveno.wooltasia.pixelgrid.selection;

import com.draveno.wooltasia.common.entity.Project;

import app.editor.PixelDirection;

import selection.GridSettings;

/**
 * Positions are int[] pairs of {x, y}.
 */
public interface SelectionNavigator {
    void setColorAt(Project project, int x, int y, boolean value);

    boolean isReady();

    int[] previousPosition(SelectionCursor cursor, Selection selection);

    PixelDirection previousMove(SelectionCursor cursor, Selection selection, Selection.Direction direction);

    boolean isComplete();

    int[] findNearest(Project project, int[] point);

    void stepBack(SelectionCursor cursor);

    boolean tryMove(SelectionCursor cursor, Selection selection, Selection.Direction direction, float startX, float startY, String cursorId);

    int[] findNextValid(Project project, int[] point);

    Point resolveBounds(SelectionCursor cursor, GridSettings settings);

    void applySelection(SelectionCursor cursor, Selection selection);

    int[] startPosition(Project project);

    boolean isValid(Project project, int[] position);

    int[] getOrigin(Project project);

    void markPixels(Project project, int[] point, boolean filled);

    boolean isInsideGrid(Project project, int x, int y);

    int[][] getOffsets(SelectionCursor cursor, Selection.Direction direction);

    void advance(SelectionCursor cursor);

    int[] getEndPoint(Project project);

    PixelDirection moveFor(Project project, int x, int y);

    int[] nextPosition(SelectionCursor cursor, Selection selection);

    void clearSelection(SelectionCursor cursor, Selection selection);

    /**
     * In free mode the user picks cells anywhere on the grid instead of following the
     * technique's path: the tools that are always complete (single cells, blocks).
     */
    default boolean isFreeMode() {
        return isComplete();
    }

    /**
     * Whether a single tap selects a cell: the tools that are ready without a path.
     */
    default boolean isTapEnabled() {
        return isReady();
    }

    abstract class Offsets {
        // Offsets along the x axis up to size in both directions, without the origin.
        public static int[][] axisOffsets(int size) {
            // Holds exactly 2*size slots, size on each side of the origin. Size 0 gives an empty
            // array, and a negative size throws NegativeArraySizeException.
            int[][] offsets = new int[size * 2][2];
            int used = 0;
            // Goes in ascending x. For size 1 this gives {-1,0}, then {1,0}.
            for (int i = -size; i < size + 1; i++) {
                if (i == 0) continue;
                int[] pair = offsets[used];
                pair[0] = i;
                pair[1] = 0;
                used++;
            }
            return offsets;
        }

        // All offsets in the square of radius size around the origin, without the origin.
        public static int[][] ringOffsets(int size) {
            // This is (2*size+1)^2 cells minus the origin. Size 1 gives 9 - 1 = 8.
            int[][] offsets = new int[(size * 2 + 1) * (size * 2 + 1) - 1][2];
            int used = 0;
            // Fills row by row from y = -size with x ascending, so the first pair is {-size,-size}
            // and the last is {size,size}.
            for (int y = -size; y < size + 1; y++) {
                for (int x = -size; x < size + 1; x++) {
                    if (x == 0 && y == 0) continue;
                    int[] pair = offsets[used];
                    pair[0] = x;
                    pair[1] = y;
                    used++;
                }
            }

            return offsets;
        }
    }

    /**
     * scale is null unless the three-argument constructor supplies one.
     */
    class Point {
        private float x;
        private float y;
        private Float scale;

        public Point(float x, float y) {
            this(x, y, null);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public Float getScale() {
            return scale;
        }

        public Point(float x, float y, Float scale) {
            this.x = x;
            this.y = y;
            this.scale = scale;
        }
    }
}
