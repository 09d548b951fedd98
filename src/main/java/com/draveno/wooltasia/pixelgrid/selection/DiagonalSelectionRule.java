/*
 * Walks the grid one cell at a time along alternating diagonals, starting on row sizeY-1 and
 * ending on row 0, at corners chosen by handedness. The step at any cell comes from the parity of
 * its coordinates, mirrored for right-handed work. previousMove derives that step from the live
 * selection and the cursor bounds, and moveFor derives it from a project cell; both return
 * PixelDirection(multiplier*step, step). getSearchRing turns the step into the next or previous
 * cell and bends it at borders. findNearest and findNextValid rely on findAlternative when a
 * diagonal step leaves the project.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import app.editor.PixelDirection;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Border;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Direction;

public class DiagonalSelectionRule extends SelectionTool {

    private int[] getSearchRing(SelectionCursor cursor, Selection selection, Direction direction) {
        SelectionCursor.Bounds bounds = cursor.getBounds();
        Handedness handedness = cursor.getHandedness();

        boolean nextMove = (direction == Direction.NEXT);
        boolean rightHanded = (handedness == Handedness.RIGHT_HANDED);
        // Sideways moves go RIGHT when exactly one of NEXT and right-handed holds: NEXT with
        // left-handed, or PREVIOUS with right-handed, gives RIGHT; the other two combinations give
        // LEFT.
        PixelDirection horizontal = (nextMove && !rightHanded || !nextMove && rightHanded)
            ? PixelDirection.RIGHT
            : PixelDirection.LEFT;
        PixelDirection vertical = nextMove
            ? PixelDirection.DOWN
            : PixelDirection.UP;

        PixelDirection pixelDirection = previousMove(cursor, selection, direction);
        // At the top or bottom border the sideways cell is used only when the cursor reports it
        // aligned. Otherwise the checks below still run, so a corner can fall through to the
        // vertical step.
        if (selection.touchesAny(bounds, pixelDirection, Border.TOP, Border.BOTTOM)) {
            // At the top or bottom border: try to step sideways
            int[] previous = selection.offsetFrom(pixelDirection, horizontal);
            if (cursor.isAligned(previous)) {
                return previous;
            }
        }

        // At the left or right border: step vertically
        if (selection.touchesAny(bounds, pixelDirection, Border.LEFT, Border.RIGHT)) {
            return selection.offsetFrom(pixelDirection, vertical);
        }

        // Continue in diagonal direction (normal case/fallback)
        return selection.offsetFrom(pixelDirection, pixelDirection);
    }

    @Override
    public int[] previousPosition(SelectionCursor cursor, Selection selection) {
        return getSearchRing(cursor, selection, Direction.PREVIOUS);
    }

    @Override
    public PixelDirection previousMove(SelectionCursor cursor, Selection selection, Direction direction) {
        SelectionCursor.Bounds bounds = cursor.getBounds();
        Handedness handedness = cursor.getHandedness();

        // Right-handed work measures from minX and mirrors both coordinates against bounds.right
        // and bounds.bottom, so the parity below is counted from the opposite corner.
        int x = (handedness == Handedness.RIGHT_HANDED)
            ? selection.getMinX()
            : selection.getMaxX();
        int y = selection.getMinY();
        if (handedness == Handedness.RIGHT_HANDED) {
            x = bounds.right - x;
            y = bounds.bottom - y;
        }

        // Even coordinate sums step +1 and odd ones -1, so neighbouring diagonals run in opposite
        // directions. E.g. right-handed with bounds (9, 9) and selection min (2, 3) gives x 7 and
        // y 6, sum 13, step -1 and PixelDirection(-m, -1), m being the handedness multiplier.
        int step = ((x + y) % 2 == 0) ? 1 : -1;
        int multiplier = handedness.getDirectionMultiplier() * step;

        PixelDirection pixelDirectionRight = new PixelDirection(multiplier, step);
        switch (direction) {
            case NEXT:
                return pixelDirectionRight;

            case PREVIOUS:
                return pixelDirectionRight.opposite();

            default:
                // Only NEXT and PREVIOUS are handled; any other direction throws.
                throw new RuntimeException("could not process given selectionDirection!");
        }
    }

    @Override
    public int[] findNearest(Project project, int[] targetPosition) {
        // Must be a valid point
        if (!hasPoint(project, targetPosition)) {
            return null;
        }

        // No move is defined for this point
        PixelDirection pixelDirection = getOffset(project, targetPosition);
        if (pixelDirection == null) {
            return null;
        }

        // Search transversal to (anti-)diagonal
        Handedness handedness = getProjectHandedness(project);
        // The transversal search direction crosses the diagonal: (1, 1) for left-handed work and
        // (-1, 1) otherwise.
        PixelDirection transversal = (handedness == Handedness.LEFT_HANDED)
            ? new PixelDirection(1, 1)
            : new PixelDirection(-1, 1);

        return findAlternative(project, pixelDirection, transversal, targetPosition);
    }

    @Override
    public void stepBack(SelectionCursor cursor) {
        // Auto-advance is switched off while stepping back and unhighlighting. With
        // PixelGridSelectionSystem as the cursor, this also hides the green marks of the selection
        // during these steps.
        cursor.setAutoAdvance(false);
        cursor.previous();
        cursor.setHighlighted(false);
        cursor.setAutoAdvance(true);
    }

    @Override
    public int[] findNextValid(Project project, int[] targetPosition) {
        // Must be a valid point
        if (!hasPoint(project, targetPosition)) {
            return null;
        }

        // No move is defined for this point
        PixelDirection pixelDirection = getOffset(project, targetPosition);
        if (pixelDirection == null) {
            return null;
        }

        Handedness handedness = getProjectHandedness(project);
        PixelDirection transversal = (handedness == Handedness.LEFT_HANDED)
            ? new PixelDirection(1, 1)
            : new PixelDirection(-1, 1);

        // Both directions are reversed so the search runs backward along the walk.
        return findAlternative(project,
            pixelDirection.opposite(),
            transversal.opposite(),
            targetPosition);
    }

    @Override
    public int[] startPosition(Project project) {
        int handedness = (getProjectHandedness(project) == Handedness.RIGHT_HANDED)
            ? 0
            : 1;
        // Row sizeY-1 is the start row, with x 0 for right-handed work and sizeX-1 otherwise; e.g.
        // a left-handed 10x8 project starts at (9, 7).
        return new int[] {
            handedness * (project.getSizeX() - 1),
            project.getSizeY() - 1
        };
    }

    @Override
    public boolean isAcceptable(Selection selection, String origin, int x, int y, boolean canWrapAround, boolean canAccept) {
        return canAccept;
    }

    public int[] findAlternative(Project project,
                                 PixelDirection primaryDirection,
                                 PixelDirection alternativeDirection,
                                 int[] targetPosition) {
        // The primary direction wins whenever its target cell exists; only otherwise is the
        // target's position on a project edge checked.
        int[] moved = transformPoint(targetPosition, primaryDirection);
        if (!hasPoint(project, moved)) {

            boolean isAtHorizontal = (targetPosition[0] == 0) || (targetPosition[0] == project.getSizeX() - 1);
            boolean isAtVertical = (targetPosition[1] == 0) || (targetPosition[1] == project.getSizeY() - 1);

            // In case the primary way/path/traversal is invalid, return alternative (aka diagonal)
            moved = transformPoint(targetPosition, primaryDirection.intersect(alternativeDirection));
            if (!hasPoint(project, moved)) {

                // Simply follow the alternative direction
                if (isAtVertical) {
                    moved = transformPoint(targetPosition, alternativeDirection.getHorizontal());
                } else if (isAtHorizontal) {
                    moved = transformPoint(targetPosition, alternativeDirection.getVertical());
                }
            }

            if (!hasPoint(project, moved)) {
                // Simply follow the alternative direction
                if (isAtVertical) {
                    moved = transformPoint(targetPosition, alternativeDirection.getVertical());
                } else if (isAtHorizontal) {
                    moved = transformPoint(targetPosition, alternativeDirection.getHorizontal());
                }
            }
        }

        // Must have accepted alternative point at this position
        if (!hasPoint(project, moved)) {
            return null;
        }
        return moved;
    }

    @Override
    public int[][] getOffsets(SelectionCursor cursor, Direction direction) {
        // Two diagonal offsets, one each way along the handedness' diagonal; a handedness that
        // matches neither case yields null.
        switch (cursor.getHandedness()) {
        case LEFT_HANDED:
            return new int[][] { { 1, -1 }, { -1, 1 } };

        case RIGHT_HANDED:
            return new int[][] { { -1, -1 }, { 1, 1 } };
        }

        return null;
    }

    @Override
    public void advance(SelectionCursor cursor) {
        cursor.next();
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
        Handedness handedness = getProjectHandedness(practice);

        // Mirror x and y for right handed parts
        if (handedness == Handedness.RIGHT_HANDED) {
            x = practice.getSizeX() - x - 1;
            y = practice.getSizeY() - y - 1;
        }

        int step = (((x + y) % 2 == 0)) ? 1 : -1;
        int multiplier = handedness.getDirectionMultiplier() * step;

        return new PixelDirection(multiplier, step);
    }

    @Override
    public int[] nextPosition(SelectionCursor cursor, Selection selection) {
        return getSearchRing(cursor, selection, Direction.NEXT);
    }

}
