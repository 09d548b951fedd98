/*
 * Works out the grid's size in world pixels from the cell count and a per-cell ratio derived from
 * the project format, grid size and screen aspect, and serves it to other systems as a grid-bounds
 * provider. Any change to the viewport makes GridCameraSystem recompute its farthest-out zoom. On
 * being added, it reads GridSettings for scale and size, so GridSettings must already be in the
 * engine.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import app.editor.Dimensions;

import display.ScreenMetrics;

import selection.GridBoundsProvider;

public class ViewportSystem extends InputSystem implements GridBoundsProvider {
    /**
     * Starts as the unit dimensions and is replaced once the system is added to the engine.
     */
    private Dimensions viewRatio;
    private int gridWidth;
    private int gridHeight;
    private float pixelWidth;
    private float pixelHeight;
    private int offsetX;
    private int offsetY;
    private int visibleWidth;
    private int visibleHeight;
    private int scrollX;
    private int scrollY;
    private float scale;
    private final Project project;

    public ViewportSystem(AppContext editor, Project project) {
        super(editor);
        this.viewRatio = Dimensions.unit;
        this.offsetX = 0;
        this.offsetY = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.project = project;
    }

    private void setGridSize(int width, int height) {
        this.gridWidth = width;
        this.gridHeight = height;
    }

    @Override
    public int getWidth() {
        return this.visibleHeight;
    }

    @Override
    public int getHeight() {
        return this.visibleWidth;
    }

    public int getScrollX() {
        return this.scrollX;
    }

    public int getScrollY() {
        return this.scrollY;
    }

    public float getScale() {
        return this.scale;
    }

    public float getPixelHeight() {
        return this.pixelHeight;
    }

    public float getPixelWidth() {
        return this.pixelWidth;
    }

    public float getPixelScale() {
        // Uses the screen width when cells are taller than wide, otherwise the screen height, then
        // multiplies by the grid's pixel size.
        float viewScale = this.viewRatio.getHeight() > this.viewRatio.getWidth() ? ScreenMetrics.getWidth() : ScreenMetrics.getHeight();
        return viewScale * this.getScale();
    }

    public void updateSize() {
        GridSettings settings = (GridSettings)this.engine.getSystem(GridSettings.class);
        // The viewport always starts at offset 0,0 and covers the whole grid as given by
        // GridSettings.
        this.setViewport(0, 0, settings.getWidth(), settings.getHeight());
        this.setGridSize(settings.getWidth(), settings.getHeight());
    }

    public void setScroll(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    void setViewport(int x, int y, int width, int height) {
        this.offsetX = x;
        this.offsetY = y;
        this.visibleWidth = width;
        this.visibleHeight = height;
        // World extent is the cell count times the cell dimensions; for example, 40 cells of width
        // 1.5 give 60.
        this.pixelWidth = (float) this.visibleWidth * this.viewRatio.getWidth();
        this.pixelHeight = (float) this.visibleHeight * this.viewRatio.getHeight();
        GridCameraSystem cameraSystem = (GridCameraSystem)this.getEngine().getSystem(GridCameraSystem.class);
        if (cameraSystem == null) {
        } else {
            // Skipped if the camera system is not yet in the engine; its onAddedToEngine computes
            // the limits itself later.
            cameraSystem.updateMinZoom();
        }
    }

    @Override
    public Dimensions getPalette() {
        return this.viewRatio;
    }

    @Override
    public int getMinX() {
        return this.offsetY;
    }

    @Override
    public int getMinY() {
        return this.offsetX;
    }

    @Override
    public int getMaxX() {
        return this.gridWidth;
    }

    @Override
    public int getMaxY() {
        return this.gridHeight;
    }

    @Override
    public void onAddedToEngine(Engine engine) {
        super.onAddedToEngine(engine);

        GridSettings settings = (GridSettings)engine.getSystem(GridSettings.class);

        float unitWidthRatio = project.getFormatX() / project.getFormatY();
        float unitSizeRatio = (float)project.getSizeX() / (float)project.getSizeY();
        // The cell's width-to-height ratio is the format ratio divided by the grid's size ratio;
        // for example, a format ratio of 1.5 and a size ratio of 0.75 give 2 before fitting.
        this.viewRatio = new Dimensions(unitWidthRatio / unitSizeRatio, 1f);
        this.viewRatio = this.viewRatio.fitWithin(1.0F);

        this.viewRatio = this.viewRatio.withAspectRatio(ScreenMetrics.getWidth(), ScreenMetrics.getHeight());

        // Scale must be set before updateSize, because the camera's zoom limits read it through
        // getPixelScale.
        this.scale = settings.getScale();
        this.updateSize();
    }
}
