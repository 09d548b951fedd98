/*
 * Drives the orthographic camera over the pixel grid each frame in one of three modes: FREECAM
 * coasts on a decaying velocity, AUTO_MOVE eases toward a target point and zoom, and TRANSITION
 * interpolates from a start pose to a target over a fixed time. The nested gesture handler turns
 * pans into velocity, pinches into direct zoom and tilts into direct moves, and a fling schedules
 * a delayed tap that moves to the touched world point unless it is cancelled first. Zoom is
 * clamped between limits derived from ViewportSystem and the screen, and the zoom fraction drives
 * the listener's shown flag. After each frame the visible world rectangle is converted into tile
 * coordinates for other systems to read. The `locked` flag and TRANSITION mode make the system
 * report itself as continuous, and `inputEnabled` is forwarded to the listener as its locked
 * state.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import app.rx.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelgrid.CameraMode;

import control.TouchZoomPanController;

import app.editor.Dimensions;
import app.editor.ViewportController;

import gesture.TouchGestureDetector;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import layout.FloatBounds;
import layout.IntBounds;
import display.ScreenMetrics;

import app.log.AppLogger;

import app.project.SchedulerProvider;

import selection.GridBoundsProvider;

import app.rx.DisposableUtils;

import java.util.concurrent.TimeUnit;

public class GridCameraSystem extends BaseSystem implements PanListener {
    private final TouchZoomPanController gestureListener;
    private final TouchGestureDetector gestureDetector;
    private ViewportController listener = null;
    /**
     * Null until the first zoom change reaches a listener, so the first change always calls
     * setShown; after that, setShown is called only when the value flips.
     */
    private Boolean zoomedIn = null;
    private float velocityX = 0.0F;
    private float velocityY = 0.0F;
    private float zoomVelocity = 0.0F;
    private float minZoom = 0.0F;
    private float maxZoom = 0.0F;
    /**
     * Cached by setZoom, but only when a listener is set; clampToBounds reads this cached value.
     */
    private float zoomFraction = 0.0F;
    private float targetX = 0.0F;
    private float targetY = 0.0F;
    private float targetZoom = 0.0F;
    private float startX = 0.0F;
    private float startY = 0.0F;
    private float startZoom = 0.0F;
    /**
     * Besides being forwarded to the listener, a true value makes both freecam and auto-move ease
     * zoom toward targetZoom; while it is false, zoom stays where gestures leave it.
     */
    private BehaviorSubject inputEnabled;
    private final Vector3 touchPoint;
    private OrthographicCamera camera;
    private OrthographicCamera screenSize;
    private OrthographicCamera unitSize;
    /**
     * Volatile and stepped inside a block synchronized on this, matching the synchronized
     * updateFrame.
     */
    private volatile float progress;
    private volatile boolean locked;
    private volatile CameraMode mode;
    private float deltaTime;
    private final FloatBounds worldBounds;
    private final IntBounds tileRange;
    private final FloatBounds tileBounds;
    private final FloatBounds cellBounds;
    /**
     * Set by moveTo and cleared by onPanEnd; while it is set, tilt gestures are ignored.
     */
    private boolean panning;
    private Disposable dragSubscription;
    private Disposable modeSubscription;

    public GridCameraSystem(AppContext context) {
        super(context, 11);
        this.inputEnabled = BehaviorSubject.createDefault(Boolean.FALSE);
        this.touchPoint = new Vector3();
        this.progress = 0.0F;
        this.locked = false;
        this.mode = CameraMode.FREECAM;
        this.deltaTime = 0.0F;
        this.worldBounds = new FloatBounds();
        this.tileRange = new IntBounds();
        this.tileBounds = new FloatBounds();
        this.cellBounds = new FloatBounds();
        this.panning = false;
        this.gestureListener = new GestureHandler();
        this.gestureDetector = new TouchGestureDetector(this.gestureListener);
    }

    private void setMode(CameraMode mode) {
        this.mode = mode;
    }

    /**
     * Clamps zoom into [minZoom, maxZoom]. The listener is told only when the clamped value
     * actually changes; for example, a request of 0.1 with minZoom 0.25 becomes 0.25 and is
     * reported only if the old zoom differed.
     */
    private void setZoom(float zoom) {
        float oldZoom = this.camera.zoom;
        this.camera.zoom = Math.max(this.minZoom, Math.min(this.maxZoom, zoom));
        if (oldZoom != this.camera.zoom && this.listener != null) {
            this.zoomFraction = this.zoomToFraction(this.camera.zoom);
            this.listener.setScale(this.camera.zoom);
            // A fraction above 0.65 is the zoomed-in side, because a smaller OrthographicCamera
            // zoom means closer.
            boolean zoomedIn = this.zoomFraction > 0.65F;
            if (this.zoomedIn == null) {
                this.zoomedIn = zoomedIn;
                this.listener.setShown(zoomedIn);
            } else {
                if (this.zoomedIn != zoomedIn) {
                    this.zoomedIn = zoomedIn;
                    this.listener.setShown(zoomedIn);
                }

            }
        }
    }

    private void updateTransition() {
        synchronized(this) {
            // At 2.5 per second the transition completes in 0.4 s whatever the frame rate, and
            // progress is capped at exactly 1.
            this.progress = Math.min(1.0F, this.progress + this.deltaTime * 2.5F);
        }

        // pow2Out starts fast and slows toward the target, so progress 0.5 already gives alpha
        // 0.75.
        float alpha = Interpolation.pow2Out.apply(this.progress);
        this.camera.position.x = MathUtils.lerp(this.startX, this.targetX, alpha);
        this.camera.position.y = MathUtils.lerp(this.startY, this.targetY, alpha);
        this.setZoom(MathUtils.lerp(this.startZoom, this.targetZoom, alpha));
        // On completion progress is reset so a later transition starts from zero, and the camera
        // returns to FREECAM with input unlocked.
        if (this.progress >= 1.0F) {
            this.progress = 0.0F;
            this.setMode(CameraMode.FREECAM);
            this.unlockInput();
        }

    }

    private void updateVisibleBounds() {
        // In libGDX, planePoints 0 and 2 are the near-plane bottom-left and top-right corners, so
        // the camera must be updated first; updateFrame does this just before calling here.
        Vector3[] corners = this.camera.frustum.planePoints;
        this.worldBounds.minX = corners[0].x;
        this.worldBounds.minY = corners[0].y;
        this.worldBounds.maxX = corners[2].x;
        this.worldBounds.maxY = corners[2].y;
        GridBoundsProvider settings = (GridBoundsProvider)this.engine.getSystem(ViewportSystem.class);
        // Without a ViewportSystem in the engine, only the world bounds are refreshed.
        if (settings == null) {
        } else {
            Dimensions unit = settings.getPalette();
            this.tileBounds.minX = this.worldBounds.minX / unit.getWidth();
            this.tileBounds.minY = this.worldBounds.minY / unit.getHeight();
            this.tileBounds.maxX = this.worldBounds.maxX / unit.getWidth();
            this.tileBounds.maxY = this.worldBounds.maxY / unit.getHeight();
            // Tile range rounds outward so partly visible tiles are included; for example, tile
            // bounds 3.2 to 7.1 give a range of 3 to 8.
            this.tileRange.minX = (int)Math.floor((double)this.tileBounds.minX);
            this.tileRange.minY = (int)Math.floor((double)this.tileBounds.minY);
            this.tileRange.maxX = (int)Math.ceil((double)this.tileBounds.maxX);
            this.tileRange.maxY = (int)Math.ceil((double)this.tileBounds.maxY);
            this.cellBounds.minX = this.worldBounds.minX / unit.getWidth() / (float)settings.getHeight();
            this.cellBounds.minY = this.worldBounds.minY / unit.getHeight() / (float)settings.getWidth();
            this.cellBounds.maxX = this.worldBounds.maxX / unit.getWidth() / (float)settings.getHeight();
            this.cellBounds.maxY = this.worldBounds.maxY / unit.getHeight() / (float)settings.getWidth();
        }
    }

    private void updateMaxZoom() {
        // Sets minZoom, the closest allowed zoom: one screen pixel per grid pixel scaled by
        // density. For example, a pixel scale of 2 and a density of 2 give 0.25.
        this.minZoom = 1.0F / ((ViewportSystem)this.getEngine().getSystem(ViewportSystem.class)).getPixelScale() / ScreenMetrics.getDensity();
    }

    private void updateAutoMove() {
        // Velocity is the remaining distance and the camera covers 8.5% of it per frame, so the
        // approach is exponential and tied to frame count rather than delta time.
        this.velocityX = this.targetX - 0.0F - this.camera.position.x;
        this.velocityY = this.targetY + 0.0F - this.camera.position.y;
        this.camera.position.x += this.velocityX * 0.085F;
        this.camera.position.y += this.velocityY * 0.085F;
        if ((Boolean)this.inputEnabled.getValue()) {
            this.zoomVelocity = this.targetZoom - this.camera.zoom;
            this.setZoom(this.camera.zoom + this.zoomVelocity * 0.05F);
        } else {
            // Zeroing zoom velocity lets stopIfIdle end the move once position alone has settled.
            this.zoomVelocity = 0.0F;
        }

    }

    /**
     * Screen coordinates are unprojected into world space before reaching the listener. The
     * gesture detector is reset first, so the gesture that led here does not continue. A listener
     * must already be set.
     */
    private void moveTo(float x, float y) {
        this.gestureDetector.reset();
        this.touchPoint.x = x;
        this.touchPoint.y = y;
        this.panning = true;
        this.camera.unproject(this.touchPoint);
        this.listener.setSize(this.touchPoint.x, this.touchPoint.y);
    }

    private float zoomToFraction(float zoom) {
        // Maps minZoom to 1 and maxZoom to 0. For example, with limits 0.5 and 2.5, a zoom of 1.0
        // gives 1 - 0.5 / 2 = 0.75.
        float fraction = 1.0F - (zoom - this.minZoom) / (this.maxZoom - this.minZoom);
        return fraction;
    }

    private void clampToBounds() {
        ViewportSystem viewport = (ViewportSystem)this.getEngine().getSystem(ViewportSystem.class);
        // Padding grows as the zoom fraction goes from 0.65 to 0.75
        float alpha = Math.max(0.0F, Math.min(1.0F, (this.zoomFraction - 0.65F) / 0.1F));
        float zoom = this.camera.zoom;
        float screenWidth = ScreenMetrics.getWidth();
        float screenHeight = ScreenMetrics.getHeight();
        float referenceSize = ScreenMetrics.getBaseSize();
        // On desktop the padding base is 1.5 times the reference size, otherwise it is the
        // reference size itself.
        float cursorRadius = Platform.isActive(Platform.DESKTOP) ? referenceSize * 1.5F : referenceSize;
        float horizontalPadding = cursorRadius * 24.0F;
        float verticalPadding = cursorRadius * 24.0F;
        // Keeps half a zoomed screen between the camera centre and the content edges. For example,
        // with screenWidth 1000, zoom 0.5, alpha 0 and pixelWidth 2000, x is held within 250 to
        // 1750. When zoomed in, padding extends only the left and top limits.
        float minX = (screenWidth * 0.5F - horizontalPadding * alpha) * zoom;
        float maxX = viewport.getPixelWidth() - screenWidth * 0.5F * zoom;
        float minY = screenHeight * 0.5F * zoom;
        float maxY = viewport.getPixelHeight() - (screenHeight * 0.5F - verticalPadding * alpha) * zoom;
        // When the content is narrower than the view, the camera is centred on it instead of
        // clamped.
        if (minX > maxX) {
            this.camera.position.x = viewport.getPixelWidth() * 0.5F;
        } else if (this.camera.position.x < minX) {
            this.camera.position.x = minX;
            // Hitting an edge reverses the velocity and cuts it to 0.5%, so coasting stops almost
            // dead.
            this.velocityX *= -0.005F;
        } else if (this.camera.position.x > maxX) {
            this.camera.position.x = maxX;
            this.velocityX *= -0.005F;
        }

        if (minY > maxY) {
            this.camera.position.y = viewport.getPixelHeight() * 0.5F;
        } else if (this.camera.position.y < minY) {
            this.camera.position.y = minY;
            this.velocityY *= -0.005F;
        } else if (this.camera.position.y > maxY) {
            this.camera.position.y = maxY;
            this.velocityY *= -0.005F;
        }

    }

    private void stopIfIdle() {
        // Idle means a speed below 0.05 and almost no zoom change. At that point everything is
        // zeroed and the camera is unlocked, so isContinuous turns false unless a transition is
        // running.
        if ((float) Math.sqrt((double)(this.velocityX * this.velocityX + this.velocityY * this.velocityY)) < 0.05F && Math.abs(this.zoomVelocity) < 2.5E-5F) {
            this.velocityX = 0.0F;
            this.velocityY = 0.0F;
            this.zoomVelocity = 0.0F;
            this.setMode(CameraMode.FREECAM);
            this.unlockInput();
        }

    }

    private void cancelPendingTap() {
        if (this.dragSubscription != null) {
            if (!this.dragSubscription.isDisposed()) {
                this.dragSubscription.dispose();
            }

            // Nulled after disposal so handleTap treats the tap as no longer pending.
            this.dragSubscription = null;
        }

    }

    private void updateFreecam() {
        // Scaling by zoom keeps pan speed constant in screen terms, and the 0.95 factor per frame
        // makes the camera coast to a stop.
        this.camera.position.x += this.velocityX * this.deltaTime * this.camera.zoom;
        this.camera.position.y += this.velocityY * this.deltaTime * this.camera.zoom;
        this.velocityX *= 0.95F;
        this.velocityY *= 0.95F;
        if ((Boolean)this.inputEnabled.getValue()) {
            this.zoomVelocity = this.targetZoom - this.camera.zoom;
            this.setZoom(this.camera.zoom + this.zoomVelocity * 0.05F);
        } else {
            this.zoomVelocity = 0.0F;
        }

    }

    /**
     * Runs on the background scheduler after the delay; moveTo is posted to the render thread
     * because it touches the camera and listener.
     */
    private void handleTap(TapPoint tap) {
        if (this.dragSubscription != null && !this.dragSubscription.isDisposed()) {
            Gdx.app.postRunnable(() -> this.moveTo(tap.x, tap.y));
        }

        this.cancelPendingTap();
    }

    private void onSubscriptionError(Throwable error) {
        AppLogger.logThrowableFor(this, error);
    }

    // Emits the tap position after a 500 ms delay
    private Observable createTapStream(float x, float y) {
        // The delay runs on the background scheduler, and the subscription is disposed by
        // cancelPendingTap if another gesture arrives first.
        return Observable.just(new TapPoint(x, y)).delay(500L, TimeUnit.MILLISECONDS).subscribeOn(SchedulerProvider.background());
    }

    public OrthographicCamera getCamera() {
        return this.camera;
    }

    public float getZoomFraction() {
        return this.zoomToFraction(this.camera.zoom);
    }

    public float getGestureScale() {
        return this.gestureListener.getZoom();
    }

    public OrthographicCamera getScreenSize() {
        return this.screenSize;
    }

    public BehaviorSubject getInputEnabled() {
        return this.inputEnabled;
    }

    /**
     * Replaces any earlier subscription. Because inputEnabled is a BehaviorSubject, the new
     * listener gets its current value at once, and afterwards only changes. The lambda keeps the
     * listener passed in here.
     */
    public void setListener(ViewportController listener) {
        this.listener = listener;
        DisposableUtils.dispose(this.modeSubscription);
        Observable changes = this.inputEnabled.distinctUntilChanged();
        this.modeSubscription = changes.subscribe((enabled) -> listener.setLocked((Boolean)enabled), (error) -> this.onSubscriptionError((Throwable)error));
    }

    @Override
    public void onAddedToEngine(Engine engine) {
        // ViewportSystem must already be in the engine, because updateBounds reads its pixel size
        // to set the zoom limits.
        super.onAddedToEngine(engine);
        float width = ScreenMetrics.getWidth();
        float height = ScreenMetrics.getHeight();
        this.screenSize = new OrthographicCamera(width, height);
        // unitSize is always 1000 units tall, with its width scaled by the screen aspect ratio.
        this.unitSize = new OrthographicCamera(width / height * 1000.0F, 1000.0F);
        this.camera = new OrthographicCamera(width, height);
        this.updateBounds();
        // This usually runs before any listener is set, so it only applies the clamp.
        this.setZoom(1.0F);
    }

    public TouchGestureDetector getGestureDetector() {
        return this.gestureDetector;
    }

    public void setPosition(float x, float y) {
        this.camera.position.x = x;
        this.camera.position.y = y;
    }

    public void centerAt(float x, float y) {
        // Uses maxZoom, the farthest-out level, which fits the whole grid on screen.
        this.resetTo(x, y, this.maxZoom);
    }

    /**
     * Cancels any motion and applies the pose immediately, then clamps it to the content.
     */
    public void resetTo(float x, float y, float zoom) {
        this.setMode(CameraMode.FREECAM);
        this.velocityX = 0.0F;
        this.velocityY = 0.0F;
        this.zoomVelocity = 0.0F;
        this.camera.position.x = x;
        this.camera.position.y = y;
        this.setZoom(zoom);
        this.clampToBounds();
    }

    public void resetToCenter() {
        ViewportSystem viewport = (ViewportSystem)this.getEngine().getSystem(ViewportSystem.class);
        this.resetTo(viewport.getPixelWidth() * 0.5F, viewport.getPixelHeight() * 0.5F, this.maxZoom);
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled.onNext(enabled);
    }

    public void lockInput() {
        this.locked = true;
    }

    public void unlockInput() {
        this.locked = false;
    }

    public IntBounds getTileRange() {
        return this.tileRange;
    }

    public FloatBounds getTileBounds() {
        return this.tileBounds;
    }

    public FloatBounds getWorldBounds() {
        return this.worldBounds;
    }

    @Override
    public void onPan(float width, float height) {
        this.camera.viewportWidth = width;
        this.camera.viewportHeight = height;
        this.camera.update();
        this.updateBounds();
        this.screenSize.viewportWidth = width;
        this.screenSize.viewportHeight = height;
        this.screenSize.update();
        this.unitSize.viewportWidth = width / height * 1000.0F;
        this.unitSize.viewportHeight = 1000.0F;
        this.unitSize.update();
    }

    @Override
    public boolean isContinuous() {
        // True while a gesture or animated move is in progress, or during a transition.
        return this.locked || this.mode == CameraMode.TRANSITION;
    }

    public void updateMinZoom() {
        ViewportSystem viewport = (ViewportSystem)this.getEngine().getSystem(ViewportSystem.class);
        // Sets maxZoom, the farthest-out level, to the larger content-to-screen ratio so the whole
        // grid fits. For example, 3000x1500 content on a 1000x2000 screen gives max(3, 0.75) = 3.
        this.maxZoom = Math.max((float)viewport.getPixelWidth() / ScreenMetrics.getWidth(), (float)viewport.getPixelHeight() / ScreenMetrics.getHeight());
    }

    public void updateBounds() {
        // Both limits are set from the current ViewportSystem size.
        this.updateMinZoom();
        this.updateMaxZoom();
    }

    /**
     * Synchronized so a frame step does not interleave with a transition's progress update.
     */
    public synchronized void updateFrame() {
        switch (this.mode) {
            case FREECAM:
                this.updateFreecam();
                this.clampToBounds();
                this.stopIfIdle();
                break;
            case AUTO_MOVE:
                this.updateAutoMove();
                this.clampToBounds();
                this.stopIfIdle();
                break;
            case TRANSITION:
                this.updateTransition();
        }

        this.camera.update();
        // Runs after camera.update so the frustum corners match this frame's pose.
        this.updateVisibleBounds();
    }

    @Override
    public void update(float delta) {
        this.deltaTime = delta;
        this.updateFrame();
    }

    public void moveToAnimated(float x, float y, Float zoom, boolean enableInputAfter) {
        this.setMode(CameraMode.AUTO_MOVE);
        // A null zoom means as close as allowed, and any zoom below minZoom is raised to it.
        this.targetZoom = Math.max(zoom == null ? this.minZoom : zoom, this.minZoom);
        this.targetX = x;
        this.targetY = y;
        // The flag decides whether zoom eases toward targetZoom during the move. Locking keeps the
        // system continuous until stopIfIdle finishes the move.
        this.setInputEnabled(enableInputAfter);
        this.lockInput();
    }

    private Consumer tapConsumer() {
        return (tap) -> {
            this.handleTap((TapPoint)tap);
        };
    }

    private Action cancelAction() {
        return () -> {
            this.cancelPendingTap();
        };
    }

    private Consumer errorConsumer() {
        return (error) -> AppLogger.logThrowable((Throwable)error);
    }

    public class GestureHandler extends TouchZoomPanController {
        @Override
        protected void beginDrag(float startX, float startY) {
        }

        @Override
        protected void endDrag(float endX, float endY) {
            GridCameraSystem.this.touchPoint.x = endX;
            GridCameraSystem.this.touchPoint.y = endY;
            GridCameraSystem.this.camera.unproject(GridCameraSystem.this.touchPoint);
            GridCameraSystem.this.listener.setOffset(GridCameraSystem.this.touchPoint.x, GridCameraSystem.this.touchPoint.y);
        }

        @Override
        public void onPanEnd() {
            GridCameraSystem.this.panning = false;
        }

        @Override
        public void setZoom(float zoom) {
            GridCameraSystem.this.setInputEnabled(false);
            GridCameraSystem.this.setZoom(zoom);
            GridCameraSystem.this.lockInput();
        }

        @Override
        public void tilt(float deltaX, float deltaY) {
            // Tilts move the camera directly, scaled by zoom and density, and are ignored during a
            // transition and between moveTo and onPanEnd.
            if (!GridCameraSystem.this.panning) {
                switch (GridCameraSystem.this.mode) {
                    case FREECAM:
                    case AUTO_MOVE:
                        GridCameraSystem.this.camera.position.x += GridCameraSystem.this.camera.zoom * deltaX * ScreenMetrics.getDensity();
                        GridCameraSystem.this.camera.position.y += GridCameraSystem.this.camera.zoom * deltaY * ScreenMetrics.getDensity();
                        GridCameraSystem.this.setMode(CameraMode.FREECAM);
                        GridCameraSystem.this.listener.setPosition(deltaX, deltaY);
                }

            }
        }

        @Override
        public boolean onTapCancel() {
            GridCameraSystem.this.cancelPendingTap();
            return true;
        }

        @Override
        public boolean onFling(float x, float y) {
            // Each fling restarts the 500 ms tap timer, and the tap fires only if no cancel
            // arrives within that time.
            GridCameraSystem.this.cancelPendingTap();
            GridCameraSystem.this.dragSubscription = GridCameraSystem.this.createTapStream(x, y).subscribe(GridCameraSystem.this.tapConsumer(), GridCameraSystem.this.errorConsumer(), GridCameraSystem.this.cancelAction());
            return true;
        }

        @Override
        public void pan(float deltaX, float deltaY) {
            // Pan deltas add up as velocity, which updateFreecam then applies and decays; pans
            // during a transition are dropped.
            if (GridCameraSystem.this.mode != CameraMode.TRANSITION) {
                GridCameraSystem.this.setMode(CameraMode.FREECAM);
                GridCameraSystem.this.velocityX += deltaX * ScreenMetrics.getDensity();
                GridCameraSystem.this.velocityY += deltaY * ScreenMetrics.getDensity();
                GridCameraSystem.this.lockInput();
            }
        }

        @Override
        public float getZoom() {
            return GridCameraSystem.this.camera.zoom;
        }
    }

    /**
     * Immutable holder for one pending tap's screen coordinates.
     */
    private static class TapPoint {
        private final float x;
        private final float y;

        private TapPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
