/*
 * Adapts a project's pixel grid to the SelectionCursor interface so a selection walk can run
 * without drawing anything. Queries such as isInside, next or isAtStart pass this cursor to
 * SelectionUtils helpers, while moves go through the SelectionNavigator that SelectorFactory
 * builds for the project. The cursor owns one Bounds and one Selection instance for its whole life
 * and hands out those same objects, so changes made through setBounds or the navigator show up in
 * every reference. Locking, auto advance, wrap-around, timestamps and the highlight layer are not
 * tracked.
 */
package app.statistics;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import selection.SelectionUtils;
import selection.SelectorFactory;

import org.joda.time.Instant;

public class GridSelector implements SelectionCursor {

    private final SelectionNavigator selector;
    /**
     * Mutated in place by setBounds rather than replaced, so a Bounds obtained from getBounds
     * earlier stays current.
     */
    private final Bounds bounds = new Bounds(0, 0, 0, 0);
    private final Selection selection = new Selection();

    private final Project project;

    public GridSelector(Project project) {
        this.project = project;
        this.selector = SelectorFactory.create(project);
        // Bounds are inclusive cell indices covering the whole grid: a 10 by 8 project gives left
        // 0, top 0, right 9, bottom 7.
        setBounds(0, 0, project.sizeX - 1, project.sizeY - 1);
    }

    @Override
    public void setLocked(boolean b) {

    }

    @Override
    public boolean isFinished() {
        return SelectionUtils.isSelectionLocked(this);
    }

    @Override
    public void setAutoAdvance(boolean enabled) {
        // ignored
    }

    @Override
    public void setWrapAround(boolean active) {
        // ignored
    }

    @Override
    public void configureMove(boolean instantaneous, boolean repeat) {
        SelectionUtils.setModes(this, instantaneous, repeat);
    }

    @Override
    public int indexOf(int x, int y) {
        // Grid data stores two bytes per cell in row-major order, so cell (3, 2) on a 10-wide grid
        // is cell 23 and its first byte sits at offset 46; only that first byte is returned.
        int offset = y * project.sizeX;
        int index = x + offset;
        return project.getGridData().getData()[2 * index];
    }

    @Override
    public SelectionNavigator getNavigator() {
        return selector;
    }

    @Override
    public void reset() {
        SelectionUtils.clearSelection(this);
    }

    @Override
    public int lengthOf(int x) {
        return SelectionUtils.clampX(this, x);
    }

    @Override
    public int measure(int index) {
        return SelectionUtils.clampY(this, index);
    }

    @Override
    public void setBounds(int x1, int y1, int x2, int y2) {
        Bounds bounds = getBounds();

        bounds.left = x1;
        bounds.top = y1;
        bounds.right = x2;
        bounds.bottom = y2;
    }

    @Override
    public Handedness getHandedness() {
        return Handedness.valueByKey(project.getValtanexTechnique().handedness);
    }

    @Override
    public boolean isAvailable(int index) {
        return false;
    }

    @Override
    public boolean accepts(Selection selection) {
        // The navigator clears the given selection against this cursor; the method then reports
        // false whatever the navigator did.
        selector.clearSelection(this, selection);
        return false;
    }

    @Override
    public boolean canMove(Selection selection) {
        // The navigator applies the given selection against this cursor; the result is false
        // whatever the navigator did.
        selector.applySelection(this, selection);
        return false;
    }

    @Override
    public void setHighlighted(boolean active) {
        SelectionUtils.setActive(this, active);
    }

    /**
     * This cursor only walks the grid for the estimate; it has no layer to draw.
     */
    @Override
    public void setHighlightLayer(boolean visible) {
    }

    @Override
    public boolean isInside(int x, int y) {
        return SelectionUtils.isInBounds(this, x, y);
    }

    @Override
    public boolean isEdge(int x, int y) {
        return SelectionUtils.isInsideBounds(this, x, y);
    }

    @Override
    public boolean isCorner(int x, int y) {
        return false;
    }

    @Override
    public void setTimestamp(Instant instant) {
        // ignore
    }

    @Override
    public boolean isEmpty() {
        return SelectionUtils.isErasing(this);
    }

    @Override
    public boolean next() {
        return SelectionUtils.canApplySelection(this);
    }

    @Override
    public boolean previous() {
        return SelectionUtils.canRemoveSelection(this);
    }

    @Override
    public boolean isAligned(int[] point) {
        return SelectionUtils.applyAt(this, point);
    }

    @Override
    public boolean isAtStart() {
        return SelectionUtils.isDrawing(this);
    }

    @Override
    public boolean hitTest(float x, float y, String action) {
        // A null action becomes "default" before the move, so callers such as the time estimate
        // can pass null; the move always goes in the NEXT direction and fills this cursor's own
        // Selection.
        if (action == null) {
            action = "default";
        }
        return selector.tryMove(this, selection, Selection.Direction.NEXT, x, y, action);
    }

    @Override
    public Bounds getBounds() {
        return bounds;
    }

    @Override
    public Selection getSelection() {
        // Returns the cursor's single Selection object, which hitTest and the navigator fill, so
        // callers keep seeing updates without asking again.
        return selection;
    }
}
