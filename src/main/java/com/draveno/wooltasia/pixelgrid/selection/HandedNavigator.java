/*
 * Moves a selection horizontally along grid rows in a direction set by handedness, and wraps it to
 * the opposite edge of the cursor bounds one row over when it reaches a border. directionSign
 * turns the cursor's handedness multiplier into the step sign shared by previousPosition,
 * nextPosition and previousMove, while moveFor derives the NEXT sign from the project's technique.
 * findNearest and findNextValid both go through resolveWithFallback, which moves to an adjacent
 * row when the horizontal step leaves the grid. The start lies on the last row and the end on row
 * 0.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.settings.PreferenceSubdivideLargerSections;

import app.editor.PixelDirection;

import java.util.Locale;

public class HandedNavigator extends SelectionTool {
    /**
     * Read once, blocking until the preference emits its first value, so later changes do not
     * reach this instance.
     */
    private final Boolean subdivideLargerSections = (Boolean) (new PreferenceSubdivideLargerSections(wtContext)).getValue().blockingFirst();

    // Horizontal step (-1 or 1) for the given direction, depending on the cursor's handedness.
    private int directionSign(SelectionCursor cursor, Selection.Direction direction) {
        int handedness = cursor.getHandedness().getDirectionMultiplier();
        int sign = direction == Selection.Direction.NEXT ? handedness : -handedness;
        // Negated, so NEXT yields minus the multiplier and PREVIOUS the multiplier itself; a
        // multiplier of 1 gives -1 for NEXT.
        return -sign;
    }

    @Override
    public int[] previousPosition(SelectionCursor cursor, Selection selection) {
        SelectionCursor.Bounds bounds = cursor.getBounds();
        int sign = directionSign(cursor, Selection.Direction.PREVIOUS);

        // Sign -1 moves toward lower x, sign 1 toward higher x; at the matching border the
        // selection wraps to the opposite bounds edge on the row above, e.g. bounds 0 to 9, minX
        // 0, minY 5 and sign -1 give {9, 4}.
        switch (sign) {
            case -1:
                if (selection.touchesBorder(bounds, Selection.Border.LEFT)) {
                    return new int[]{bounds.right, selection.getMinY() - 1};
                } else {
                    return new int[]{selection.getMinX() - 1, selection.getMinY()};
                }
            case 1:
                if (selection.touchesBorder(bounds, Selection.Border.RIGHT)) {
                    return new int[]{bounds.left, selection.getMinY() - 1};
                } else {
                    return new int[]{selection.getMaxX() + 1, selection.getMinY()};
                }
        }
        // Reached only when the multiplier is neither 1 nor -1.
        throw new RuntimeException(String.format(Locale.ENGLISH, "cannot handle direction (%d)", sign));
    }

    @Override
    public PixelDirection previousMove(SelectionCursor cursor, Selection selection, Selection.Direction direction) {
        int sign = directionSign(cursor, direction);
        return new PixelDirection(sign, 0);
    }

    @Override
    public int[] findNearest(Project project, int[] location) {
        if (!hasPoint(project, location)) return null;
        PixelDirection direction = getOffset(project, location);
        if (direction == null) return null;
        return resolveWithFallback(project, direction, PixelDirection.DOWN, location);
    }

    @Override
    public void stepBack(SelectionCursor cursor) {
        // Auto-advance is off only around previous() and configureMove and is then switched on, so
        // it always ends enabled, even if it was off before.
        cursor.setAutoAdvance(false);
        cursor.previous();
        cursor.configureMove(false, false);
        cursor.setAutoAdvance(true);
    }

    @Override
    public int[] findNextValid(Project project, int[] location) {
        if (!hasPoint(project, location)) return null;

        PixelDirection direction = getOffset(project, location);
        if (direction == null) return null;

        return resolveWithFallback(project, direction.opposite(), PixelDirection.UP, location);
    }

    // Steps in the first direction; past the row's end, steps in the fallback direction and wraps to the other side.
    public int[] resolveWithFallback(Project project, PixelDirection first, PixelDirection fallback, int[] location) {
        int[] originX = transformPoint(location, first);
        if (!hasPoint(project, originX)) {
            // After a LEFT step the fallback point jumps to the last column, e.g. 19 on a 20-wide
            // grid, after RIGHT to column 0; other first directions keep its x.
            originX = transformPoint(location, fallback);
            if (first.equals(PixelDirection.LEFT)) {
                originX[0] = project.getSizeX() - 1;
            } else if (first.equals(PixelDirection.RIGHT)) {
                originX[0] = 0;
            }
        }
        // The fallback can leave the grid too, e.g. past the first or last row, and then there is
        // no result.
        if (!hasPoint(project, originX)) return null;
        return originX;
    }

    @Override
    public int[] startPosition(Project project) {
        Handedness handedness = Handedness.valueByKey(project.getValtanexTechnique().getHandedness());

        // Right-handed starts at column 0, any other handedness at the last column; a 20 by 30
        // left-handed grid gives {19, 29}.
        int multiplier = (handedness == Handedness.RIGHT_HANDED) ? 0 : 1;

        return new int[]{multiplier * (project.getSizeX() - 1), project.getSizeY() - 1};
    }

    @Override
    public boolean isAcceptable(Selection selection, String input, int baseX, int baseY, boolean enabled, boolean allowed) {
        if (subdivideLargerSections) {
            // With subdivision on, only selections of at most 9 points pass; input, base
            // coordinates and enabled are not consulted.
            return allowed && selection.getPointCount() < 10;
        } else {
            return allowed;
        }
    }

    @Override
    public int[][] getOffsets(SelectionCursor cursor, Selection.Direction direction) {
        return Offsets.axisOffsets(1);
    }

    @Override
    public void advance(SelectionCursor cursor) {
        cursor.next();
    }

    @Override
    public int[] getEndPoint(Project project) {
        // Left-handed ends at column 0, any other handedness at the last column.
        return new int[]{(getProjectHandedness(project) == Handedness.LEFT_HANDED) ? 0 : project.getSizeX() - 1, 0};
    }

    @Override
    public PixelDirection moveFor(Project project, int x, int y) {
        Handedness handedness = Handedness.valueByKey(project.getValtanexTechnique().getHandedness());
        // Ignores x and y and matches the NEXT sign of directionSign, but takes handedness from
        // the project.
        return new PixelDirection(-handedness.getDirectionMultiplier(), 0);
    }

    @Override
    public int[] nextPosition(SelectionCursor cursor, Selection selection) {
        SelectionCursor.Bounds bounds = cursor.getBounds();
        int sign = directionSign(cursor, Selection.Direction.NEXT);

        switch (sign) {
            case -1:
                // As in previousPosition, except the wrap goes to minY + 1; bounds 0 to 9, sign 1
                // at the right border and minY 5 give {0, 6}.
                if (selection.touchesBorder(bounds, Selection.Border.LEFT)) {
                    return new int[]{bounds.right, selection.getMinY() + 1};
                } else {
                    return new int[]{selection.getMinX() - 1, selection.getMinY()};
                }
            case 1:
                if (selection.touchesBorder(bounds, Selection.Border.RIGHT)) {
                    return new int[]{bounds.left, selection.getMinY() + 1};
                } else {
                    return new int[]{selection.getMaxX() + 1, selection.getMinY()};
                }
        }
        throw new RuntimeException(String.format(Locale.ENGLISH, "cannot handle direction (%d)", sign));
    }
}
