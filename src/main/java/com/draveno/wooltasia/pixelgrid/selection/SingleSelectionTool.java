/*
 * Selection tool for picking cells by hand. In single mode a tap toggles one cell, adding it only
 * while the selection is empty or the cell's index matches the anchor. Other modes fall back to
 * the inherited flood fill, which isAcceptable limits to cells sharing their source's index,
 * within four cells of the start and while at most 50 points exist. Its navigation methods return
 * null or a zero step, so applySelection and clearSelection stop before replaying any tap.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Direction;

import app.editor.PixelDirection;
import display.ScreenMetrics;
import selection.BitmaskSelection;
import selection.GridSettings;

public class SingleSelectionTool extends SelectionTool {

  @Override
  public boolean isReady() {
    return true;
  }

  /**
   * Single cells are picked anywhere, with no path to follow.
   */
  @Override
  public boolean isFreeMode() {
    return true;
  }

  @Override
  public int[] previousPosition(SelectionCursor cursor, Selection selection) {
    return null;
  }

  @Override
  public PixelDirection previousMove(SelectionCursor cursor, Selection selection, Direction direction) {
    return new PixelDirection(0, 0);
  }

  @Override
  public boolean isComplete() {
    return true;
  }

  @Override
  public int[] findNearest(Project animationInfo, int[] coord) {
    return null;
  }

  @Override
  public void stepBack(SelectionCursor cursor) {
    cursor.setHighlighted(false);
    cursor.reset();
  }

  @Override
  public boolean tryMove(SelectionCursor cursor, Selection selection, Direction direction, float xf, float yf,
      String mode) {

    switch (mode) {
      default:
      case "default":
        return super.tryMove(cursor, selection, direction, xf, yf, mode);
      // Unlike the base tryMove, this skips the inside check and may remove the last point.
      case "single":

        int x = (int) xf;
        int y = (int) yf;
        int tX = cursor.lengthOf(x);
        int tY = cursor.measure(y);

        selection.cursorX = tX;
        selection.cursorY = tY;

        if (!cursor.isEdge(tX, tY)) {
          return false;
        }

        if (selection.contains(tX, tY)) {
          selection.removePoint(tX, tY);
        } else {

          int shapeIndex = cursor.indexOf(tX, tY);

          if (selection.getPointCount() == 0 || shapeIndex == selection.getAnchor()) {
            // The corner flag comes from cellFilled as left by the last default-mode selection,
            // not from this cell.
            selection.addPoint(new BitmaskSelection(tX, tY, shapeIndex, cellFilled));
          }

        }

        selection.notifySelectionChanged();

        // When the last point was removed, refresh has already cleared active, so active is raised
        // only while points remain.
        if (selection.getPointCount() > 0) {
          selection.active = true;
        }

        return true;

    }

  }

  @Override
  public int[] findNextValid(Project animationInfo, int[] coord) {
    return null;
  }

  /**
   * Returns a Point of target coordinates and magnification. It subtracts gridSettings.getMinY()
   * from the mid X and getMinX() from the mid Y, then adds half a cell. Each axis is mirrored when
   * the cursor reports isAtStart or isEmpty. The magnification is the larger of width over screen
   * width times 1.6 and height over screen height times 1.5.
   */
  @Override
  public Point resolveBounds(SelectionCursor cursor, GridSettings gridSettings) {

    Selection selection = cursor.getSelection();

    float offsetX1 = 0.5f;
    float offsetX2 = 1.0f;

    float localX = selection.getMidX() - gridSettings.getMinY() + offsetX1;
    float localY = selection.getMidY() - gridSettings.getMinX() + offsetX1;

    float targetX = localX;
    float targetY = localY;

    // Mirroring flips within the extent: height 20 and x 3.5 give 20 - 3.5 - 1 = 15.5.
    if (cursor.isAtStart()) {
      targetX = gridSettings.getHeight() - targetX - offsetX2;
    }

    if (cursor.isEmpty()) {
      targetY = gridSettings.getWidth() - targetY - offsetX2;
    }

    // A selection 10 wide on a 1000-wide screen gives 0.01, which becomes 0.016 after the 1.6
    // factor below.
    float widthScale = (float) selection.getWidth() / ScreenMetrics.getWidth();
    float heightScale = (float) selection.getHeight() / ScreenMetrics.getHeight();

    float z = 1.6f;
    float magnification = Math.max(widthScale * z, heightScale * 1.5F);

    return new Point(targetX, targetY, magnification);

  }

  @Override
  public int[] startPosition(Project animationInfo) {
    return null;
  }

  @Override
  public boolean isAcceptable(Selection selection, String mode, int x, int y, boolean corner, boolean edgeMarked) {

    if (!edgeMarked) {
      return false;
    }

    int pointCount = selection.getPointCount();

    // Checked before adding, so a fill can reach 51 points.
    if (pointCount > 50) {
      return false;
    }

    int startX = selection.getStartX();
    int startY = selection.getStartY();

    // A 9 by 9 square around the start: with start (10,10), x and y from 6 to 14 pass.
    int radius = 4;
    return x >= startX - radius && x <= startX + radius && y >= startY - radius && y <= startY + radius;

  }

  @Override
  public int[][] getOffsets(SelectionCursor cursor, Direction direction) {
    return Offsets.ringOffsets(4);
  }

  @Override
  public void advance(SelectionCursor cursor) {
    cursor.setHighlighted(true);
    cursor.reset();
  }

  @Override
  public int[] getEndPoint(Project animationInfo) {
    return null;
  }

  @Override
  public PixelDirection moveFor(Project animationInfo, int positionX, int positionY) {
    return null;
  }

  @Override
  public int[] nextPosition(SelectionCursor cursor, Selection selection) {
    return null;
  }

}
