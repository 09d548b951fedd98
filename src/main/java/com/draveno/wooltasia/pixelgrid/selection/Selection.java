/*
 * Holds the cells of one grid selection as shapes in a sparse grid keyed by x and y. It also keeps
 * the bounding box, the start cell and anchor taken from the first shape, a centre, a direction
 * and flags about which side was picked. addPoint, removePoint and refresh keep the bounds current
 * and rewrite every shape's neighbour flags after each change, and contains relies on those bounds
 * to reject cells early. Grid changes lock on the PixelGridView class, and tools call
 * notifySelectionChanged after changing the selection to reach the listeners.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import app.editor.PixelDirection;
import app.editor.PixelGridView;
import app.log.AppLogger;
import selection.SelectionShape;

import java.util.LinkedHashSet;
import java.util.Set;

public class Selection {

  public interface DirectionListener {
    void onDirectionChanged(PixelDirection direction);
  }

  public interface SelectionListener {
    void onSelectionChanged(Selection selection);
  }

  /**
   * Each border carries its unit step as {dx, dy}, with TOP pointing to larger y, matching
   * updateBorderFlags where the cell above is y + 1.
   */
  public enum Border {
    TOP(0, 1), RIGHT(1, 0), BOTTOM(0, -1), LEFT(-1, 0), UNDEFINED(0, 0);

    private final int[] gravity;

    private Border(int... gravity) {
      this.gravity = gravity;
    }

    public int[] getGravity() {
      return gravity;
    }
  }

  /**
   * Start cell, set only when the first point is added.
   */
  private int startX;
  private int startY;
  /**
   * anchor and anchorFlag copy getSize and isSelected of the first shape added, and tools compare
   * a tapped cell's index against anchor.
   */
  private int anchor;

  private int minX;
  private int minY;
  private int maxX;
  private int maxY;

  private boolean anchorFlag;

  private final Set<DirectionListener> directionListeners = new LinkedHashSet<>();
  private final Set<SelectionListener> selectionListeners = new LinkedHashSet<>();

  /**
   * Grid cell of the last tap, written directly by the tools' tryMove.
   */
  public int cursorX = 0;
  public int cursorY = 0;
  private float centerX = 0;
  private float centerY = 0;

  private PixelDirection direction = PixelDirection.NONE;
  private final SparseGrid pointSet = new SparseGrid();
  public boolean active = false;
  private boolean partial = false;
  private boolean singleSided = false;
  private boolean oppositeFlag = false;

  /**
   * Set by every change and cleared only through setDirty.
   */
  private boolean dirty = true;

  private void setStart(int x, int y) {
    this.startX = x;
    this.startY = y;
  }

  public enum Direction {
    NEXT, PREVIOUS
  }

  private void updateBorders() {
    for (SparseGrid.GridEntry gridEntry : pointSet.getEntries()) {
      updateBorderFlags((SelectionShape) gridEntry.getValue());
    }
  }

  // Sets one bit for every neighbour of the shape that is not selected.
  private void updateBorderFlags(SelectionShape s) {

    int sX = s.getX();
    int sY = s.getY();

    // For a lone shape no neighbour is selected, so the flags are 1|4|8|16|32|64|128|256 = 509. A
    // shape with only its right neighbour selected gets 509 - 16 = 493.
    int t = contains(sX, sY + 1) ? 0 : 1;
    int l = contains(sX - 1, sY) ? 0 : 8;
    int r = contains(sX + 1, sY) ? 0 : 16;
    int b = contains(sX, sY - 1) ? 0 : 4;
    int tl = contains(sX - 1, sY + 1) ? 0 : 32;
    int tr = contains(sX + 1, sY + 1) ? 0 : 64;
    int bl = contains(sX - 1, sY - 1) ? 0 : 128;
    int br = contains(sX + 1, sY - 1) ? 0 : 256;

    s.setFlags(b | t | l | r | tl | tr | bl | br);

  }

  private void expandBounds(int x, int y) {
    this.minX = Math.min(minX, x);
    this.minY = Math.min(minY, y);
    this.maxX = Math.max(maxX, x);
    this.maxY = Math.max(maxY, y);
  }

  /**
   * Picks the bounding edge a move faces: minY for a negative step, maxY for a positive one. A
   * zero step throws, so offsetPoint only works for moves whose two components are both non-zero.
   */
  private int gravityY(int directionY) {

    if (directionY == 0) {
      throw new RuntimeException("directionY must not return 0");
    }

    return directionY < 0 ? minY : maxY;

  }

  private int gravityX(int directionX) {

    if (directionX == 0) {
      throw new RuntimeException("directionX must not return 0");
    }

    return directionX < 0 ? minX : maxX;

  }

  private void onPointAdded(int x, int y) {

    this.dirty = true;

    // The size already counts the new point because addPoint stores it first, so 1 means this is
    // the first point of the selection.
    int sizeBefore = pointSet.size();

    if (sizeBefore == 1) {
      // Bounds are reseeded rather than widened, since after clear they still hold the values of
      // the earlier selection.
      recomputeBounds();
      setStart(x, y);

      SelectionShape sethex = (SelectionShape) pointSet.get(x, y);

      if (sethex != null) {
        this.anchor = sethex.getSize();
        this.anchorFlag = sethex.isSelected();
      }

    } else {
      expandBounds(x, y);
    }

    // Runs after the bounds cover the new point, because contains rejects anything outside them
    // before looking at the grid.
    updateBorders();

  }

  /**
   * Span between the extreme cells, not a cell count: x from 2 to 5 gives 3, and a single point
   * gives 0.
   */
  public int getWidth() {
    return maxX - minX;
  }

  public int getHeight() {
    return maxY - minY;
  }

  public boolean isSingleSided() {
    return singleSided;
  }

  /**
   * The first entry seeds all four bounds and the rest widen them; an empty grid leaves the old
   * bounds in place.
   */
  private void recomputeBounds() {
    int index = 0;
    for (SparseGrid.GridEntry gridEntry : pointSet.getEntries()) {

      int x = gridEntry.getX();
      int y = gridEntry.getY();

      if (index == 0) {
        minX = x;
        minY = y;
        maxX = x;
        maxY = y;
      } else {
        expandBounds(x, y);
      }

      index++;

    }
  }

  /**
   * Uses the moving test, so a border counts only when the move heads toward it.
   */
  public boolean touchesAny(SelectionCursor.Bounds bounds, PixelDirection moveDirection, Border... borders) {
    for (Border border : borders) {
      if (touchesBorderMoving(bounds, moveDirection, border)) {
        return true;
      }
    }
    return false;
  }

  public boolean touchesBorder(SelectionCursor.Bounds bounds, Border border) {

    switch (border) {
      case BOTTOM:
        return minY == bounds.top;
      case TOP:
        return maxY == bounds.bottom;
      case RIGHT:
        return maxX == bounds.right;
      case LEFT:
        return minX == bounds.left;
      default:
        return false;
    }

  }

  public boolean touchesBorderMoving(SelectionCursor.Bounds bounds, PixelDirection moveDirection, Border border) {

    switch (border) {
      case BOTTOM:
        return moveDirection.getDy() < 0 && minY == bounds.top;
      case TOP:
        return moveDirection.getDy() > 0 && maxY == bounds.bottom;
      case RIGHT:
        return moveDirection.getDx() > 0 && maxX == bounds.right;
      case LEFT:
        return moveDirection.getDx() < 0 && minX == bounds.left;
      default:
        return false;
    }

  }

  public void removePoint(int x, int y) {
    if (!pointSet.contains(x, y)) {
      return;
    }
    // Locks the same class-wide monitor as addPoint and clear.
    synchronized (PixelGridView.class) {
      pointSet.remove(x, y);
    }
    refresh();
  }

  /**
   * Border flags are rewritten before the bounds shrink, and the old, wider bounds still cover
   * every remaining point. An empty selection is marked inactive and keeps its old bounds.
   */
  public void refresh() {

    dirty = true;
    updateBorders();

    if (pointSet.size() == 0) {
      active = false;
    } else {
      recomputeBounds();
    }

  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public void setDirection(PixelDirection direction) {

    // Listeners hear only real changes; setting the same direction again does nothing.
    if (this.direction.isSameAs(direction)) {
      return;
    }

    this.direction = direction;

    for (DirectionListener directionListener : directionListeners) {
      directionListener.onDirectionChanged(direction);
    }

  }

  public void setCenter(float x, float y) {
    this.centerX = x;
    this.centerY = y;
  }

  /**
   * With no previous move the centre is the average cell. Otherwise each axis with a non-zero step
   * takes the extreme coordinate in that step's direction, and each zero axis keeps the average.
   * For example, points (1,1) and (3,2) with step (1,0) give centre (3, 1.5).
   */
  public void updateCenter(PixelDirection previousDirection) {

    float[] ps = averagePoint();

    if (previousDirection.isSameAs(PixelDirection.NONE)) {
      setCenter(ps[0], ps[1]);
      return;
    }

    // These locals hide the bounding-box fields; they start from the first entry and track only
    // the axes that moved.
    int minX = 0;
    int minY = 0;

    int index = 0;

    for (SparseGrid.GridEntry gridEntry : pointSet.getEntries()) {

      SelectionShape sethex = (SelectionShape) gridEntry.getValue();

      if (index == 0) {
        minX = sethex.getX();
        minY = sethex.getY();
      }

      if (previousDirection.getDx() < 0) {
        minX = Math.min(sethex.getX(), minX);
      }

      if (previousDirection.getDx() > 0) {
        minX = Math.max(sethex.getX(), minX);
      }

      if (previousDirection.getDy() < 0) {
        minY = Math.min(sethex.getY(), minY);
      }

      if (previousDirection.getDy() > 0) {
        minY = Math.max(sethex.getY(), minY);
      }

      index++;

    }

    setCenter(previousDirection.getDx() == 0 ? ps[0] : minX, previousDirection.getDy() == 0 ? ps[1] : minY);

  }

  /**
   * With one point the flags come straight from the argument. Later calls AND it into singleSided
   * and keep oppositeFlag only while false is passed. partial therefore stays true while every
   * call since the first point agreed and turns false once one disagrees: true then false leaves
   * both flags false, so partial is false.
   */
  public void updateSingleSided(boolean singleSided) {

    int pointCount = getPointCount();

    if (pointCount == 0) {
      this.singleSided = false;
      this.oppositeFlag = false;
      this.partial = false;
    } else if (pointCount == 1) {
      this.singleSided = singleSided;
      this.oppositeFlag = !singleSided;
    } else if (pointCount > 0) {
      this.singleSided &= singleSided;
      this.oppositeFlag = !singleSided & oppositeFlag;
    }

    this.partial = this.singleSided != this.oppositeFlag;

  }

  /**
   * Stores the shape under the lock, then updates bounds and flags outside it.
   */
  public void addPoint(SelectionShape selectionShape) {
    synchronized (PixelGridView.class) {
      pointSet.put(selectionShape.getX(), selectionShape.getY(), selectionShape);
      this.dirty = true;
    }
    onPointAdded(selectionShape.getX(), selectionShape.getY());
  }

  public void addDirectionListener(DirectionListener directionListener) {
    directionListeners.add(directionListener);
  }

  public void addSelectionListener(SelectionListener selectionListener) {
    AppLogger.logFor(this, "add selection listener '%s'", selectionListener);
    selectionListeners.add(selectionListener);
  }

  public void notifySelectionChanged() {
    for (SelectionListener selectionListener : selectionListeners) {
      selectionListener.onSelectionChanged(this);
    }
  }

  /**
   * Returns {0,0} for an empty grid instead of dividing by zero.
   */
  private float[] averagePoint() {

    float[] ps = new float[2];
    int pointCount = pointSet.size();

    if (pointCount == 0) {
      return ps;
    }

    for (SparseGrid.GridEntry gridEntry : pointSet.getEntries()) {
      SelectionShape sethex = (SelectionShape) gridEntry.getValue();
      ps[0] += sethex.getX();
      ps[1] += sethex.getY();
    }

    ps[0] /= pointCount;
    ps[1] /= pointCount;

    return ps;

  }

  public boolean isDirty() {
    return dirty;
  }

  public void clear() {
    synchronized (PixelGridView.class) {
      partial = false;
      singleSided = false;
      oppositeFlag = false;
      pointSet.clear();
      active = false;
      dirty = true;
    }
  }

  public boolean contains(int x, int y) {
    // Rejects cells outside the bounding box before the grid lookup.
    if (x < minX || x > maxX || y < minY || y > maxY) {
      return false;
    }
    return pointSet.contains(x, y);
  }

  /**
   * Float midpoint of the box: minX 2 and maxX 5 give 3.5.
   */
  public float getMidX() {
    return (minX + maxX) / 2f;
  }

  public float getMidY() {
    return (minY + maxY) / 2f;
  }

  /**
   * Copies the entries into an array on each call and returns {x, y} at index, or null when empty.
   * An index past the end throws ArrayIndexOutOfBoundsException.
   */
  public synchronized int[] getPointAt(int index) {
    Set pointEntrySet = getPointEntries();
    if (pointEntrySet.isEmpty()) {
      return null;
    }

    SparseGrid.GridEntry entry = (SparseGrid.GridEntry) (getPointEntries().toArray(new SparseGrid.GridEntry[pointEntrySet.size()]))[index];
    return new int[]{entry.getX(), entry.getY()};
  }

  public Set<SparseGrid.GridEntry> getPointEntries() {
    return this.getPointSet().getEntries();
  }

  public synchronized SparseGrid getPointSet() {
    return this.pointSet;
  }

  /**
   * Adds x and y to the edges the move faces: with step (1,-1), maxX 7 and minY 2, the point (1,1)
   * becomes {8, 3}.
   */
  public int[] offsetPoint(PixelDirection moveDirection, int x, int y) {
    return new int[]{gravityX(moveDirection.getDx()) + x, gravityY(moveDirection.getDy()) + y};
  }

  /**
   * Uses the second direction's step as the offset.
   */
  public int[] offsetFrom(PixelDirection moveDirection, PixelDirection coord) {
    return offsetPoint(moveDirection, coord.getDx(), coord.getDy());
  }

  public int getPointCount() {
    return pointSet.size();
  }

  public float getCenterX() {
    return centerX;
  }

  public float getCenterY() {
    return centerY;
  }

  public int getMaxX() {
    return maxX;
  }

  public int getMinX() {
    return minX;
  }

  public int getMinY() {
    return minY;
  }

  public int getStartX() {
    return startX;
  }

  public int getStartY() {
    return startY;
  }

  public int getAnchor() {
    return anchor;
  }

}
