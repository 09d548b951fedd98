/*
 * Serves as the SelectionCursor for a SelectionNavigator rule. It holds one Selection, hands
 * touches and steps to the rule, and paints the outcome into the GridTextureSystem pixmap. Pixels
 * carry two mask bits: green for the selection in progress (setAutoAdvance) and red for confirmed
 * cells (configureMove), which configureMove also writes to filledCells and ProjectStorage.
 * addedToEngine must run before any method that touches grid, filledCells or the pixmap, because
 * it loads them, sets bounds to the grid extent and paints existing red cells. Hits and resets
 * publish the selection on selectionSubject, and configureMove with postUpdate reports elapsed
 * time to TimeEstimator.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import app.editor.PixelBuffer;
import app.editor.PixelGridView;
import app.log.AppLogger;
import app.project.ProjectStorage;
import app.rx.DisposableUtils;
import app.statistics.TimeEstimator;
import color.PaletteRepository;
import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteColor;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridTextureSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.InputSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.PalettePreviewSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.Resumable;

import selection.SelectionUtils;

import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import org.joda.time.Instant;

/**
 * This {@code PixelGridSelectionSystem} lets the user select pixels on the grid and mirrors the selection into the
 * grid pixmap.
 *
 * @see ProjectStorage
 */
public class PixelGridSelectionSystem extends InputSystem implements SelectionCursor, Resumable {

    /**
     * Mask for the red byte of an RGBA8888 pixel, with alpha left zero; it is OR-ed in or masked
     * out to mark confirmed cells without touching the other channels.
     */
    private static final int RED_BIT = Color.rgba8888(1.0F, 0.0F, 0.0F, 0.0F);
    /**
     * Green byte mask, used the same way for the selection in progress.
     */
    private static final int GREEN_BIT = Color.rgba8888(0.0F, 1.0F, 0.0F, 0.0F);

    private final Project project;                          // The current working project
    private SelectionNavigator rule;                        // The rule which decides how the selection moves
    private final Selection selection;                      // Selection in progress
    /**
     * Set from lockSelection and setLocked, and reported by isAtStart.
     */
    private boolean active;                                 // Whether state is locked or not
    /**
     * Set from sticksTogether and setWrapAround, and reported by isEmpty.
     */
    private boolean multiSelect;                            // Whether the selection may wrap around

    private Instant startTime;
    private Instant endTime;
    private PixelBuffer grid;
    private ValtanexTechnique technique;

    /**
     * Grid data from GridTextureSystem: two bytes per cell in row-major order, where a first byte
     * of 1 means filled. Only those first bytes are read or written here.
     */
    private byte[] filledCells;
    /**
     * Zero-sized until addedToEngine sets it to (0, 0, width-1, height-1); measure and lengthOf
     * clamp to it.
     */
    private Bounds bounds = new Bounds(0, 0, 0, 0);
    /**
     * A BehaviorSubject replays the latest emitted selection to each new subscriber.
     */
    private final BehaviorSubject selectionSubject = BehaviorSubject.create();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public PixelGridSelectionSystem(AppContext app,
                                    Project project,
                                    SelectionNavigator rule,
                                    ValtanexTechnique technique,
                                    boolean lockSelection,
                                    boolean sticksTogether) {
        super(app);
        this.project = project;
        this.rule = rule;

        // Initialize empty selection
        selection = new Selection();
        // Publishing the empty selection gives subscribers an initial value.
        selectionSubject.onNext(selection);

        setTechnique(technique);
        active = lockSelection;
        multiSelect = sticksTogether;
    }

    /**
     * Marks every filled cell of <code>filledCells</code> in the grid pixmap.
     */
    private void initPixmap() {

        // Map data to grid positions
        int indexWidth = grid.getWidth();
        int indexHeight = grid.getHeight();

        Pixmap pixmap = ((GridTextureSystem) engine.getSystem(GridTextureSystem.class)).getPixmap();
        // Blending None makes drawPixel store the given value as is instead of blending it by
        // alpha.
        pixmap.setBlending(Pixmap.Blending.None); // Activate override mode

        // i walks the byte pairs, and y is flipped because pixmap rows run top-down. E.g. width
        // 10, height 8 and i = 26 give cell 13, x 3 and y 8-1-1 = 6.
        for (int i = 0; i < filledCells.length; i += 2) {

            // Calculate position
            int pos = (i / 2);
            int indexX = pos % indexWidth;
            int indexY = indexHeight - 1 - (pos / indexWidth);

            if (filledCells[i] == 1) {
                pixmap.drawPixel(indexX, indexY, pixmap.getPixel(indexX, indexY) | RED_BIT);
            }
        }
        AppLogger.logTagged(getClass().getSimpleName(), "[done] pixmap initialized");
    }

    private void selectPoint(Selection selection, int x, int y) {
        applySelection(selection, x, y, null);
    }

