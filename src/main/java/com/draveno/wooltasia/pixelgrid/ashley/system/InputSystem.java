/*
 * Base Ashley system that receives libGDX input and gesture events, unprojects screen coordinates
 * through the subclass's camera and forwards them when the subclass implements TouchListener.
 * addedToEngine requires a ManagedEngine and runs onAddedToEngine. Outside TEST it then registers
 * a GestureDetector wrapping this object, and the object itself, with the InputMultiplexer
 * installed on Gdx.input, and registers ZoomListener subclasses with GridSettingsModel;
 * removedFromEngine undoes both. Each forwarding callback first checks touchListener and
 * checkProcessing(). quadDown and dragStarted make the pinch and pan start callbacks fire once per
 * gesture.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;

import app.editor.ZoomListener;
import app.engine.ManagedEngine;
import app.log.AppLogger;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class InputSystem extends EntitySystem implements InputProcessor, GestureDetector.GestureListener {
    /**
     * Static, so every InputSystem instance shares it; runListeners looks up action lists in it by
     * class name.
     */
    private static Map<String, List<Action>> listenerMap = new LinkedHashMap<>();
    private GestureDetector inputListener;
    /**
     * Set only in the constructor, when the subclass implements TouchListener; when it is null,
     * every forwarding callback returns false without work.
     */
    private TouchListener touchListener;
    /**
     * Scratch vector reused by every unprojection, so a caller must copy its x and y before the
     * next unprojectInto call.
     */
    private Vector3 tmpVector3;
    /**
     * The four stage points are reused across pinch calls, so the listener receives the same
     * Vector2 objects on each call and should copy any values it keeps.
     */
    private Vector2 stagePoint1;
    private Vector2 stagePoint2;
    private Vector2 stagePoint3;
    private Vector2 stagePoint4;
    private boolean quadDown;
    private boolean dragStarted;
    protected ManagedEngine engine;
    protected AppContext context;
    public InputSystem(AppContext context) {
        this(context, 0);
    }

    public InputSystem(AppContext context, int priority) {
        super(priority);
        this.tmpVector3 = new Vector3();
        this.stagePoint1 = new Vector2();
        this.stagePoint2 = new Vector2();
        this.stagePoint3 = new Vector2();
        this.stagePoint4 = new Vector2();
        this.quadDown = false;
        this.dragStarted = false;
        this.context = context;
        if (this instanceof TouchListener) {
            touchListener = (TouchListener) this;
        }
    }

    /**
     * A no-op when the system has left the engine, because removedFromEngine nulls engine before a
     * scheduled task may run.
     */
    private void flushTasks() {
        ManagedEngine managedEngine = engine;
        if (managedEngine == null) {
            return;
        }
        managedEngine.getManager().updateRendering();
    }

    /**
     * When the camera is null, outCoord is left holding its previous value. The cast is safe here
     * only because pinch calls this after checking touchListener.
     */
    private void toStageCoords(Vector2 inCoord, Vector2 outCoord) {
        Camera gestureCamera = ((TouchListener) this)
            .getCamera();
        if (gestureCamera == null) {
            return;
        }
        tmpVector3.x = inCoord.x;
        tmpVector3.y = inCoord.y;
        tmpVector3.z = gestureCamera.near;
        gestureCamera.unproject(tmpVector3);
        outCoord.set(tmpVector3.x, tmpVector3.y);
    }

    /**
     * Leaves the stage point in tmpVector3 and returns false when there is no camera, so callers
     * stop before forwarding anything.
     */
    private boolean unprojectInto(float inX, float inY) {
        Camera camera = ((TouchListener) this).getCamera();
        if (camera == null) {
            return false;
        }
        tmpVector3.x = inX;
        tmpVector3.y = inY;
        tmpVector3.z = camera.near;
        camera.unproject(tmpVector3);
        return true;
    }

    public boolean isTouchEnabled() {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // A drag is forwarded to onZoom with the unprojected point.
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        if (!unprojectInto((float) x, (float) y)) {
            return false;
        }
        return touchListener.onZoom(tmpVector3.x, tmpVector3.y);
    }

    @Override
    public boolean keyDown(int key) {
        return false;
    }

    @Override
    public boolean keyUp(int key) {
        return false;
    }

    @Override
    public boolean keyTyped(char u) {
        return false;
    }

    @Override
    public boolean fling(float velX, float velY, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 inCoord, Vector2 p1, Vector2 p2,
                     Vector2 p3) {
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        // Checked here once so that toStageCoords never leaves the stage points holding stale
        // values from an earlier gesture.
        Camera gestureCamera = touchListener.getCamera();
        if (gestureCamera == null) {
            return false;
        }
        toStageCoords(inCoord, stagePoint1);
        toStageCoords(p1, stagePoint2);
        toStageCoords(p2, stagePoint3);
        toStageCoords(p3, stagePoint4);
        // Corners are sent once per gesture. pinchStop() clears quadDown so the next gesture sends them
        // again.
        if (!quadDown) {
            quadDown = true;
            touchListener.onPinchStop(stagePoint1, stagePoint2, stagePoint3,
                stagePoint4);
        }
        // Runs on every pinch event, after the once-per-gesture corner callback.
        return touchListener.onPinch(stagePoint1, stagePoint2,
            stagePoint3, stagePoint4);
    }

    @Override
    public boolean touchDown(float x, float y,
                                 int pointer, int button) {
        // Returning false lets the InputMultiplexer pass the touch-down on to this object's own
        // touchDown(int, int, int, int), which is registered after the detector.
        return false;
    }

    /**
     * flushTasks runs on RxJava's computation scheduler, not the calling thread, so
     * updateRendering is invoked asynchronously and may see engine already cleared.
     */
    protected void scheduleUpdate() {
        Completable.fromAction(() -> this.flushTasks())
            .subscribeOn(Schedulers.computation()).subscribe();
    }

    public boolean scrollAt(int amount) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean tap(float inX, float inY, int pointer, int button) {
        // A tap is forwarded as onTap with the unprojected point.
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        if (!unprojectInto(inX, inY)) {
            return false;
        }
        return touchListener.onTap(tmpVector3.x, tmpVector3.y);
    }

    @Override
    public void pinchStop() {
        // Cleared before the gate, so a pinch that ends while processing is off still re-arms the
        // corner callback for the next gesture.
        quadDown = false;
        if (touchListener == null || !checkProcessing()) {
            return;
        }
        touchListener.onReset();
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /**
     * The offset is measured in stage space by unprojecting both the current point and the
     * previous one (in minus delta). When one screen pixel maps to one stage unit, inX 100 and
     * deltaX 10 unproject 100 and 90, so distX is -10, the move reversed.
     */
    @Override
    public boolean pan(float inX, float inY, float deltaX, float deltaY) {
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        if (!unprojectInto(inX, inY)) {
            return false;
        }
        // Copied out because the second unprojectInto overwrites tmpVector3.
        float stageX = tmpVector3.x;
        float stageY = tmpVector3.y;
        if (!unprojectInto(inX - deltaX, inY - deltaY)) {
            return false;
        }
        float distX = tmpVector3.x - stageX;
        float distY = tmpVector3.y - stageY;
        // touchDragStart fires once per drag, until panStop() resets dragStarted.
        if (!dragStarted) {
            dragStarted = true;
            touchListener.onPanStop(stageX, stageY);
        }
        return touchListener.onPan(stageX, stageY, distX, distY);
    }

    @Override
    public boolean panStop(float inX, float inY, int pointer, int inButton) {
        // Reset before the gate so that the next pan starts a fresh drag even if processing was
        // off when this one ended.
        dragStarted = false;
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        if (!unprojectInto(inX, inY)) {
            return false;
        }
        // The end of a pan reaches the listener as onFling at the release point.
        return touchListener.onFling(tmpVector3.x, tmpVector3.y);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        if (!unprojectInto((float) x, (float) y)) {
            return false;
        }
        // A raw touch-down is forwarded as onLongPress.
        return touchListener.onLongPress(tmpVector3.x, tmpVector3.y);
    }

    @Override
    public void addedToEngine(Engine ashleyEngine) {
        super.addedToEngine(ashleyEngine);
        // Anything other than a ManagedEngine is rejected, because flushTasks needs its manager.
        if (!(ashleyEngine instanceof ManagedEngine)) {
            throw new RuntimeException(String.format("engine must be instance of <%s>",
                ManagedEngine.class));
        }
        engine = (ManagedEngine) ashleyEngine;
        // Called before the TEST check, so subclass setup also runs in tests, where no input or
        // zoom registration happens.
        onAddedToEngine(ashleyEngine);
        if (Platform.isActive(Platform.TEST)) {
            return;
        }
        InputMultiplexer inputManager =
            (InputMultiplexer) Gdx.input.getInputProcessor();
        if (inputManager != null) {
            // The GestureDetector wrapper is kept so removedFromEngine can unregister the same instance.
            inputManager.addProcessor(inputListener = new GestureDetector(this));
            // Added after the detector, so the multiplexer offers each event to gesture handling
            // first and passes it here only when the detector does not consume it.
            inputManager.addProcessor(this);
        }
        // Pairs with the removal in removedFromEngine, so a system added and removed repeatedly
        // does not stay registered with the model.
        if (this instanceof ZoomListener) {
            GridSettingsModel settingsModel = (GridSettingsModel) context.getService(GridSettingsModel.class);
            settingsModel.addListener((ZoomListener) this);
        }
    }

    /**
     * Runs once the system holds its ManagedEngine, before input is registered and also on the
     * TEST platform; subclasses set themselves up here.
     */
    public void onAddedToEngine(Engine ashleyEngine) {
    }

    @Override
    public boolean mouseMoved(int initialDistance, int distance) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // A raw touch-up is forwarded as onTapUp.
        if (touchListener == null || !checkProcessing()) {
            return false;
        }
        if (!unprojectInto((float) x, (float) y)) {
            return false;
        }
        return touchListener.onTapUp(tmpVector3.x, tmpVector3.y);
    }

    /**
     * InputProcessor of libGDX 1.12.1 also declares this callback; like InputAdapter it does nothing.
     */
    @Override
    public boolean touchCancelled(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public void removedFromEngine(Engine ashleyEngine) {
        super.removedFromEngine(ashleyEngine);
        // Cleared first so that any scheduleUpdate task still pending does nothing.
        engine = null;
        if (Platform.isActive(Platform.TEST)) {
            return;
        }
        InputMultiplexer inputManager =
            (InputMultiplexer) Gdx.input.getInputProcessor();
        if (inputManager != null) {
            // Removes the exact detector instance created in addedToEngine.
            inputManager.removeProcessor(inputListener);
            inputManager.removeProcessor(this);
        }
        if (this instanceof ZoomListener) {
            GridSettingsModel settingsModel = (GridSettingsModel) context.getService(GridSettingsModel.class);
            settingsModel.removeListener((ZoomListener) this);
        }
    }

    /**
     * An unknown name does nothing. An exception from one action is printed and logged, and the
     * remaining actions still run in list order.
     */
    public void runListeners(String clazzName) {
        if (!listenerMap.containsKey(clazzName)) {
            return;
        }
        List<Action> runnableList = listenerMap.get(clazzName);
        for (Action action : runnableList) {
            try {
                action.run();
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.logThrowable(ex);
            }
        }
    }

    @Override
    public boolean scrolled(float x, float y) {
        // The vertical amount is truncated toward zero; 1.7 becomes 1 and -0.5 becomes 0, so
        // scrolls smaller than one step reach scrollAt as 0.
        return scrollAt((int) y);
    }

    protected boolean isDragStarted() {
        return dragStarted;
    }

    protected boolean isQuadDown() {
        return quadDown;
    }
}
