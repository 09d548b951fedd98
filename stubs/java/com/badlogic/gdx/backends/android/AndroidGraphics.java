// Stand-in for libGDX's Android AndroidGraphics (gdx-backend-android 1.12.1): the real class renders
// on GLSurfaceView's GL thread through EGL and the GLES natives, none of which exist under
// Robolectric. This one keeps the backend's API (the members AndroidFragmentApplication and
// DefaultAndroidInput use) but drives the application on the main looper: create and resize on
// the first frame, then every 16 ms the posted runnables, the queued input and render, as the real
// onDrawFrame does. GL calls go to gdxstandin.StandInGL20. The GLSurfaceView20 is kept as the view
// (it carries the input listeners) but gets no renderer, so no GL thread starts.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.AbstractGraphics;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.GL31;
import com.badlogic.gdx.graphics.GL32;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

import gdxstandin.StandInGL20;

public class AndroidGraphics extends AbstractGraphics {
    private static final long FRAME_MILLIS = 16L;

    /**
     * Set by AndroidFragmentApplication while it pauses, so the last frames render whatever the
     * rendering mode.
     */
    static volatile boolean enforceContinuousRendering = false;

    final GLSurfaceView20 view;
    int width;
    int height;
    AndroidApplicationBase app;
    GL20 gl20;
    protected final AndroidApplicationConfiguration config;
    protected long lastFrameTime = System.nanoTime();
    protected float deltaTime = 0;
    protected long frameStart = System.nanoTime();
    protected long frameId = -1;
    protected int frames = 0;
    protected int fps;
    volatile boolean created = false;
    volatile boolean running = false;
    private final GLVersion glVersion;
    private final BufferFormat bufferFormat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::drawFrame;
    private boolean isContinuous = true;
    private boolean renderRequested = true;
    private float ppiX;
    private float ppiY;
    private float density;

    public AndroidGraphics(AndroidApplicationBase application, AndroidApplicationConfiguration config, ResolutionStrategy resolutionStrategy) {
        this(application, config, resolutionStrategy, true);
    }

    public AndroidGraphics(AndroidApplicationBase application, AndroidApplicationConfiguration config, ResolutionStrategy resolutionStrategy, boolean focusableView) {
        this.app = application;
        this.config = config;
        this.view = new GLSurfaceView20(application.getContext(), resolutionStrategy);
        view.setFocusable(focusableView);
        view.setFocusableInTouchMode(focusableView);
        // The GL is created and installed in Gdx here, at construction, while the real class does
        // so only once its GL surface is created; every call goes to StandInGL20, and the version
        // strings come from it.
        this.gl20 = new StandInGL20();
        Gdx.gl = gl20;
        Gdx.gl20 = gl20;
        this.glVersion = new GLVersion(Application.ApplicationType.Android, gl20.glGetString(GL20.GL_VERSION),
            gl20.glGetString(GL20.GL_VENDOR), gl20.glGetString(GL20.GL_RENDERER));
        // Built from the requested configuration, so it reports what was asked for, while the real
        // class reads these values from the EGL config it actually chose.
        this.bufferFormat = new BufferFormat(config.r, config.g, config.b, config.a, config.depth, config.stencil, config.numSamples, false);
        updatePpi();
    }

    protected void updatePpi() {
        DisplayMetrics metrics = app.getContext().getResources().getDisplayMetrics();
        ppiX = metrics.xdpi;
        ppiY = metrics.ydpi;
        density = metrics.density;
    }

    /**
     * The view's size once it is laid out, the display's before that.
     */
    private void updateSize() {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            width = viewWidth;
            height = viewHeight;
        } else {
            DisplayMetrics metrics = app.getContext().getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
    }