    /**
     * Green marks are removed before rule.tryMove and restored after it, so they follow the
     * updated selection. A null origin becomes "default", and the method returns whatever tryMove
     * reports.
     */
    private boolean applySelection(Selection selection, float x, float y, String origin) {
        setAutoAdvance(false);
        boolean isInside = rule.tryMove(this, selection,
            Selection.Direction.NEXT,
            x, y, (origin == null)
                ? "default"
                : origin);

        selectionSubject.onNext(selection);
        setAutoAdvance(true);

        // The start time is reset on every hit, so timing in configureMove counts from the latest
        // hit.
        setTimestamp(Instant.now());

        return isInside;
    }

    @Override
    public void setLocked(boolean locked) {
        active = locked;
    }

    @Override
    public void setAutoAdvance(boolean flag) {
        // Iterate over all selected pixels
        Set<SparseGrid.GridEntry> pixels;
        // The lock on PixelGridView.class guards only the read of the entry set; the loop below
        // runs outside it.
        synchronized (PixelGridView.class) {
            pixels = selection.getPointEntries();
        }

        Pixmap pixmap = ((GridTextureSystem) engine.getSystem(GridTextureSystem.class)).getPixmap();
        pixmap.setBlending(Pixmap.Blending.None); // Activate override mode

        // For each selected pixel -> enable/disable highlight color (aka Green)
        int height = pixmap.getHeight();
        for (SparseGrid.GridEntry pixel : pixels) {
            int x = pixel.getX();
            // Selection y runs opposite to pixmap rows, hence height-1-y.
            int y = height - 1 - pixel.getY();

            int rgba = pixmap.getPixel(x, y);
            rgba = flag ? rgba | GREEN_BIT : rgba & ~GREEN_BIT;
            pixmap.drawPixel(x, y, rgba);
        }
    }

    @Override
    public void setWrapAround(boolean flag) {
        multiSelect = flag;
    }

    public void addDirectionListener(Selection.DirectionListener listener) {
        selection.addDirectionListener(listener);
    }

    public void addSelectionListener(Selection.SelectionListener listener) {
        selection.addSelectionListener(listener);
    }

    /**
     * Looks up the color of the first point of the given {@code Selection}.
     * @param project the project the selection was made for
     * @param selection the selection to derive the color from
     * @return the color, or {@code null} if it cannot be resolved
     */
    public PaletteColor recordSelection(Project project, Selection selection) {
        // Without a PalettePreviewSystem in the engine, no color is resolved.
        PalettePreviewSystem paletteSystem = (PalettePreviewSystem) engine.getSystem(PalettePreviewSystem.class);
        if (paletteSystem == null) {
            return null;
        }

        PaletteRepository paletteRepository = (PaletteRepository) context.getService(PaletteRepository.class);

        // Only the first point of the selection decides the color; an empty selection yields null.
        int[] point = selection.getPointAt(0);
        if (point == null) {
            return null;
        }

        // Resolve the palette id at the texture position
        int paletteId = (int) paletteSystem.getShiftedIndexAt(point[0], point[1]);

        return paletteRepository.getProjectDetail(project, paletteId);
    }

    public BehaviorSubject getSelectionSubject() {
        return selectionSubject;
    }

    @Override
    public int indexOf(int x, int y) {
        // Grid rows are flipped the same way as pixmap rows before the value is read.
        return grid.getPixel(x, grid.getHeight() - 1 - y);
    }

    public void selectAt(int x, int y) {
        selectPoint(this.selection, x, y);
        // Direction and centre are taken after selectPoint, so previousMove sees the updated
        // selection.
        this.selection.setDirection(rule.previousMove(this, this.selection, Selection.Direction.NEXT));
        this.selection.updateCenter(rule.previousMove(this, this.selection, Selection.Direction.NEXT));
    }

    @Override
    public Handedness getHandedness() {
        // Requires a technique to be set; its handedness key is mapped through
        // Handedness.valueByKey.
        return Handedness.valueByKey(technique.handedness);
    }

    @Override
    public boolean isAvailable(int index) {
        // filledCells.length / 2 is the cell count. The range checks come before the array access,
        // so an out-of-range index returns false instead of throwing.
        return (filledCells.length / 2 > index) && (index >= 0)
            && (filledCells[index * 2] == 1);
    }

    public void setTechnique(ValtanexTechnique technique) {
        this.technique = technique;
    }

    @Override
    public boolean accepts(Selection selection) {
        // The rule's clearSelection runs, then false is returned whatever it did; next() goes
        // through here.
        rule.clearSelection(this, selection);
        return false;
    }

    @Override
    public void setTimestamp(Instant timeStamp) {
        this.startTime = timeStamp;
    }

    @Override
    public int measure(int yOffset) {
        // Clamps into [top, bottom]: with top 0 and bottom 7, 12 becomes 7 and -3 becomes 0.
        return Math.max(bounds.top, Math.min(bounds.bottom, yOffset));
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        bounds = new Bounds(left, top, right, bottom);
    }

