package com.draveno.wooltasia.pixelgrid.selection;

import app.editor.PixelDirection;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Border;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Direction;
import com.draveno.wooltasia.settings.PreferenceSubdivideLargerSections;

import java.util.Locale;

/**
 * Walks row by row, reversing the horizontal direction on every row. Sections can be limited in
 * size by a preference.
 */
public class SubdividingSelectionRule extends SelectionTool {

    /**
     * Read once when the rule is created, so later preference changes do not affect this instance.
     */
    private final Boolean useSubdivision = (Boolean) new PreferenceSubdivideLargerSections(wtContext).getValue().blockingFirst();

    /**
     * Detects the next direction to iterate to in order to fill up the grid.
     *
     * @param cursor the cursor providing the handedness
     * @param direction the direction to move in
     * @param y the row the detection is based on
     * @return -1 (left) or 1 (right)
     */
    private int stepDirection(SelectionCursor cursor, Direction direction, int y) {
        // Even rows step -1 and odd rows +1, times the handedness multiplier, and PREVIOUS negates
        // the result. The switches below accept only -1 and 1.
        int step = (y % 2 == 0) ? -1 : 1;
        step *= cursor.getHandedness().getDirectionMultiplier();

        return (direction == Direction.NEXT)
            ? step
            : -step;
    }

    @Override
    public int[] previousPosition(SelectionCursor cursor, Selection selection) {
        // Move along the row, or to the previous row once the border is reached
        SelectionCursor.Bounds bounds = cursor.getBounds();

        // Direction is taken from the selection's top row (minY).
        int dir = stepDirection(cursor, Direction.PREVIOUS, selection.getMinY());
        switch (dir) {
        case -1:
            // At the border the x stays the same and the row changes; otherwise the step goes one
            // cell past the selection's edge.
            return selection.touchesBorder(bounds, Border.LEFT)
                // Touches the border, change to the previous row
                ? new int[] { selection.getMinX(), selection.getMinY() - 1 }

                // Continue along the row
                : new int[] { selection.getMinX() - 1, selection.getMinY() };

        case 1:
            return selection.touchesBorder(bounds, Border.RIGHT)
                // Touches the border, change to the previous row
                ? new int[] { selection.getMaxX(), selection.getMinY() - 1 }

                // Continue along the row
                : new int[] { selection.getMaxX() + 1, selection.getMinY() };

        default:
            throw new RuntimeException(String.format(Locale.ENGLISH, "cannot handle direction (%d)", dir));
        }
    }

    @Override
    public PixelDirection previousMove(SelectionCursor cursor, Selection selection, Direction direction) {
        // The move is purely horizontal; the row change happens only in the position methods.
        return new PixelDirection(stepDirection(cursor, direction, selection.getMinY()), 0);
    }

    @Override
    public int[] findNearest(Project project, int[] targetPosition) {
        // Must be a valid point
        if (!hasPoint(project, targetPosition)) {
            return null;
        }

        // Then get the offset related to the above point
        PixelDirection pixelDirection = getOffset(project, targetPosition);
        if (pixelDirection == null) {
            return null;
        }

        // The subdividing direction and search direction are always orthogonal
        return findAlternative(project, pixelDirection, PixelDirection.DOWN, targetPosition);
    }

    @Override
    public void stepBack(SelectionCursor cursor) {
        cursor.setAutoAdvance(false);
        cursor.previous();
        // Clears the selection marking without recording any timing (postUpdate false).
        cursor.configureMove(false, false);
        cursor.setAutoAdvance(true);
    }

    @Override
    public int[] findNextValid(Project project, int[] targetPosition) {
        // Must be a valid point
        if (!hasPoint(project, targetPosition)) {
            return null;
        }

        // Then get the offset related to the above point
        PixelDirection pixelDirection = getOffset(project, targetPosition);
        if (pixelDirection == null) {
            return null;
        }

        // The subdividing direction and search direction are always orthogonal
        return findAlternative(project, pixelDirection.opposite(), PixelDirection.UP, targetPosition);
    }

    @Override
    public int[] startPosition(Project project) {
        Handedness handedness = Handedness.valueByKey(project.getValtanexTechnique().getHandedness());
        int step = (handedness == Handedness.RIGHT_HANDED)
            ? 0
            : 1;

        // Always initialize at the very bottom
        return new int[] {
            ((step + project.getSizeY() + 1) % 2) * (project.getSizeX() - 1),
            project.getSizeY() - 1
        };
    }

    @Override
    public boolean isAcceptable(Selection selection, String origin, int x, int y, boolean canWrapAround, boolean canAccept) {
        // When subdividing, sections are limited to fewer than 10 points
        return useSubdivision
            ? canAccept && (selection.getPointCount() < 10)
            : canAccept;
    }

    public int[] findAlternative(Project project,
                                 PixelDirection primaryDirection,
                                 PixelDirection alternativeDirection,
                                 int[] targetPosition) {
        // In case the primary way/path/traversal is invalid, return alternative
        int[] moved = transformPoint(targetPosition, primaryDirection);
        // Unlike the diagonal rule, there is only one fallback before giving up.
        if (!hasPoint(project, moved)) {
            moved = transformPoint(targetPosition, alternativeDirection);
        }

        // Must have accepted alternative point at this position
        if (!hasPoint(project, moved)) {
            return null;
        }
        return moved;
    }

    @Override
    public int[][] getOffsets(SelectionCursor cursor, Direction direction) {
        return SelectionNavigator.Offsets.axisOffsets(1);
    }

    @Override
    public void advance(SelectionCursor cursor) {
        // Marks the selection without recording timing, then moves on with auto-advance off.
        cursor.configureMove(true, false);
        cursor.setAutoAdvance(false);
        cursor.next();
        cursor.setAutoAdvance(true);
    }

    @Override
    public int[] getEndPoint(Project project) {
        Handedness handedness = getProjectHandedness(project);
        return new int[] {
            (handedness == Handedness.LEFT_HANDED)
                ? 0
                : project.getSizeX() - 1,
            0
        };
    }

    @Override
    public PixelDirection moveFor(Project practice, int x, int y) {
        Handedness handedness = Handedness.valueByKey(practice.getValtanexTechnique().getHandedness());
        // Same parity rule as stepDirection with NEXT, so moveFor and navigation agree.
        int step = (y % 2 == 0) ? -1 : 1;
        step *= handedness.getDirectionMultiplier();

        return new PixelDirection(step, 0);
    }

    @Override
    public int[] nextPosition(SelectionCursor cursor, Selection selection) {
        SelectionCursor.Bounds bounds = cursor.getBounds();
        int dir = stepDirection(cursor, Direction.NEXT, selection.getMinY());
        switch (dir) {
        case -1:
            return selection.touchesBorder(bounds, Border.LEFT)
                // Touches the border, change to the next row
                ? new int[] { selection.getMinX(), selection.getMinY() + 1 }

                // Continue along the row
                : new int[] { selection.getMinX() - 1, selection.getMinY() };

        case 1:
            return selection.touchesBorder(bounds, Border.RIGHT)
                // Touches the border, change to the next row
                ? new int[] { selection.getMaxX(), selection.getMinY() + 1 }

                // Continue along the row
                : new int[] { selection.getMaxX() + 1, selection.getMinY() };

        default:
            throw new RuntimeException(String.format(Locale.ENGLISH, "cannot handle direction (%d)", dir));
        }
    }
}
