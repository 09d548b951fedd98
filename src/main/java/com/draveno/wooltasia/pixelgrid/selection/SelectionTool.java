/*
 * Turns taps on the grid into a Selection. tryMove converts the tap to a grid cell. In default
 * mode it clears the selection and grows a new one from that cell by a breadth-first fill over the
 * getOffsets neighbours, each cell passing canSelect and the subclass's isAcceptable; in single
 * mode it toggles one cell. cellFilled is shared across these steps: beginSelection sets it from
 * the tapped cell, and only cells of the same corner kind join afterwards. applySelection and
 * clearSelection replay a default tap at a position the subclass's navigation supplies, then
 * update the selection's direction and centre.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import app.project.ProjectStorage;
import app.editor.PixelDirection;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection.Direction;
import selection.BitmaskSelection;
import selection.GridSettings;
import selection.GridUtils;

import java.util.Iterator;
import java.util.Set;

import org.joda.time.Instant;

public abstract class SelectionTool extends ContextAware implements SelectionNavigator {

  /**
   * Frontier value: the shape index and corner flag of the cell that queued this one, so a
   * candidate can be compared against its source.
   */
  private static class CellMark {
    private final int value;
    private final boolean flag;

    private CellMark(int value, boolean flag) {
      this.value = value;
      this.flag = flag;
    }
  }

  /**
   * Corner kind of the cell that began the current selection; canSelect and toggleCell admit only
   * cells matching it.
   */
  protected boolean cellFilled;

  private final SparseGrid frontier = new SparseGrid();
  private final SparseGrid nextFrontier = new SparseGrid();

  /**
   * Processes one ring per outer pass: accepted cells join the selection and queue their offset
   * neighbours into nextFrontier, which then replaces frontier. A cell is accepted at most once,
   * since canSelect rejects cells already selected and cells outside the cursor bounds, so the
   * loop ends after a pass that accepts nothing. Returns false in every case.
   */
  private boolean floodFill(SelectionCursor cursor, Selection selection, String mode, int[][] offsets) {

    Set entrySet = frontier.getEntries();
    int size = entrySet.size();

    while (size > 0) {

      Iterator iterator = entrySet.iterator();

      while (iterator.hasNext()) {

        SparseGrid.GridEntry gridEntry = (SparseGrid.GridEntry) iterator.next();
        int x = gridEntry.getX();
        int y = gridEntry.getY();

        if (!cursor.isEdge(x, y)) {
          continue;
        }

        int shapeIndex = cursor.indexOf(x, y);
        boolean corner = cursor.isCorner(x, y);

        if (canSelect(cursor, selection, x, y, corner, true)) {

          CellMark cellMark = (CellMark) ((SparseGrid.GridEntry) gridEntry).getValue();
          // A cell counts as marked when its shape index equals that of the cell that queued it:
          // queued from index 3, a candidate of index 3 gives true.
          boolean xorMark = cellMark.value == shapeIndex;

          if (isAcceptable(selection, mode, x, y, corner, xorMark)) {

            selection.addPoint(new BitmaskSelection(x, y, shapeIndex, corner));

            for (int[] offset : offsets) {

              int tX2 = offset[0] + x;
              int tY2 = offset[1] + y;

              // The first mark queued for a cell wins; later ones are ignored.
              if (!nextFrontier.contains(tX2, tY2)) {
                nextFrontier.put(tX2, tY2, new CellMark(shapeIndex, cellFilled));
              }

            }

          }

        }

      }

      // nextFrontier must be cleared after copying, or the next ring would still hold this one.
      frontier.clear();
      frontier.putAll(nextFrontier);
      nextFrontier.clear();

      size = frontier.size();

    }

    return false;

  }

  /**
   * Seeds the selection with the tapped cell and the frontier with its offset neighbours, records
   * the tap with the project storage service, then runs the fill. Nothing happens when the tapped
   * cell itself fails canSelect.
   */
  private void beginSelection(SelectionCursor cursor, Selection selection, String mode, Direction direction, int x, int y) {

    // Set before canSelect so the tapped cell always passes the corner check, while later cells
    // must match it.
    cellFilled = cursor.isCorner(x, y);

    if (!canSelect(cursor, selection, x, y, cellFilled, false)) {
      return;
    }

    selection.addPoint(new BitmaskSelection(x, y, cursor.indexOf(x, y), cellFilled));
    selection.updateSingleSided(cellFilled);

    int shapeIndex = cursor.indexOf(x, y);
    int[][] offsets = getOffsets(cursor, direction);

    // Clearing first keeps cells left over from an earlier fill out of this one.
    frontier.clear();
    nextFrontier.clear();

    for (int[] offset : offsets) {

      int frontierX = offset[0] + x;
      int frontierY = offset[1] + y;

      if (!frontier.contains(frontierX, frontierY)) {
        frontier.put(frontierX, frontierY, new CellMark(shapeIndex, cellFilled));
      }

    }

    ProjectStorage projectService = (ProjectStorage) wtContext.getService(ProjectStorage.class);
    projectService.setSelection(x, y);

    floodFill(cursor, selection, mode, offsets);

  }

  /**
   * Requires an edge cell of the current corner kind inside the cursor bounds, inclusive on all
   * four sides. With checkSelected it also rejects cells already selected; the first cell skips
   * that check because the selection was just cleared.
   */
  private boolean canSelect(SelectionCursor cursor, Selection selection, int x, int y, boolean corner, boolean checkSelected) {

    if (!cursor.isEdge(x, y)) {
      return false;
    }

    if (cellFilled != corner) {
      return false;
    }

    SelectionCursor.Bounds container = cursor.getBounds();

    if (x < container.left || x > container.right || y < container.top || y > container.bottom) {
      return false;
    }

    return !checkSelected || !selection.contains(x, y);

  }

  public abstract boolean isAcceptable(Selection selection, String mode, int x, int y, boolean corner, boolean edgeMarked);

  private void toggleCell(SelectionCursor cursor, Selection selection, String mode, int x, int y) {

    if (selection.contains(x, y)) {
      // The last remaining point is never removed here, so a toggle never empties the selection.
      if (selection.getPointCount() > 1) {
        selection.removePoint(x, y);
      }
    } else if (cursor.isCorner(x, y) == cellFilled) {
      selection.addPoint(new BitmaskSelection(x, y, cursor.indexOf(x, y), cellFilled));
    }

  }

  @Override
  public void setColorAt(Project project, int x, int y, boolean highlighted) {
    GridUtils.setCellFilled(this, project, x, y, highlighted);
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public boolean isComplete() {
    return false;
  }

  @Override
  public boolean tryMove(SelectionCursor cursor, Selection selection, Direction direction, float xf, float yf,
      String mode) {

    // Casting truncates toward zero, and the inside check runs on these raw coordinates before
    // lengthOf and measure turn them into a grid cell.
    int x = (int) xf;
    int y = (int) yf;

    if (!cursor.isInside(x, y)) {
      return false;
    }

    int tX = cursor.lengthOf(x);
    int tY = cursor.measure(y);

    selection.cursorX = tX;
    selection.cursorY = tY;

    // A null mode throws NullPointerException here. Any mode other than "single" runs the default
    // branch because the default label sits with the "default" case.
    switch (mode) {

      default:
      case "default":

        if (!cursor.isEdge(tX, tY)) {
          return false;
        }

        if (selection.active) {
          selection.active = false;
        }

        selection.clear();

        beginSelection(cursor, selection, mode, direction, tX, tY);
        break;

      case "single":

        boolean corner = cursor.isCorner(tX, tY);
        // In single mode, edgeMarked means the cell's index equals the anchor recorded from the
        // first point.
        boolean edgeMarked = cursor.indexOf(tX, tY) == selection.getAnchor();

        if (!isAcceptable(selection, mode, tX, tY, corner, edgeMarked)) {
          return false;
        }

        if (selection.active) {
          selection.active = false;
        }

        toggleCell(cursor, selection, mode, tX, tY);
        break;

    }

    // Both branches end here: listeners are told, the selection is marked active and the cursor is
    // stamped with the current instant.
    selection.notifySelectionChanged();
    selection.active = true;

    cursor.setTimestamp(Instant.now());

    return true;

  }

  @Override
  public Point resolveBounds(SelectionCursor cursor, GridSettings gridSettings) {
    return GridUtils.centerOf(this, cursor, gridSettings);
  }

  @Override
  public void applySelection(SelectionCursor cursor, Selection selection) {

    int[] coord = previousPosition(cursor, selection);

    // A missing or misaligned previous position only resets the cursor.
    if (coord == null || !cursor.isAligned(coord)) {
      cursor.reset();
      return;
    }

    cursor.reset();

    // The replayed tap always uses default mode, so it clears and refills the selection starting
    // from coord.
    tryMove(cursor, selection, Direction.PREVIOUS, coord[0], coord[1], "default");

    selection.setDirection(previousMove(cursor, selection, Direction.NEXT));
    selection.updateCenter(previousMove(cursor, selection, Direction.PREVIOUS));

  }

  @Override
  public boolean isValid(Project project, int[] coord) {
    return GridUtils.isOccupiedAt(this, project, coord);
  }

  @Override
  public int[] getOrigin(Project project) {
    return GridUtils.walkPathByProgress(this, project);
  }

  @Override
  public void markPixels(Project project, int[] coord, boolean value) {
    GridUtils.setCellAt(this, project, coord, value);
  }

  public PixelDirection getOffset(Project project, int[] coord) {
    return GridUtils.getCellAt(this, project, coord);
  }

  public Handedness getHandedness(Project project) {
    return GridUtils.getHandedness3(this, project);
  }

  /**
   * The hand the project is worked with, which decides the side a row starts on.
   */
  protected Handedness getProjectHandedness(Project project) {
    return getHandedness(project);
  }

  public boolean hasPoint(Project project, int[] coord) {
    return GridUtils.isInsideGrid(this, project, coord);
  }

  public int[] transformPoint(int[] origin, PixelDirection direction) {
    return GridUtils.offsetPoint(this, origin, direction);
  }

  @Override
  public boolean isInsideGrid(Project project, int x, int y) {
    return GridUtils.isCellFilled(this, project, x, y);
  }

  @Override
  public void clearSelection(SelectionCursor cursor, Selection selection) {

    int[] coord = nextPosition(cursor, selection);

    // Runs before the null check, so the cursor's move settings change even when there is no next
    // position. The cursor is not reset here, unlike in applySelection.
    cursor.configureMove(true, true);

    if (coord == null || !cursor.isAligned(coord)) {
      return;
    }

    tryMove(cursor, selection, Direction.NEXT, coord[0], coord[1], "default");

    selection.setDirection(previousMove(cursor, selection, Direction.NEXT));
    selection.updateCenter(previousMove(cursor, selection, Direction.NEXT));
  }

}
