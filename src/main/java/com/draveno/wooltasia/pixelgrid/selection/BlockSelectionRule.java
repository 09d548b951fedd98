/*
 * Confines a selection to the 5x5 block that holds its start point, except for moves whose origin
 * is "single". Most navigation hooks return null or a zero PixelDirection, so this rule gives the
 * navigator no stepwise path, while isReady and isComplete report true. advance and stepBack both
 * reset the cursor after switching highlighting on or off. resolveBounds turns the selection's
 * centre and size into a pan-and-zoom point.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import app.editor.PixelDirection;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Direction;
import display.ScreenMetrics;
import selection.GridSettings;

public class BlockSelectionRule extends SelectionTool {

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int[] previousPosition(SelectionCursor cursor, Selection selection) {
        return null;
    }

    @Override
    public PixelDirection previousMove(SelectionCursor cursor, Selection selection, Direction direction) {
        // No predetermined final direction
        return new PixelDirection(0, 0);
    }

    @Override
    public boolean isComplete() {
        // Always complete
        return true;
    }

    @Override
    public int[] findNearest(Project project, int[] targetPosition) {
        // No specific search rule is available of this type
        return null;
    }

    @Override
    public void stepBack(SelectionCursor cursor) {
        // Disable highlight and reset the selection
        cursor.setHighlighted(false);
        // Reset comes after the highlight change: with PixelGridSelectionSystem as the cursor,
        // clearing first would leave no selected points whose red marks could be removed.
        cursor.reset();
    }

    @Override
    public int[] findNextValid(Project project, int[] targetPosition) {
        // No specific search rule is available of this type
        return null;
    }

    @Override
    public SelectionNavigator.Point resolveBounds(SelectionCursor cursor, GridSettings settings) {
        Selection selection = cursor.getSelection();

        // The 0.5 offset aims at the centre of a pixel rather than its corner.
        float moveX = selection.getMidX() - settings.getMinY() + 0.5f;
        float moveY = selection.getMidY() - settings.getMinX() + 0.5f;
        // The larger of the two size-to-screen ratios wins, padded by 1.75 and 1.5; e.g. a 100x50
        // selection on a 1000x500 screen gives max(0.175, 0.15) = 0.175. The float cast avoids
        // integer division.
        float zoom = Math.max(
            (float) selection.getWidth() / ScreenMetrics.getWidth() * 1.75f,
            (float) selection.getHeight() / ScreenMetrics.getHeight() * 1.5f);

        return new SelectionNavigator.Point(moveX, moveY, zoom);
    }

    @Override
    public int[] startPosition(Project project) {
        return null;
    }

    @Override
    public boolean isAcceptable(Selection selection, String origin, int x, int y, boolean canWrapAround, boolean canAccept) {
        if (!canAccept) {
            return false;
        }

        switch (origin) {
            case "single":
                // Single is valid as the touched position is valid by now
                break;

            default:
                // Start point (pixel position on grid)
                int startX = selection.getStartX();
                int startY = selection.getStartY();

                // Snap to the 5x5 block containing the start point
                startX = (startX / 5) * 5;
                startY = (startY / 5) * 5;

                // Is inside of box?
                if (x < startX) {
                    return false;
                }
                if (y < startY) {
                    return false;
                }
                if (x >= startX + 5) {
                    return false;
                }
                if (y >= startY + 5) {
                    return false;
                }
        }

        return true;
    }

    @Override
    public int[][] getOffsets(SelectionCursor cursor, Direction direction) {
        return SelectionNavigator.Offsets.ringOffsets(5);
    }

    @Override
    public void advance(SelectionCursor cursor) {
        // Highlighting before the reset marks the finished block red and, in
        // PixelGridSelectionSystem, records its timing before the start time is cleared.
        cursor.setHighlighted(true);
        cursor.reset();
    }

    @Override
    public PixelDirection moveFor(Project project, int x, int y) {
        return null;
    }

    @Override
    public int[] getEndPoint(Project project) {
        return null;
    }

    @Override
    public int[] nextPosition(SelectionCursor cursor, Selection selection) {
        return null;
    }
}
