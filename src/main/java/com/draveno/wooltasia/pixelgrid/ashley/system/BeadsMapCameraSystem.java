/*
 * Drives an orthographic camera over a tile grid in two states: a free overview that the user pans
 * with inertia and pinch-zooms, and a focus on one selected tile. cameraX, cameraY and zoom hold
 * the overview, the target fields hold the focus, and update blends the two by zoomProgress, which
 * zoomToTarget sends towards 1 or 0. Nothing moves until the grid reports a positive pixel size.
 * Once the camera is fully zoomed in, each frame points the viewport, selection cursor and grid
 * camera at the selected tile and switches the grid mode.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelgrid.core.GridMode;
import com.draveno.wooltasia.pixelgrid.selection.PixelGridSelectionSystem;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;

import layout.FloatBounds;
import app.log.AppLogger;
import map.MapTile;

public class BeadsMapCameraSystem
        extends BaseCameraSystem {
    /**
     * ZOOMED_OUT and ZOOMED_IN are resting states, while ZOOM_IN and ZOOM_OUT mark a running
     * transition.
     */
    private Mode mode = Mode.ZOOMED_OUT;
    /**
     * At 0 the overview position is shown and at 1 the target; values in between are eased in
     * update.
     */
    private float zoomProgress = 0;
    private float cameraX;
    private float cameraY;
    private float zoom;
    private float targetX = 0;
    private float targetY = 0;
    private float targetZoom = 0;
    private float minZoom;
    private float maxZoom = .1F;
    private float initialPinchDistance;
    private float initialZoom;
    /**
     * Holds the displacement per frame left from the last pan. It is added to the camera while no
     * drag is active and decays in updateCameraMotion.
     */
    private Vector2 velocity = new Vector2();
    private boolean initialized = false;
    private FloatBounds visibleBounds = new FloatBounds();

    public BeadsMapCameraSystem(AppContext appContext) {
        super(appContext);
    }

    private void clampCamera() {
        final int[] gridSize = engine.getSystem(BeadsTileGridSystem.class).getPixelSize();

        // If minZoom ever exceeds maxZoom, minZoom wins, because it is applied last.
        zoom = Math.max(Math.min(maxZoom, zoom), minZoom);

        // Worked example: with zoom 0.5, camera.viewportWidth 800 and a 1000-pixel grid, minX is 200 and maxX
        // is 800.
        float delta = .5F * zoom;
        float minX = delta * camera.viewportWidth;
        float maxX = gridSize[0] - delta * camera.viewportWidth;
        float minY = delta * camera.viewportHeight;
        float maxY = gridSize[1] - delta * camera.viewportHeight;

        if (minX > maxX) {
            // присваиваем центр, на случай, если сетка меньше
            // чем видимая область камеры
            cameraX = gridSize[0] / 2F;
        } else if (cameraX < minX) {
            cameraX = minX;
            // Reversing and scaling by -0.005 stops the inertia at the edge with a tiny rebound: a
            // velocity of 20 becomes -0.1.
            velocity.x *= -0.005F;
        } else if (cameraX > maxX) {
            cameraX = maxX;
            velocity.x *= -0.005F;
        }

        if (minY > maxY) {
            // присваиваем центр, на случай, если сетка меньше
            // чем видимая область камеры
            cameraY = gridSize[1] / 2f;
        } else if (cameraY < minY) {
            cameraY = minY;
            velocity.y *= -0.005f;
        } else if (cameraY > maxY) {
            cameraY = maxY;
            velocity.y *= -0.005f;
        }
    }

    private void initCamera() {
        final int[] gridSize = engine.getSystem(BeadsTileGridSystem.class).getPixelSize();
        cameraX = gridSize[0] / 2F;
        cameraY = gridSize[1] / 2F;

        minZoom = 0.075F;
        // The largest allowed zoom is the value computeZoom gives for the whole grid. The camera
        // starts at that zoom, centred on the grid.
        maxZoom = computeZoom(gridSize);
        zoom = maxZoom;

        initialized = true;
    }

    private void updateCameraMotion() {
        if (!isDragStarted()) {
            cameraX += velocity.x;
            cameraY += velocity.y;
            // The decay is applied once per call and is not scaled by delta, so a velocity of 10
            // becomes 9.5 and then 9.025 on successive frames.
            velocity.scl(0.95f);
        }

        clampCamera();
    }

    @Override
    public void onPanStop(float x, float y) {

    }

    public float getZoomProgress() {
        return zoomProgress;
    }

    /**
     * Returns the same object that update overwrites on each frame.
     */
    public FloatBounds getVisibleBounds() {
        return visibleBounds;
    }

    @Override
    public boolean onTap(float x, float y) {
        AppLogger.logDebug("receive tap <%.2f,%.2f>", x, y);
        return false;
    }

    public void zoomToTarget(MapTile item) {
        if (item != null) {
            // zoomProgress is not reset, so a transition that is already part way through
            // continues from its current value.
            mode = Mode.ZOOM_IN;

            ViewportSystem viewportSystem = engine.getSystem(ViewportSystem.class);
            int[] rect = new int[]{item.getWidth(), item.getHeight()};

            float zoom = computeZoom(rect);
            // The target zoom is floored at 1 / pixelScale, so a pixel scale of 4 keeps it at 0.25
            // or more even for a small tile.
            targetZoom = Math.max(1.0f / viewportSystem.getPixelScale(), zoom);
            // Aims at the tile centre: a tile at x 100 with a width of 40 centres at 120.
            targetX = item.getX() + rect[0] / 2.0f;
            targetY = item.getY() + rect[1] / 2.0f;

        } else {
            mode = Mode.ZOOM_OUT;
            engine.getSystem(PixelGridSelectionSystem.class).reset();
        }
    }

    @Override
    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        // Keeping the last delta lets the camera coast after release through updateCameraMotion.
        velocity.set(deltaX, deltaY);

        cameraX += deltaX;
        cameraY += deltaY;

        clampCamera();

        return true;
    }

    @Override
    public void onPinchStop(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        // onPinch scales from the pointer distance and camera zoom stored here.
        initialPinchDistance = initialPointer1.dst(initialPointer2);
        initialZoom = camera.zoom;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onPinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        AppLogger.logDebug("receive pinch");
        float currentPinchDistance = pointer1.dst(pointer2);

        // Spreading the fingers shrinks the zoom: with initialZoom 1, pointers moving from 200 to
        // 400 apart give a factor of 0.5 and a zoom of 0.5 before clamping.
        float zoomFactor = initialPinchDistance / currentPinchDistance;
        zoom = initialZoom * zoomFactor;

        clampCamera();
        // The pinch writes to the camera directly. On the next frame, update overwrites
        // camera.zoom with the blended value.
        camera.zoom = zoom;
        camera.update();

        return true;
    }

    @Override
    public boolean isContinuous() {
        // Keeps frames coming while dragging, during a transition, or while inertia remains: a
        // velocity of (0.1, 0) at a camera zoom of 0.5 gives 0.02, which is above the 0.01
        // cut-off.
        return isDragStarted() ||
                isQuadDown() ||
                velocity.len2() / camera.zoom > 0.01f ||
                mode == Mode.ZOOM_IN ||
                mode == Mode.ZOOM_OUT;
    }

    @Override
    public boolean checkProcessing() {
        // Without the grid system there is no pixel size to frame, so processing waits for it.
        if (engine.getSystem(BeadsTileGridSystem.class) == null) {
            return false;
        }

        return engine.getSystem(BeadsTileGridSystem.class).checkProcessing();
    }

    @Override
    public void update(float delta) {
        if (!initialized) {
            final int[] gridSize = engine.getSystem(BeadsTileGridSystem.class).getPixelSize();

            if (gridSize[0] > 0 && gridSize[1] > 0) {
                initCamera();
            }

            return;
        }

        switch (mode) {
            case ZOOM_IN: {
                // At 1.6 per second a full transition takes 0.625 s; a frame of 0.016 s adds
                // 0.0256.
                zoomProgress = Math.min(1.0F, zoomProgress + delta * 1.6f);
                break;
            }
            case ZOOM_OUT: {
                zoomProgress = Math.max(0.0F, zoomProgress - delta * 1.6f);
                break;
            }
        }

        // The min and max clamps make exact values of 0 and 1 reachable, so these equality checks
        // end the transition.
        if (zoomProgress == 1f) {
            // экран сфокусирован
            mode = Mode.ZOOMED_IN;
        }

        if (zoomProgress == 0f) {
            // экран сфокусирован
            mode = Mode.ZOOMED_OUT;
        }

        BeadsTileGridSystem gridSystem = engine.getSystem(BeadsTileGridSystem.class);
        // Smooth easing starts and ends the blend slowly, and at a zoomProgress of 0 the overview
        // values are used unchanged.
        float alpha = Interpolation.smooth.apply(zoomProgress);
        float localX = MathUtils.lerp(cameraX, targetX, alpha);
        float localY = MathUtils.lerp(cameraY, targetY, alpha);
        float localZoom = MathUtils.lerp(zoom, targetZoom, alpha);

        // Motion is applied after the blend has been computed, so inertia from this frame shows on
        // the next one.
        updateCameraMotion();

        camera.position.set(localX, localY, 0);
        camera.zoom = localZoom;
        camera.update();

        // The code takes corners 0 and 2 of the near plane as the minimum and maximum of the
        // visible area.
        Vector3[] box = camera.frustum.planePoints;
        visibleBounds.minX = box[0].x;
        visibleBounds.minY = box[0].y;
        visibleBounds.maxX = box[2].x;
        visibleBounds.maxY = box[2].y;

        MapTile item = gridSystem.getSelectedTile();

        // Runs on every frame while the camera is focused, not only when it enters ZOOMED_IN.
        if (item != null && mode == Mode.ZOOMED_IN) {
            ViewportSystem viewport = engine.getSystem(ViewportSystem.class);
            viewport.setScroll(item.getScrollX(),
                    item.getScrollY());
            viewport.setViewport(item.getCellX(),
                    item.getCellY(),
                    item.getWidth(),
                    item.getHeight());

            SelectionCursor cursor = (SelectionCursor) engine.getSystem(PixelGridSelectionSystem.class);
            // The arguments go row first, and the far edges are inclusive: a viewport that starts
            // at column 10 with a width of 5 ends at column 14.
            cursor.setBounds(viewport.getMinY(),
                    viewport.getMinX(),
                    viewport.getMinY() + viewport.getHeight() - 1,
                    viewport.getMinX() + viewport.getWidth() - 1);

            engine.getSystem(GridCameraSystem.class).centerAt(viewport.getPixelWidth() * .5F,
                    viewport.getPixelHeight() * .5F);
            engine.getSystem(GridSettings.class).setMode(GridMode.FUSE_BEADS_CHECKING);
        }
    }

    private enum Mode {
        ZOOM_IN,
        ZOOM_OUT,
        ZOOMED_IN,
        ZOOMED_OUT
    }
}
