/*
 * Splits the map into a grid of MapTile cells and lays them out with a fixed gap, mirrored when
 * GridSettings asks for it. It also handles tap selection of a single cell. invalidate rebuilds
 * the whole grid from the map and tile sizes set earlier, then notifies listeners; it runs when
 * the system joins the engine. Taps are hit-tested with tileAt. selectTile then updates the
 * selected and last selected cell, returns the grid to overview mode on a null selection, and asks
 * BeadsMapCameraSystem to zoom to the result. The render system reads the tiles, counts and last
 * selected tile from here.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Camera;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelgrid.core.GridMode;

import app.log.AppLogger;

import map.MapTile;

public class BeadsTileGridSystem extends BeadsBaseSystem implements TouchListener {

    /**
     * Indexed [column][row]; replaced with a new array on every invalidate.
     */
    private MapTile[][] tiles;

    private int columns, rows;
    private int mapWidth, mapHeight;
    private int tileWidth, tileHeight;

    /**
     * Pixels between neighbouring cells, used in the grid layout and in getPixelSize.
     */
    private final int tileGap = 2;

    /**
     * lastSelectedTile keeps the most recent non-null selection after the selection is cleared.
     */
    private MapTile selectedTile = null, lastSelectedTile = null;

    public BeadsTileGridSystem(AppContext context) {
        super(context);
    }

    private void createTile(int column, int row, int gridScreenX, int gridScreenY, int screenX, int screenY, int width, int height, int u, int v, int u2, int v2) {
        tiles[column][row] = new MapTile(column, row,
                /*grid position*/
                gridScreenX, gridScreenY,
                /*screen position*/
                screenX, screenY,
                /*size*/
                width, height,
                /*texture coordinates*/
                u, v, u2, v2
        );
    }

    /**
     * Tapping the selected tile again, or empty space, clears the selection. Tapping another tile
     * while one is selected is ignored: with A selected, a tap on B returns early and nothing
     * changes. A null tap with nothing selected still resets the mode and camera. Always returns
     * false.
     */
    private boolean selectTile(MapTile mapTile) {

        if (selectedTile == mapTile) {
            mapTile = null;
        }

        if (mapTile != null && selectedTile != null) {
            return false;
        }

        selectedTile = mapTile;

        if (mapTile != null) {
            AppLogger.logFor(this, "selected mapTile at <%d,%d>", mapTile.getColumn(), selectedTile.getRow());
        } else {
            GridSettings gridScreenSettings = engine.getSystem(GridSettings.class);
            gridScreenSettings.setMode(GridMode.FUSE_BEADS_OVERVIEW);
        }

        if (selectedTile != null) {
            lastSelectedTile = selectedTile;
        }

        // zoomToTarget receives null when the selection was cleared.
        BeadsMapCameraSystem cameraSystem = engine.getSystem(BeadsMapCameraSystem.class);

        // camera system may be absent
        if (cameraSystem != null) {
            cameraSystem.zoomToTarget(selectedTile);
        }

        return false;
    }

    /**
     * Returns false while nothing is selected. Otherwise it clears the selection, resizes the
     * viewport, schedules an update and returns true.
     */
    @Override
    public boolean isTouchEnabled() {
        if (selectedTile == null) {
            return false;
        }

        selectTile(null);

        ViewportSystem viewportSystem = engine.getSystem(ViewportSystem.class);

        viewportSystem.updateSize();

        scheduleUpdate();

        return true;
    }

    @Override
    public void onPanStop(float screenX, float screenY) {
        GestureListenerDefaults.onPanStop(this, screenX, screenY);
    }

    /**
     * Linear scan in row order with inclusive edges, so a point exactly on a border matches the
     * first cell found. Returns null when no cell contains the point.
     */
    public MapTile tileAt(float x, float y) {

        MapTile tile;

        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                tile = tiles[i][j];

                if (tile.getX() > x || tile.getX() + tile.getWidth() < x) {
                    continue;
                }

                if (tile.getY() > y || tile.getY() + tile.getHeight() < y) {
                    continue;
                }

                return tile;
            }

        }

        return null;
    }

    /**
     * Sums the first row's widths and the first column's heights, plus one gap between each pair.
     * For example, widths 128, 128 and 44 give 300 + 2 * 2 = 304.
     */
    public int[] getPixelSize() {

        int width = 0, height = 0;

        for (int i = 0; i < columns; i++) {
            width += tiles[i][0].getWidth();
        }

        for (int j = 0; j < rows; j++) {
            height += tiles[0][j].getHeight();
        }

        return new int[] {
                width + (tileGap * (columns - 1)),
                height + (tileGap * (rows - 1))
        };

    }

    public MapTile[][] getTiles() {
        return tiles;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    @Override
    public boolean onTap(float screenX, float screenY) {

        MapTile tile = tileAt(screenX, screenY);

        return selectTile(tile);

    }

    public MapTile getLastSelectedTile() {
        return lastSelectedTile;
    }

    public MapTile getSelectedTile() {
        return selectedTile;
    }

    /**
     * Map and tile sizes only take effect on the next invalidate.
     */
    public void setMapSize(int width, int height) {
        this.mapWidth = width;
        this.mapHeight = height;
    }

    public void setTileSize(int width, int height) {
        this.tileWidth = width;
        this.tileHeight = height;
    }

    @Override
    public boolean onFling(float ellapsedTime, float flingDistance) {
        return GestureListenerDefaults.onFling(this, ellapsedTime, flingDistance);
    }

    @Override
    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        return GestureListenerDefaults.onPan(this, x, y, deltaX, deltaY);
    }

    @Override
    public void onPinchStop(com.badlogic.gdx.math.Vector2 initialFirstPointer, com.badlogic.gdx.math.Vector2 initialSecondPointer, com.badlogic.gdx.math.Vector2 firstPointer, com.badlogic.gdx.math.Vector2 secondPointer) {
        GestureListenerDefaults.onPinchStop(this, initialFirstPointer, initialSecondPointer, firstPointer, secondPointer);
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return GestureListenerDefaults.onLongPress(this, x, y);
    }

    @Override
    public boolean onPinch(com.badlogic.gdx.math.Vector2 initialFirstPointer, com.badlogic.gdx.math.Vector2 initialSecondPointer, com.badlogic.gdx.math.Vector2 firstPointer, com.badlogic.gdx.math.Vector2 secondPointer) {
        return GestureListenerDefaults.onPinch(this, initialFirstPointer, initialSecondPointer, firstPointer, secondPointer);
    }

    public void invalidate() {

        // Tile sizes must be non-zero. A partial last cell is kept: map width 300 with tile width
        // 128 gives ceil(2.34) = 3 columns, the last one 300 - 256 = 44 wide.
        columns = (int)Math.ceil((float) mapWidth / tileWidth);
        rows = (int)Math.ceil((float) mapHeight / tileHeight);

        tiles = new MapTile[columns][rows];

        int x, y;
        int tmpW, tmpH;

        int screenX, screenY = 0;
        int gridScreenX, gridScreenY = 0;

        for (y = 0; y < rows; y++) {

            tmpH = Math.min(tileHeight, mapHeight - screenY);

            screenX = 0;
            gridScreenX = 0;

            for (x = 0; x < columns; x++) {

                tmpW = Math.min(tileWidth, mapWidth - screenX);

                // Texture v is counted from the bottom of the map: with map height 300, the first
                // row (screenY 0, height 128) gets v = 172. The last two texture arguments receive
                // the cell size.
                createTile(x, y, gridScreenX, gridScreenY,
                        /*screen position*/
                        screenX, screenY,
                        /*size*/
                        tmpW, tmpH,
                        /*texture coordinates*/
                        screenX, mapHeight - screenY - tmpH, tmpW, tmpH
                );

                screenX += tmpW;
                // Grid positions add the gap after each cell. With 128-wide cells, column 2 starts
                // at 260 in grid space while its screen position is 256.
                gridScreenX += (tmpW + tileGap);
            }

            screenY += tmpH;
            gridScreenY += (tmpH + tileGap);

        }

        MapTile tile;

        GridSettings gridSettings = getEngine().getSystem(GridSettings.class);
        int flippedScreenX = 0, flippedScreenY;

        // Mirrors the layout by walking the columns from last to first. With flipX the last column
        // gets X 0, and each finished column advances X by its width plus the gap. Widths 128, 128
        // and 44 land the columns at 176, 46 and 0.
        for (x = columns - 1; x >= 0; x--) {

            // With flipY each column restarts at the total grid height and stacks downwards, so
            // row 0 ends at the top.
            flippedScreenY = gridSettings.isFlipY() ? getPixelSize()[1] : 0;

            for (y = 0; y < rows; y++) {

                tile = tiles[x][y];

                if (gridSettings.isFlipX()) {

                    tile.setX(flippedScreenX);

                    if (y == rows - 1) {
                        flippedScreenX += tile.getWidth() + tileGap;
                    }
                }

                if (gridSettings.isFlipY()) {
                    tile.setY(flippedScreenY - tile.getHeight());

                    flippedScreenY -= tile.getHeight() + tileGap;
                }

            }

        }

        // Listeners run after both passes, so they see the final positions.
        runListeners("beads.map.invalidate");

    }

    @Override
    public boolean onTapUp(float x, float y) {
        return GestureListenerDefaults.onTap(this, x, y);
    }

    @Override
    public boolean onZoom(float initialDistance, float distance) {
        return GestureListenerDefaults.onZoom(this, initialDistance, distance);
    }

    @Override
    public void onReset() {
        GestureListenerDefaults.onReset(this);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);

        // Builds the grid as soon as the system joins, so the map size, tile size and GridSettings
        // must already be in place.
        invalidate();
    }

    @Override
    public Camera getCamera() {

        BeadsMapCameraSystem cameraSystem = engine.getSystem(BeadsMapCameraSystem.class);

        if (cameraSystem == null) {
            return null;
        }

        return cameraSystem.getCamera();
    }

    @Override
    public boolean checkProcessing() {

        // Active only when GridSettings and ViewportSystem are present and the mode is the
        // overview or one of the two transitions.
        if (engine.getSystem(GridSettings.class) == null) {
            return false;
        }

        if (engine.getSystem(ViewportSystem.class) == null) {
            return false;
        }

        GridSettings gridSettings = engine.getSystem(GridSettings.class);

        switch (gridSettings.getMode()) {
            case FUSE_BEADS_OVERVIEW:
            case FUSE_BEADS_TRANSITION_IN:
            case FUSE_BEADS_TRANSITION_OUT:
                return true;
        }

        return false;
    }

}