    @Override
    public void configureMove(boolean flag, boolean postUpdate) {
        // For each selected pixel -> enable/disable highlight color (aka red)
        Pixmap pixmap = ((GridTextureSystem) engine.getSystem(GridTextureSystem.class)).getPixmap();
        if (flag) {
            pixmap.setBlending(Pixmap.Blending.None);
        } else {
            pixmap.setColor(Color.CLEAR);
            pixmap.setBlending(Pixmap.Blending.None);
        }

        int indexWidth = pixmap.getWidth();
        int indexHeight = pixmap.getHeight();
        for (SparseGrid.GridEntry pixel : selection.getPointEntries()) {
            int x = pixel.getX();
            int y = pixel.getY();

            // Selection y is flipped for the pixmap but not for filledCells, which is indexed with
            // the pixmap width; e.g. width 10 and cell (3, 2) set byte (2*10+3)*2 = 46.
            int rgba = pixmap.getPixel(x, indexHeight - 1 - y);
            rgba = flag ? rgba | RED_BIT : rgba & ~RED_BIT;
            pixmap.drawPixel(x, indexHeight - 1 - y, rgba);

            filledCells[(y * indexWidth + x) * 2] = (byte) (flag ? 1 : 0);
            ((ProjectStorage) context.getService(ProjectStorage.class)).setPosition((short) x, (short) y, flag);
        }

        // Timing is recorded only with postUpdate and a start time. After a reset, or before any
        // hit, only a debug line is logged.
        if (startTime == null) {
            AppLogger.logDebug("did not record any selection start time");
        } else if (postUpdate) {

            endTime = Instant.now();
            recordSelection(project, selection);

            TimeEstimator timeEstimator = (TimeEstimator) context.getService(TimeEstimator.class);
            // One section is opened with the point count, the start millis and the anchor as a
            // byte, then closed at endTime straight away.
            timeEstimator.beginSection(selection.getPointCount(),
                    startTime.getMillis(), (byte) selection.getAnchor());
            timeEstimator.endSection(endTime.getMillis());
        }
    }

    @Override
    public boolean canMove(Selection selection) {
        rule.applySelection(this, selection);
        return false;
    }

    @Override
    public SelectionNavigator getNavigator() {
        return rule;
    }

    @Override
    public void reset() {
        // Green marks must be removed while the points still exist, because clear() would leave no
        // entries to unmark.
        setAutoAdvance(false);
        selection.clear();
        // Nulling the times makes a later configureMove skip timing until the next hit.
        startTime = null;
        endTime = null;
        selectionSubject.onNext(selection);
    }

    @Override
    public int lengthOf(int xOffset) {
        return Math.max(bounds.left, Math.min(bounds.right, xOffset));
    }

    @Override
    public void setHighlighted(boolean flag) {
        // Passes postUpdate true, so highlighting a selection is also where its timing is
        // recorded.
        configureMove(flag, true);
    }

    @Override
    public boolean isFinished() {
        return SelectionUtils.isSelectionLocked(this);
    }

    @Override
    public boolean isInside(int x, int y) {
        return SelectionUtils.isInBounds(this, x, y);
    }

    @Override
    public boolean next() {
        return accepts(selection);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);

        // Order matters: grid data and model are loaded first, bounds follow from the grid size,
        // and initPixmap needs both.
        GridTextureSystem gridTextureSystem = (GridTextureSystem) engine.getSystem(GridTextureSystem.class);
        filledCells = gridTextureSystem.getGridData();
        grid = gridTextureSystem.getGridModel();

        setBounds(0, 0, grid.getWidth() - 1, grid.getHeight() - 1);
        initPixmap();
    }

    @Override
    public void onResume() {
        // Restarting the timer on resume leaves the time before the resume out of the next
        // recorded section.
        if (selection.active) {
            setTimestamp(Instant.now());
        }
    }

    @Override
    public boolean previous() {
        // Goes through canMove, which runs the rule's applySelection and returns false.
        return canMove(selection);
    }

    @Override
    public boolean isAtStart() {
        return active;
    }

    @Override
    public void removedFromEngine(Engine engine) {
        super.removedFromEngine(engine);
        DisposableUtils.dispose(disposables);
    }

    @Override
    public boolean hitTest(float x, float y, String origin) {
        return applySelection(selection, x, y, origin);
    }

    @Override
    public boolean isEdge(int x, int y) {
        // Coordinates outside bounds return false before indexOf reads the grid.
        if (!((x >= bounds.left) && (x <= bounds.right)
            && (y >= bounds.top) && (y <= bounds.bottom))) {
            return false;
        }
        GridSettingsModel gridSettingsModel = (GridSettingsModel) context.getService(GridSettingsModel.class);
        return gridSettingsModel.isSelected(indexOf(x, y));
    }

    @Override
    public boolean isCorner(int x, int y) {
        // There is no range check here: x and y must lie inside the grid, or a different cell is
        // read or the index leaves the array.
        return (filledCells[(x + y * grid.getWidth()) * 2] == 1);
    }

    @Override
    public boolean isEmpty() {
        return multiSelect;
    }

    @Override
    public boolean isAligned(int[] position) {
        return SelectionUtils.applyAt(this, position);
    }

    @Override
    public Selection getSelection() {
        return selection;
    }

    @Override
    public Bounds getBounds() {
        return bounds;
    }

    /**
     * The grid's highlight layer also shows or hides the green marks of the current selection.
     */
    @Override
    public void setHighlightLayer(boolean visible) {
        setAutoAdvance(visible);
    }
}
