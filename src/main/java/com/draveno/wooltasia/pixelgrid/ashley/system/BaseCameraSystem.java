/*
 * Holds an orthographic camera for a grid view. onPan resizes its viewport and sets the dirty
 * flag, and the remaining gesture callbacks go to GestureListenerDefaults.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.draveno.wooltasia.common.context.AppContext;

public abstract class BaseCameraSystem extends BaseSystem implements PanListener, TouchListener {

    protected OrthographicCamera camera;
    /**
     * Set to true by onPan; this class never clears it.
     */
    protected boolean dirty = false;

    public BaseCameraSystem(AppContext context) {
        super(context);
        camera = new OrthographicCamera();
    }

    /**
     * Takes the ratio of content size to viewport size on each axis and keeps the larger one. For
     * example, 304x200 pixels in a 152x200 viewport gives max(2, 1) = 2.
     */
    protected float computeZoom(int[] pixelSize) {
        return Math.max(((float)pixelSize[0] / camera.viewportWidth), ((float)pixelSize[1] / camera.viewportHeight));
    }

    /**
     * combined only picks up viewport changes after camera.update(), which onPan calls.
     */
    public com.badlogic.gdx.math.Matrix4 getProjectionMatrix() {
        return camera.combined;
    }

    @Override
    public void onPan(float viewportWidth, float viewportHeight) {
        camera.viewportWidth = viewportWidth;
        camera.viewportHeight = viewportHeight;
        camera.update();
        dirty = true;
    }

    @Override
    public boolean onFling(float ellapsedTime, float flingDistance) {
        return GestureListenerDefaults.onFling(this, ellapsedTime, flingDistance);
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
    public Camera getCamera() {
        return camera;
    }

}