    private void drawFrame() {
        if (!running) {
            return;
        }
        long time = System.nanoTime();
        deltaTime = (time - lastFrameTime) / 1000000000.0f;
        lastFrameTime = time;

        int oldWidth = width;
        int oldHeight = height;
        updateSize();
        if (!created) {
            gl20.glViewport(0, 0, width, height);
            app.getApplicationListener().create();
            created = true;
            app.getApplicationListener().resize(width, height);
            deltaTime = 0;
        } else if (oldWidth != width || oldHeight != height) {
            gl20.glViewport(0, 0, width, height);
            app.getApplicationListener().resize(width, height);
        }

        if (isContinuous || renderRequested || enforceContinuousRendering) {
            renderRequested = false;
            synchronized (app.getRunnables()) {
                app.getExecutedRunnables().clear();
                app.getExecutedRunnables().addAll(app.getRunnables());
                app.getRunnables().clear();
            }
            Array<Runnable> executed = app.getExecutedRunnables();
            for (int i = 0; i < executed.size; i++) {
                executed.get(i).run();
            }
            app.getInput().processEvents();
            frameId++;
            app.getApplicationListener().render();
            frames++;
        }

        if (time - frameStart > 1000000000L) {
            fps = frames;
            frames = 0;
            frameStart = time;
        }
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void onPauseGLSurfaceView() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void onResumeGLSurfaceView() {
        if (running) {
            return;
        }
        running = true;
        lastFrameTime = System.nanoTime();
        handler.post(frame);
    }

    void resume() {
        if (!created) {
            return;
        }
        SnapshotArray<LifecycleListener> listeners = app.getLifecycleListeners();
        synchronized (listeners) {
            LifecycleListener[] items = listeners.begin();
            for (int i = 0, n = listeners.size; i < n; i++) {
                items[i].resume();
            }
            listeners.end();
        }
        app.getApplicationListener().resume();
        Gdx.app.log("AndroidGraphics", "resumed");
    }

    void pause() {
        if (!created) {
            return;
        }
        SnapshotArray<LifecycleListener> listeners = app.getLifecycleListeners();
        synchronized (listeners) {
            LifecycleListener[] items = listeners.begin();
            for (int i = 0, n = listeners.size; i < n; i++) {
                items[i].pause();
            }
            listeners.end();
        }
        app.getApplicationListener().pause();
        Gdx.app.log("AndroidGraphics", "paused");
    }

    void destroy() {
        running = false;
        handler.removeCallbacks(frame);
        if (!created) {
            return;
        }
        SnapshotArray<LifecycleListener> listeners = app.getLifecycleListeners();
        synchronized (listeners) {
            LifecycleListener[] items = listeners.begin();
            for (int i = 0, n = listeners.size; i < n; i++) {
                items[i].dispose();
            }
            listeners.end();
        }
        app.getApplicationListener().dispose();
        created = false;
        Gdx.app.log("AndroidGraphics", "destroyed");
    }

    public void clearManagedCaches() {
        Mesh.clearAllMeshes(app);
        Texture.clearAllTextures(app);
        Cubemap.clearAllCubemaps(app);
        TextureArray.clearAllTextureArrays(app);
        ShaderProgram.clearAllShaderPrograms(app);
        FrameBuffer.clearAllFrameBuffers(app);
    }

    protected void logManagedCachesStatus() {
        Gdx.app.log("AndroidGraphics", Mesh.getManagedStatus());
        Gdx.app.log("AndroidGraphics", Texture.getManagedStatus());
        Gdx.app.log("AndroidGraphics", ShaderProgram.getManagedStatus());
        Gdx.app.log("AndroidGraphics", FrameBuffer.getManagedStatus());
    }

    public View getView() {
        return view;
    }

    @Override
    public GL20 getGL20() {
        return gl20;
    }

    @Override
    public void setGL20(GL20 gl20) {
        this.gl20 = gl20;
        Gdx.gl = gl20;
        Gdx.gl20 = gl20;
    }

    @Override
    public boolean isGL30Available() {
        // GL 3.x is never offered here, whatever the configuration asks; the real class creates a
        // GL30 when the device's context supports it.
        return false;
    }

    @Override
    public GL30 getGL30() {
        return null;
    }

    /**
     * The argument is ignored here, as it is by setGL31 and setGL32 below; the real setter stores
     * it and installs it in Gdx.
     */
    @Override
    public void setGL30(GL30 gl30) {
    }

    @Override
    public boolean isGL31Available() {
        return false;
    }

    @Override
    public GL31 getGL31() {
        return null;
    }

    @Override
    public void setGL31(GL31 gl31) {
    }

    @Override
    public boolean isGL32Available() {
        return false;
    }

    @Override
    public GL32 getGL32() {
        return null;
    }

    @Override
    public void setGL32(GL32 gl32) {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBackBufferWidth() {
        return width;
    }

    @Override
    public int getBackBufferHeight() {
        return height;
    }

    /**
     * All four safe insets are 0 here; the real class reports the display cutout's insets.
     */
    @Override
    public int getSafeInsetLeft() {
        return 0;
    }

    @Override
    public int getSafeInsetTop() {
        return 0;
    }

    @Override
    public int getSafeInsetBottom() {
        return 0;
    }

    @Override
    public int getSafeInsetRight() {
        return 0;
    }

    @Override
    public long getFrameId() {
        return frameId;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public int getFramesPerSecond() {
        return fps;
    }

    @Override
    public GraphicsType getType() {
        return GraphicsType.AndroidGL;
    }

    @Override
    public GLVersion getGLVersion() {
        return glVersion;
    }

    @Override
    public float getPpiX() {
        return ppiX;
    }

    @Override
    public float getPpiY() {
        return ppiY;
    }

    @Override
    public float getPpcX() {
        return ppiX / 2.54f;
    }

    @Override
    public float getPpcY() {
        return ppiY / 2.54f;
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public boolean supportsDisplayModeChange() {
        return false;
    }

    @Override
    public Monitor getPrimaryMonitor() {
        return new Monitor(0, 0, "Primary Monitor") {
        };
    }

    @Override
    public Monitor getMonitor() {
        return getPrimaryMonitor();
    }

    @Override
    public Monitor[] getMonitors() {
        return new Monitor[] {getPrimaryMonitor()};
    }

    @Override
    public DisplayMode[] getDisplayModes() {
        return new DisplayMode[] {getDisplayMode()};
    }

    @Override
    public DisplayMode[] getDisplayModes(Monitor monitor) {
        return getDisplayModes();
    }

    @Override
    public DisplayMode getDisplayMode() {
        DisplayMetrics metrics = app.getContext().getResources().getDisplayMetrics();
        return new DisplayMode(metrics.widthPixels, metrics.heightPixels, 60, 32) {
        };
    }

    @Override
    public DisplayMode getDisplayMode(Monitor monitor) {
        return getDisplayMode();
    }

    @Override
    public boolean setFullscreenMode(DisplayMode displayMode) {
        return false;
    }

    @Override
    public boolean setWindowedMode(int width, int height) {
        return false;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setUndecorated(boolean undecorated) {
    }

    @Override
    public void setResizable(boolean resizable) {
    }

    @Override
    public void setVSync(boolean vsync) {
    }

    @Override
    public void setForegroundFPS(int fps) {
    }

    @Override
    public BufferFormat getBufferFormat() {
        return bufferFormat;
    }

    /**
     * Always false here; the real class looks the name up in the GL extensions string.
     */
    @Override
    public boolean supportsExtension(String extension) {
        return false;
    }

    /**
     * Only the flag that drawFrame reads changes here; the real class also switches the view's
     * render mode.
     */
    @Override
    public void setContinuousRendering(boolean isContinuous) {
        this.isContinuous = enforceContinuousRendering || isContinuous;
    }

    @Override
    public boolean isContinuousRendering() {
        return isContinuous;
    }

    /**
     * Only sets a flag, which the next scheduled drawFrame clears when it renders; the real class
     * asks the view to render.
     */
    @Override
    public void requestRendering() {
        renderRequested = true;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public Cursor newCursor(Pixmap pixmap, int xHotspot, int yHotspot) {
        return null;
    }

    @Override
    public void setCursor(Cursor cursor) {
    }

    @Override
    public void setSystemCursor(Cursor.SystemCursor systemCursor) {
    }
}
