/*
 * Runs an interactive crop, filter and preview screen for one loaded image. It waits for the first
 * sample update, then loads the image, computes its palette off the render thread, and turns it
 * into a texture and a sprite on the render thread. The sprite is panned, pinched or rotated under
 * a fixed centred frame. The frame's contents are drawn through a shader into an offscreen buffer,
 * captured by the tile renderer and sent through the image filter, and the resulting indexed image
 * comes back as an overlay texture. A small mode machine (LOADING, PAN, PINCH, RELEASE) decides
 * when that work is cancelled, when the sprite is eased back to cover the frame, and when a fresh
 * filter pass starts.
 */
package com.draveno.wooltasia.norsalin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.core.IndexAwareSet;
import com.draveno.wooltasia.logic.bitmap.ImageData;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.logic.bitmap.IndexedImage;

import animation.SpriteAnimator;

import app.engine.ManagedEngine;

import events.FilterEvent;
import events.PaletteChangedEvent;
import events.ParameterChangedEvent;
import events.SessionChangedEvent;

import gestures.GestureApplication;
import gestures.GestureHandler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import loading.LoadingIndicator;

import org.reactivestreams.Publisher;

import app.log.AppLogger;

import palette.ColorListSource;
import palette.ColorSession;
import palette.PaletteBuilder;
import palette.PixelColorSource;
import palette.SimpleColorListSource;

import pixels.PixelSizeCalculator;

import java.util.Objects;

import util.ByteRuns;
import rx.GdxSchedulers;
import util.MainThreadScheduler;

import shader.ShaderSource;

import tiles.TileRenderer;

import app.rx.DisposableUtils;
import app.rx.PixmapConverter;

/**
 * Subclasses supply the context, the image source and the image-ready callback. Apart from the
 * filter and capture chains, all state here is read and written on the render thread.
 */
public abstract class GdxNorsalin extends GestureApplication {
    private Disposable colorSetSubscription;
    private Disposable sampleUpdateSubscription;
    private GestureHandler gestureHandler;
    private int sourceWidth;
    private int sourceHeight;
    private int pixmapWidth;
    private int pixmapHeight;
    private ColorSession currentSession;
    private AppContext context;
    private NorsalinContract projectManager;
    private ImageFilterController bitmapService;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private ShaderProgram shader;
    private ManagedEngine serviceLocator;
    private OrthographicCamera camera;
    private OrthographicCamera frameCamera;
    private OrthographicCamera textureCamera;
    private FrameBuffer frameBuffer;
    private Disposable stateSubscription;
    private Texture sourceTexture;
    private Texture ditheredTexture;
    private Pixmap sourcePixmap;
    private Sprite imageSprite;
    private Disposable filterSubscription;
    private Disposable renderSubscription;
    private IndexedImage filterResult;
    /**
     * Iterated in renderSourceImage and disposed together with the other resources in dispose.
     */
    private final DisposableList disposables = new DisposableList();
    /**
     * Index 0 receives the source image at its native pixel size in renderSourceImage. The sprite
     * samples it, and renderPipeline captures it.
     */
    private final FrameBuffer[] frameBuffers = new FrameBuffer[2];
    /**
     * Selects which entry of frameBuffers renderPipeline captures and the sprite samples;
     * renderSourceImage sets it to 0 every frame.
     */
    private int bufferIndex = 0;
    /**
     * Reused each frame as the two-component u_step uniform, so no array is allocated per frame.
     */
    private final float[] stepSize = new float[2];
    /**
     * Starts in LOADING until createTexture switches to RELEASE. Gestures ignore the sprite until
     * then, because imageSprite is still null.
     */
    private Mode mode = Mode.LOADING;
    private boolean rotationLocked = true;
    private boolean zoomLocked = false;
    /**
     * Starts at TRUE to match rotationLocked, so a new subscriber to observeRotationLock first
     * receives the current state.
     */
    private final BehaviorSubject rotationLockSubject = BehaviorSubject.createDefault( Boolean.TRUE );
    private final BehaviorSubject zoomLockSubject = BehaviorSubject.createDefault( Boolean.FALSE );
    /**
     * Holds the colours of the session last rendered, so onEvent can tell whether a
     * SessionChangedEvent really changed anything.
     */
    private final IndexAwareSet sessionItems = new IndexAwareSet<>();
    private final PixelSizeCalculator sizeCalculator = new PixelSizeCalculator();
    /**
     * Scratch vectors reused by transformPoint, pinch and clampPan, so the gesture handlers do not
     * allocate on every event.
     */
    private final Vector3 scratchVector3 = new Vector3();
    private final Vector2 anchor = new Vector2();
    private final Vector2 pinchOffset = new Vector2();
    private final Vector2 lastPoint1 = new Vector2();
    private final Vector2 lastPoint2 = new Vector2();
    private final Vector2 currentPoint1 = new Vector2();
    private final Vector2 currentPoint2 = new Vector2();
    private final Vector2 previousMidpoint = new Vector2();
    private final Vector2 currentMidpoint = new Vector2();
    private final Vector2 startDelta = new Vector2();
    private final Vector2 currentDelta = new Vector2();
    private final Vector2 panOffset = new Vector2();

    // COLORS
    private final Color backgroundColor = Color.valueOf( "#242424" );
    private final Color dimColor = Color.valueOf( "#161616" );

    /**
     * Target aspect ratio of the crop. updateCropping returns early while ratioX is zero, which
     * avoids a division by zero.
     */
    private float ratioX = 1f;
    private float ratioY = 1f;
    /**
     * World-space size of the on-screen crop frame, centred on the origin. These starting values
     * only size frameCamera in create, until updateCropping replaces them.
     */
    private float frameWidth = 450;
    private float frameHeight = 300;
    /**
     * Pixel resolution of the cropped output. It stays 0 until updateCropping runs, and it sets
     * the region that is rendered, captured and sampled.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;
    private boolean colorSetReady = false;

    public GdxNorsalin() {
        super();
    }

    /**
     * Builds the palette for the raw image on the computation scheduler. Only
     * SimpleColorListSource items are kept; each one is published to the filter controller and
     * replaced by the unchanged image. singleOrError makes the result fail unless exactly one item
     * gets through.
     */
    private SingleSource<RawImage> buildPipeline( RawImage image ) {
        return PaletteBuilder.computePaletteAsync(
                new PixelColorSource( image.getData(), image.getWidth(), image.getHeight() ) )
                .filter( GdxNorsalin::isGesture )
                .cast( SimpleColorListSource.class )
                .flatMapSingle( ( item ) -> createBaseFilter( image, item ) )
                .singleOrError()
                .subscribeOn( Schedulers.computation() );
    }

    private static boolean isGesture( Object item ) {
        return item instanceof SimpleColorListSource;
    }

    /**
     * Hands the computed palette to the filter service as a side effect and passes the original
     * image through, so the chain continues with the image.
     */
    private SingleSource createBaseFilter( RawImage image, Object item ) {
        bitmapService.publishResult( (SimpleColorListSource) item );

        return Single.just( image );
    }

    /**
     * Copies the raw pixels into a CPU-side RGBA8888 pixmap. The preview size is kept apart from
     * the data size: updateRatio uses the preview size, while the pixmap, texture and buffers use
     * the data size.
     */
    private void createPixmap( RawImage result ) {
        System.out.println( "create pixmap..." );
        sourceWidth = result.getPreviewWidth();
        sourceHeight = result.getPreviewHeight();
        pixmapWidth = result.getWidth();
        pixmapHeight = result.getHeight();

        sourcePixmap = new Pixmap( pixmapWidth, pixmapHeight, Pixmap.Format.RGBA8888 );

        for ( int x = 0; x < pixmapWidth; x++ ) {
            for ( int y = 0; y < pixmapHeight; y++ ) {
                // Row-major index. With a width of 4, pixel (1, 2) reads element 9.
                int i = pixmapWidth * y + x;
                // Shifts the packed colour into the top 24 bits and sets alpha to 0xff, so
                // 0x123456 becomes 0x123456ff.
                sourcePixmap.drawPixel( x, y, result.getData()[i] << 8 | 0xff );
            }
        }
    }

    /**
     * Must run on the render thread because it creates GL objects, and createPixmap must run
     * first. It uploads the pixmap, sets up ratio and crop, builds the sprite over
     * frameBuffers[0], and then switches to RELEASE, which triggers the first clamp and filter
     * pass.
     */
    private void createTexture( RawImage image ) {
        if ( sourcePixmap == null ) {
            throw new RuntimeException( "failed to create pixmap before!" );
        }
        System.out.println( "create image from pixmap..." );
        sourceTexture = new Texture( pixmapWidth, pixmapHeight, Pixmap.Format.RGBA8888 );
        sourceTexture.draw( sourcePixmap, 0, 0 );
        Project project = context.getService( NorsalinContract.class ).getProject();

        // Pixel-art projects get Nearest filtering so source pixels stay hard-edged when scaled.
        // Every other valtanex gets Linear.
        switch ( project.getValtanex() ) {
            default:
                sourceTexture.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );
                break;
            case PIXELART:
                sourceTexture.setFilter( Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest );
                break;

        }

        Gdx.app.log( "ratio image", "ratio: " + (float) sourceHeight / (float) sourceWidth );
        // updateRatio must come first, because updateCropping reads the ratioX and ratioY it
        // writes.
        updateRatio();
        updateCropping();

        // The sprite samples the offscreen copy in frameBuffers[0], not sourceTexture directly.
        // renderSourceImage refreshes that copy every frame.
        imageSprite = new Sprite( (Texture) frameBuffers[0].getColorBufferTexture(),
                0, 0,
                pixmapWidth, pixmapHeight );
        imageSprite.setSize( frameWidth, frameHeight );
        // With the origin at the bottom-left corner, scaling and rotation pivot on the sprite's
        // position. The pinch maths depends on this. The position puts the sprite's centre at the
        // world origin, for example at (-225, -150) for a 450 × 300 frame.
        imageSprite.setOrigin( 0, 0 );
        imageSprite.setOriginBasedPosition( -( frameWidth / 2 ), -( frameHeight / 2 ) );

        onImageReady();

        System.out.println( "done." );
        Gdx.graphics.requestRendering();

        // RELEASE runs clampPan, which ends in postRender and so in the first filter pass.
        setMode( Mode.RELEASE );
    }

    private static void rethrow( Throwable throwable ) {
        throw new RuntimeException( throwable );
    }

    /**
     * Receives each format array from projectManager.getFormat(); element 0 is the X ratio and
     * element 1 the Y ratio. It then rebuilds the crop.
     */
    private void applyRatio( float[] x ) {
        ratioX = x[0];
        ratioY = x[1];
        resetFormat();
    }

    private static void rethrowError( Throwable throwable ) {
        throw new RuntimeException( throwable );
    }

    /**
     * The payload is ignored. Any sample update only forces the crop to be rebuilt at the current
     * ratio.
     */
    private void onSampleUpdate( SampleUpdate sampleUpdate ) {
        resetFormat();
    }

    private static void rethrowFailure( Throwable throwable ) {
        throw new RuntimeException( throwable );
    }

    /**
     * Turns one captured pixmap into a filter run. The result is empty when there is no session,
     * or when the session has fewer than two colours after update(). In the second case the
     * project's colour list is cleared as well. LATEST backpressure keeps only the newest filter
     * output.
     */
    private Publisher<ImageData> createFilter( Pixmap data ) {
        if ( currentSession == null ) {
            return Flowable.empty();
        }
        currentSession.update();
        if ( currentSession.getColorCount() < 2 ) {
            projectManager.setColors( Collections.emptyList() );
            colorSetReady = false;
            return Flowable.empty();
        }
        colorSetReady = true;
        // Only reached with two or more colours, so the project's required colour set follows the
        // session being filtered.
        projectManager.getProject().setRequiredColorSetId( currentSession.getColorSet().getRequiredColorSetId() );
        int[] input = PixmapConverter.toIntArray( data );

        int width = data.getWidth();
        int height = data.getHeight();

        return bitmapService
                .filter( currentSession, input, width, height )
                .toFlowable( BackpressureStrategy.LATEST );
    }

    private static boolean isBitmapResult( ImageData x ) {
        return x instanceof IndexedImage;
    }

    /**
     * Stores the result, which emptyResult later checks, and pushes its index bytes and palette to
     * the project. This runs before the switch to the render thread in renderPipeline.
     */
    private void applyFilterResult( IndexedImage dithered ) {
        filterResult = dithered;
        projectManager.setFilterResult( dithered.getIndexBytes( true ) );
        projectManager.setColors( dithered.getPaletteIndexList() );
    }

    private static Pixmap toPixmap( IndexedImage filterResult ) {
        return PixmapConverter.toPixmap( filterResult.getPixels(), filterResult.getWidth(), filterResult.getHeight(), true );
    }

    /**
     * Results that arrive after a gesture has started are dropped. The pixmap is disposed here
     * because nothing downstream will receive it.
     */
    private boolean isReleaseMode( Pixmap input ) {
        if ( mode != Mode.RELEASE ) {
            input.dispose();
            return false;
        }
        return true;
    }

    /**
     * The pixmap is disposed once its pixels are uploaded, so only the texture remains.
     */
    private static Texture toTexture( Pixmap pixmap ) {
        Texture texture = new Texture( pixmap );
        pixmap.dispose();
        return texture;
    }

    /**
     * Runs from doFinally, so the loading indicator is hidden whether the pass succeeds, fails or
     * is disposed early.
     */
    private void refreshPreview() {
        serviceLocator.getSystem( LoadingIndicator.class ).hide();
    }

    /**
     * Disposes the previous overlay before replacing it, so only one filtered texture is alive,
     * and asks the engine for a redraw.
     */
    private void setDitheredTexture( Texture result ) {
        if ( ditheredTexture != null ) {
            ditheredTexture.dispose();
        }
        ditheredTexture = result;
        serviceLocator.renderRequest().request();
        System.out.println( "received dithered texture" );
    }

    private void requestRender() {
        renderPipeline( true );
    }

    /**
     * Draws the frame border at line width 4 and then a thirds grid at width 2. For a 450-wide
     * frame the vertical grid lines fall at x = -75 and x = 75.
     */
    private void drawFrameGuides() {
        if ( imageSprite == null ) {
            return;
        }
        shapeRenderer.setProjectionMatrix( camera.combined );
        shapeRenderer.begin( ShapeRenderer.ShapeType.Line );
        shapeRenderer.setColor( 1f, 1f, 1f, 1f );
        Gdx.gl.glLineWidth( 4f );
        shapeRenderer.line( -frameWidth * 0.5f, -frameHeight * 0.5f, -frameWidth * 0.5f, frameHeight * 0.5f );
        shapeRenderer.line( frameWidth * 0.5f, -frameHeight * 0.5f, frameWidth * 0.5f, frameHeight * 0.5f );
        shapeRenderer.line( -frameWidth * 0.5f, -frameHeight * 0.5f, frameWidth * 0.5f, -frameHeight * 0.5f );
        shapeRenderer.line( -frameWidth * 0.5f, frameHeight * 0.5f, frameWidth * 0.5f, frameHeight * 0.5f );
        // Flushes the border lines so they are drawn at width 4 before the width changes for the
        // grid.
        shapeRenderer.flush();
        Gdx.gl.glLineWidth( 2f );

        float deltaWidth = frameWidth / 3f;
        float deltaHeight = frameHeight / 3f;

        for ( int i = 0; i < 2; i++ ) {
            shapeRenderer.line( -frameWidth * 0.5f + deltaWidth * ( i + 1 ), -frameHeight * 0.5f,
                    -frameWidth * 0.5f + deltaWidth * ( i + 1 ), frameHeight * 0.5f );
            shapeRenderer.line( -frameWidth * 0.5f, -frameHeight * 0.5f + deltaHeight * ( i + 1 ),
                    frameWidth * 0.5f, -frameHeight * 0.5f + deltaHeight * ( i + 1 ) );
        }

        shapeRenderer.end();
    }

    /**
     * Darkens everything outside the frame with four strips in screen-centred world units. On a
     * 1080-wide screen with a 1060-wide frame, the west and east strips are each 10 units wide.
     */
    private void drawDimOverlay() {
        if ( imageSprite == null ) {
            return;
        }

        // enable blending: GL_BLEND, GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
        Gdx.gl.glEnable( 3042 );
        Gdx.gl.glBlendFunc( 770, 771 );

        shapeRenderer.setProjectionMatrix( camera.combined );
        shapeRenderer.begin( ShapeRenderer.ShapeType.Filled );
        shapeRenderer.setColor( dimColor.r, dimColor.g, dimColor.b, 0.8f );

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        // WEST REGION
        shapeRenderer.rect(
                -screenWidth * 0.5f,
                -screenHeight * 0.5f,
                ( screenWidth - frameWidth ) * 0.5f,
                screenHeight
        );

        // EAST REGION
        shapeRenderer.rect(
                frameWidth * 0.5f,
                -screenHeight * 0.5f,
                ( screenWidth - frameWidth ) * 0.5f,
                screenHeight
        );

        // SOUTH REGION
        shapeRenderer.rect(
                -frameWidth * 0.5f,
                -screenHeight * 0.5f,
                frameWidth,
                ( screenHeight - frameHeight ) * 0.5f
        );

        // NORTH REGION
        shapeRenderer.rect(
                -frameWidth * 0.5f,
                frameHeight * 0.5f,
                frameWidth,
                ( screenHeight - frameHeight ) * 0.5f
        );

        shapeRenderer.end();

        Gdx.gl.glDisable( 3042 );
    }

    /**
     * Renders the part of the sprite that lies inside the frame through the adjustment shader into
     * frameBuffer. frameCamera spans exactly frameWidth × frameHeight, so the frame is resampled
     * to cropWidth × cropHeight pixels.
     */
    private void renderScene() {

        frameBuffer.begin();
        Gdx.gl.glClearColor( backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a );
        // Only the cropWidth × cropHeight corner of the buffer is cleared and rendered into, which
        // is the region render() and renderPipeline read back.
        Gdx.gl.glViewport( 0, 0, cropWidth, cropHeight );
        // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClear( 16384 );
        batch.setProjectionMatrix( frameCamera.combined );
        batch.begin();
        batch.setShader( shader );

        shader.setUniformf( "u_contrast", bitmapService.getContrast() );
        shader.setUniformf( "u_brightness", bitmapService.getBrightness() );
        shader.setUniformf( "u_unsharp_mask", bitmapService.getUnsharpMask() );

        shader.setUniformi( "u_texture", 0 );
        // Sets the shader step to three texels in texture coordinates. With cropWidth 300 that is
        // 0.01.
        stepSize[0] = ( 1f / (float) cropWidth ) * 3f;
        stepSize[1] = ( 1f / (float) cropHeight ) * 3f;
        shader.setUniform2fv( "u_step", stepSize, 0, 2 );

        if ( imageSprite != null ) {
            imageSprite.getTexture().bind( 0 );
            imageSprite.draw( batch );
        }
        batch.end();

        context.getService( TileRenderer.class ).render();
        frameBuffer.end();
    }

    /**
     * Ignores repeated modes. Entering PAN or PINCH cancels the easing animation and the tile
     * render and drops the stale overlay. Entering RELEASE clamps the sprite, which ends in a new
     * filter pass.
     */
    private void setMode( Mode newMode ) {
        if ( mode == newMode ) {
            return;
        }
        mode = newMode;

        switch ( newMode ) {
            case PAN:
            case PINCH:
                serviceLocator.getSystem( SpriteAnimator.class ).cancel();
                context.getService( TileRenderer.class ).cancel();
                clearDithered();
                break;
            case RELEASE:
                clampPan();
                break;
        }
    }

    /**
     * Disposing the previous subscription first means only the newest pass can deliver a texture.
     * With softUpdate the old overlay is dropped at once, so the live shaded buffer shows until a
     * result arrives. Otherwise the old overlay stays until setDitheredTexture replaces it.
     */
    private void renderPipeline( boolean softUpdate ) {
        DisposableUtils.dispose( renderSubscription );

        if ( softUpdate ) {
            clearDithered();
        }
        serviceLocator.getSystem( LoadingIndicator.class ).show();

        // Filtering and the pixmap conversion run off the render thread. The mode check and
        // texture creation run on it, because textures are GL objects.
        renderSubscription = context.getService( TileRenderer.class )
                .capture( frameBuffers[bufferIndex], 0, 0, cropWidth, cropHeight )
                .flatMap( this::createFilter )
                .filter( GdxNorsalin::isBitmapResult )
                .cast( IndexedImage.class )
                .doOnNext( this::applyFilterResult )
                .map( GdxNorsalin::toPixmap )
                .subscribeOn( Schedulers.computation() )
                .observeOn( GdxSchedulers.renderThread() )
                .filter( this::isReleaseMode )
                .map( GdxNorsalin::toTexture )
                .doFinally( this::refreshPreview )
                .subscribe( this::setDitheredTexture, AppLogger::logThrowable );
    }

    /**
     * Deferred with postRunnable, so the soft re-render starts on the render thread even when the
     * animator finishes elsewhere.
     */
    private void postRender() {
        Gdx.app.postRunnable( this::requestRender );
    }

    /**
     * Drops the overlay, recomputes the frame and crop for the current ratio, and then clamps the
     * sprite, which also starts a new filter pass.
     */
    private void resetFormat() {
        System.out.println( String.format( Locale.ENGLISH, "setting format to %.2f, %.2f", ratioX, ratioY ) );

        clearDithered();
        updateCropping();
        clampPan();
    }

    /**
     * Converts a screen-space pointer into world coordinates through the main camera, reusing one
     * Vector3.
     */
    private void transformPoint( Vector2 src, Vector2 out ) {
        scratchVector3.set( src.x, src.y, 0f );
        camera.unproject( scratchVector3 );
        out.set( scratchVector3.x, scratchVector3.y );
    }


    // PUBLIC ---------------------------------------------------------------------------------

    @Override
    public void create() {
        // Services and systems are set up before the GL resources and subscriptions that use them.
        context = this.createContext();

        serviceLocator = new ManagedEngine();
        serviceLocator.addSystem( new SpriteAnimator( context ) );
        serviceLocator.addSystem( new LoadingIndicator( context ) );

        bitmapService = context.getService( ImageFilterController.class );
        projectManager = context.getService( NorsalinContract.class );

        batch = new SpriteBatch( 100 );
        shapeRenderer = new ShapeRenderer( 200 );
        shader = new ShaderSource( "norsalin" ).compile();

        camera = new OrthographicCamera();
        frameCamera = new OrthographicCamera( frameWidth, frameHeight );
        textureCamera = new OrthographicCamera();

        // Each offscreen buffer is 1024 × 1024. Only the lower-left crop or pixmap region of each
        // one is used.
        frameBuffer = new FrameBuffer( Pixmap.Format.RGB888, 1024, 1024, false, false );
        frameBuffer.getColorBufferTexture().setFilter( Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest );

        for ( int i = 0; i < frameBuffers.length; i++ ) {
            frameBuffers[i] = new FrameBuffer( Pixmap.Format.RGBA8888, 1024, 1024, false, false );
        }

        initInput();
        subscribeFilters();
        subscribeUpdates();

        // Waits for the first sample update, loads the source and computes its palette. The pixmap
        // is built before moving to the render thread, where createTexture makes the GL texture.
        stateSubscription = context.getService( NorsalinContract.class ).sampleUpdates()
                .firstElement()
                .ignoreElement()
                .andThen( createSource() )
                .flatMap( this::buildPipeline )
                .doOnSuccess( this::createPixmap )
                .observeOn( GdxSchedulers.renderThread() )
                .subscribe( this::createTexture, AppLogger::logThrowable );
    }

    @Override
    public boolean pinch( Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2 ) {
        if ( imageSprite == null ) {
            return false;
        }

        // With both locks on, a pinch could neither zoom nor rotate, so the event is not consumed.
        if ( zoomLocked && rotationLocked ) {
            return false;
        }

        switch ( mode ) {
            case PAN:
            case RELEASE:
                transformPoint( initialPointer1, lastPoint1 );
                transformPoint( initialPointer2, lastPoint2 );
                transformPoint( pointer1, currentPoint1 );
                transformPoint( pointer2, currentPoint2 );

                setMode( Mode.PINCH );
                break;
            case PINCH:
                transformPoint( pointer1, currentPoint1 );
                transformPoint( pointer2, currentPoint2 );

                // The translation is the shift of the finger midpoint, for example from (0, 0) to
                // (10, 5). That shift is zeroed under zoom lock, which also disables panning.
                previousMidpoint.set( lastPoint1 ).add( lastPoint2 ).scl( 0.5f );
                currentMidpoint.set( currentPoint1 ).add( currentPoint2 ).scl( 0.5f );
                anchor.set( currentMidpoint );

                if ( zoomLocked ) {
                    panOffset.setZero();
                }

                if ( !zoomLocked ) {
                    panOffset.set( currentMidpoint ).sub( previousMidpoint );
                }

                startDelta.set( lastPoint2 ).sub( lastPoint1 );
                currentDelta.set( currentPoint2 ).sub( currentPoint1 );

                float angle = rotationLocked ? 0f : startDelta.angle( currentDelta );
                // The zoom factor is the ratio of finger spreads. Fingers that were 100 apart and
                // are now 150 apart scale the sprite by 1.5.
                float scale = zoomLocked ? 1f : currentDelta.len() / startDelta.len();


                float newScale = imageSprite.getScaleX() * scale;
                // The position is moved about the anchor by the same scale and rotation, so the
                // point under the fingers stays put. This relies on the sprite origin being at (0,
                // 0).
                pinchOffset.set( imageSprite.getX(), imageSprite.getY() ).sub( anchor ).scl( scale ).rotate( angle ).add( panOffset ).add( anchor );

                imageSprite.setScale( newScale );
                imageSprite.setRotation( imageSprite.getRotation() + angle );
                imageSprite.setPosition( pinchOffset.x, pinchOffset.y );

                break;
        }

        lastPoint1.set( currentPoint1 );
        lastPoint2.set( currentPoint2 );

        return true;
    }

    @Override
    public void render() {
        // The engine is stepped with a delta capped at 1/30 s, so after a 0.2 s stall the
        // animations advance only about 0.033 s.
        serviceLocator.renderRequest().reset();
        serviceLocator.update( Math.min( 1f / 30f, Gdx.graphics.getDeltaTime() ) );
        validateMode();

        // Both offscreen passes run first, so the screen pass below shows this frame's source and
        // shaded crop.
        renderSourceImage();
        renderScene();

        Gdx.gl.glClearColor( backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a );
        Gdx.gl.glViewport( 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
        Gdx.gl.glClear( 16384 );
        batch.setProjectionMatrix( camera.combined );
        batch.setShader( null );
        batch.begin();

        if ( imageSprite != null ) {
            imageSprite.draw( batch );
        }
        // The filtered overlay takes priority. Without one, the shaded crop region of frameBuffer
        // is stretched over the frame. The u2 and v2 values of cropWidth / 1024 and cropHeight /
        // 1024 limit sampling to the part renderScene drew, for example 0.5 for a crop of 512.
        if ( ditheredTexture != null ) {
            batch.draw( ditheredTexture,
                    -frameWidth * 0.5f,
                    -frameHeight * 0.5f,
                    frameWidth,
                    frameHeight );
        } else {
            batch.draw( frameBuffer.getColorBufferTexture(), -frameWidth * 0.5f,
                    -frameHeight * 0.5f,
                    frameWidth,
                    frameHeight, 0, 0,
                    (float) cropWidth / (float) frameBuffer.getWidth(),
                    (float) cropHeight / (float) frameBuffer.getHeight() );
        }
        TileRenderer renderer = context.getService( TileRenderer.class );

        // Tile renderer outputs are drawn at fixed world positions, when present.
        if ( renderer.getThumbnail() != null ) {
            batch.draw( renderer.getThumbnail(), 0, 0, 256, 256 );
        }
        if ( renderer.getPreview() != null ) {
            batch.draw( renderer.getPreview(), 0, -512, 512, 512 );
        }

        batch.end();

        // Drawn after the batch ends, so the dim strips and guides sit on top of the image.
        drawDimOverlay();
        drawFrameGuides();
    }

    @Override
    public void resize( int width, int height ) {
        // The viewport matches the pixel size, so one world unit equals one screen pixel and the
        // origin stays at the screen centre.
        camera.viewportWidth = width;
        camera.viewportHeight = height;
        camera.update();

        System.out.println(
                String.format( Locale.ENGLISH, "camera resized (%d, %d)", width, height )
        );
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void pinchStop() {
        // The end of a pinch returns to RELEASE, which clamps the sprite and filters again.
        setMode( Mode.RELEASE );
    }

    @Override
    public boolean touchUp( int screenX, int screenY, int pointer, int button ) {
        // Lifting any finger ends PAN or PINCH through setMode.
        setMode( Mode.RELEASE );

        return super.touchUp( screenX, screenY, pointer, button );
    }

    @Override
    public boolean panStop( float x, float y, int pointer, int button ) {
        setMode( Mode.RELEASE );

        return super.panStop( x, y, pointer, button );
    }

    @Override
    public boolean tap( float x, float y, int count, int button ) {
        Gdx.app.debug( "touch", "tap now" );
        return super.tap( x, y, count, button );
    }

    @Override
    public boolean touchDown( int screenX, int screenY, int pointer, int button ) {
        // A new touch cancels any filter pass in flight. Through doFinally, cancelling also hides
        // the loading indicator.
        if ( renderSubscription != null ) {
            renderSubscription.dispose();
        }
        return super.touchDown( screenX, screenY, pointer, button );
    }

    @Override
    public boolean pan( float screenX, float screenY, float deltaX, float deltaY ) {
        // Screen Y grows downwards and world Y upwards, hence the subtraction. The move is applied
        // before the mode check, so in PINCH or LOADING the sprite moves but the event returns
        // false.
        if ( imageSprite != null && !zoomLocked ) {
            imageSprite.setPosition( imageSprite.getX() + deltaX, imageSprite.getY() - deltaY );

            switch ( mode ) {
                case PAN:
                    break;
                case RELEASE:
                    setMode( Mode.PAN );
                    break;
                default:
                    return false;
            }

            return true;
        }
        return false;
    }

    private void validateMode() {
        switch ( mode ) {
            case PAN:
                break;
            case PINCH:
                break;
            case LOADING:
                break;
            case RELEASE:
                break;
        }
    }

    /**
     * Fits the frame to the screen with a 10-unit margin per side. For a ratio of 3 : 2 on a
     * 1080-wide viewport, factor is 0.667, frameWidth is 1060 and frameHeight is about 707. The
     * crop resolution comes from the ratio and the project's pixel size, is written back to the
     * project, and frameCamera is then resized.
     */
    private void updateCropping() {
        if ( MathUtils.isEqual( ratioX, 0 ) ) {
            return;
        }
        float factor = ratioY / ratioX;

        if ( factor < 1f ) {
            frameWidth = camera.viewportWidth - 20;
            frameHeight = frameWidth * factor;
        } else {
            frameHeight = camera.viewportHeight - 20;
            frameWidth = frameHeight / factor;
        }

        Project project = projectManager.getProject();

        Gdx.app.log( "ratio cropping frame", "ratio: " + factor );

        int[] realSize = sizeCalculator.computeSize( (int) ratioX,
                (int) ratioY,
                project.getPixelSizeX(),
                project.getPixelSizeY() );

        cropWidth = realSize[0];
        cropHeight = realSize[1];

        projectManager.setCropSize( project, cropWidth, cropHeight );
        projectManager.setRatio( project, ratioX, ratioY );

        updateCameraFrame();
    }

    /**
     * Keeps frameCamera the same size as the frame, so renderScene maps exactly the frame area
     * onto the crop.
     */
    private void updateCameraFrame() {
        frameCamera.viewportWidth = frameWidth;
        frameCamera.viewportHeight = frameHeight;
        frameCamera.update();

        serviceLocator.renderRequest().request();
    }

    /**
     * Redraws the source texture into frameBuffers[0] every frame at native size, flipped
     * vertically. textureCamera is centred so that (0, 0)–(pixmapWidth, pixmapHeight) fills the
     * viewport. Does nothing until createTexture has run.
     */
    private void renderSourceImage() {
        if ( sourceTexture == null ) {
            return;
        }
        bufferIndex = 0;

        textureCamera.viewportWidth = pixmapWidth;
        textureCamera.viewportHeight = pixmapHeight;
        textureCamera.position.x = pixmapWidth * 0.5f;
        textureCamera.position.y = pixmapHeight * 0.5f;
        textureCamera.update();

        frameBuffers[0].begin();

        Gdx.gl.glClearColor( 0f, 0f, 0f, 0f );
        Gdx.gl.glViewport( 0, 0, pixmapWidth, pixmapHeight );
        Gdx.gl.glClear( 16384 );

        batch.setProjectionMatrix( textureCamera.combined );

        batch.begin();
        batch.setShader( null );
        batch.draw( sourceTexture, 0, 0, sourceTexture.getWidth(), sourceTexture.getHeight(), 0, 0, sourceTexture.getWidth(), sourceTexture.getHeight(), false, true );
        batch.end();

        frameBuffers[0].end();

        Iterator iterator = disposables.iterator();
        if ( iterator.hasNext() ) {
            Objects.requireNonNull( iterator.next() );
            throw null;
        }
        // The sprite is pointed at the buffer selected by bufferIndex, which was just reset to 0
        // above.
        if ( imageSprite != null ) {
            imageSprite.setTexture( frameBuffers[bufferIndex].getColorBufferTexture() );
        }
    }

    // ---------------------------------------------------------------------------------------

    private void clearDithered() {
        if ( ditheredTexture != null ) {
            ditheredTexture.dispose();
            ditheredTexture = null;
        }
        filterResult = null;
    }

    /**
     * Pixel-art projects use the preview size itself as the ratio. Other projects get it from the
     * size calculator. The result becomes both the current and the default format.
     */
    private void updateRatio() {
        NorsalinContract norsalin = context.getService( NorsalinContract.class );
        Project project = norsalin.getProject();

        float[] floats;
        switch ( project.getValtanex() ) {
            case PIXELART:
                floats = new float[]{ sourceWidth, sourceHeight };
                break;
            default:
                floats = sizeCalculator.computeSizes( sourceWidth, sourceHeight,
                        100, 1 );
                break;
        }

        ratioX = floats[0];
        ratioY = floats[1];
        norsalin.setFormat( floats );
        norsalin.setDefaultFormat( floats );
    }

    /**
     * Filter events are buffered and delivered on the render thread, so onEvent can touch GL state
     * and fields directly. Errors are rethrown as RuntimeException.
     */
    private void subscribeFilters() {
        filterSubscription = context.getService( ImageFilterController.class )
                .events()
                .toFlowable( BackpressureStrategy.BUFFER )
                .subscribeOn( Schedulers.io() )
                .observeOn( GdxSchedulers.renderThread() )
                .subscribe( this::onEvent, GdxNorsalin::rethrow );
    }

    /**
     * A session change re-renders with a soft clear only when the session or its colours differ
     * from the stored snapshot. Palette and parameter changes re-render but keep the current
     * overlay until the new one arrives.
     */
    private void onEvent( FilterEvent event ) {

        if ( event instanceof SessionChangedEvent ) {
            SessionChangedEvent change = (SessionChangedEvent) event;

            if ( !ByteRuns.equal( currentSession, change.getSession() ) ||
                    !change.getSession().matches( sessionItems ) ) {

                currentSession = change.getSession();
                sessionItems.clear();
                sessionItems.addAll( currentSession.getColors() );
                renderPipeline( true );
            }
        }
        if ( event instanceof PaletteChangedEvent ) {
            renderPipeline( false );
        }
        if ( event instanceof ParameterChangedEvent ) {
            renderPipeline( false );
        }
    }

    // SUBSCRIPTIONS ---------------------------------------------------------------------------------

    private void subscribeUpdates() {
        // Waits for the first sample update and then follows every format emitted by the project,
        // applying only the latest on the render thread.
        colorSetSubscription = context.getService( NorsalinContract.class ).sampleUpdates()
                .observeOn( GdxSchedulers.renderThread() )
                .firstElement()
                .ignoreElement()
                .cache()
                .andThen( projectManager.getFormat() )
                .observeOn( GdxSchedulers.renderThread() )
                .toFlowable( BackpressureStrategy.LATEST )
                .subscribe( this::applyRatio, GdxNorsalin::rethrowError );

        // Every sample update, the first included, rebuilds the crop on the render thread.
        sampleUpdateSubscription = projectManager.sampleUpdates()
                .toFlowable( BackpressureStrategy.LATEST )
                .observeOn( GdxSchedulers.renderThread() )
                .subscribe( this::onSampleUpdate, GdxNorsalin::rethrowFailure );
    }

    private void initInput() {
        // The gesture handler is added first, so it sees raw input before this class's own touch
        // overrides.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        gestureHandler = new GestureHandler( this );
        inputMultiplexer.addProcessor( gestureHandler );
        inputMultiplexer.addProcessor( this );

        Gdx.input.setInputProcessor( inputMultiplexer );
    }

    /**
     * Checks whether the sprite covers the frame in the sprite's own unrotated space. If not, it
     * animates a zoom and/or shift back into place and filters when the animation completes.
     * Otherwise it filters at once.
     */
    private void clampPan() {
        if ( imageSprite == null ) {
            return;
        }

        SpriteAnimator camera = serviceLocator.getSystem( SpriteAnimator.class );

        camera.setTarget( imageSprite );
        // A Sprite keeps five floats per corner (x, y, colour, u, v), so these indices pick the x
        // and y of its four corners.
        float[] vertices = imageSprite.getVertices();
        float[] subset = new float[8];
        subset[0] = vertices[0];
        subset[1] = vertices[1];
        subset[2] = vertices[5];
        subset[3] = vertices[6];
        subset[4] = vertices[10];
        subset[5] = vertices[11];
        subset[6] = vertices[15];
        subset[7] = vertices[16];

        Polygon sprite = new Polygon( subset );

        vertices = new float[8];
        vertices[0] = -frameWidth * 0.5f;
        vertices[1] = -frameHeight * 0.5f;
        vertices[2] = -frameWidth * 0.5f;
        vertices[3] = frameHeight * 0.5f;
        vertices[4] = frameWidth * 0.5f;
        vertices[5] = frameHeight * 0.5f;
        vertices[6] = frameWidth * 0.5f;
        vertices[7] = -frameHeight * 0.5f;

        Polygon pic = new Polygon( vertices );

        // Rotating both shapes by minus the sprite rotation aligns the sprite with the axes, so
        // bounding rectangles can be compared.
        sprite.rotate( -imageSprite.getRotation() );
        pic.rotate( -imageSprite.getRotation() );

        Rectangle spriteRect = sprite.getBoundingRectangle();
        Rectangle frameRect = pic.getBoundingRectangle();

        if ( !spriteRect.contains( frameRect ) ) {
            if ( spriteRect.width < frameRect.width ||
                    spriteRect.height < frameRect.height ) {

                // zooming in
                float scale = Math.max( frameRect.width / ( imageSprite.getWidth() * imageSprite.getScaleX() ),
                        frameRect.height / ( imageSprite.getHeight() * imageSprite.getScaleY() ) );

                camera.scaleTo( imageSprite.getScaleX() * scale );
                spriteRect.setWidth( spriteRect.getWidth() * scale );
                spriteRect.setHeight( spriteRect.getHeight() * scale );

                // translate accordingly
                Vector2 shift = new Vector2();

                if ( frameRect.x < spriteRect.x ) {
                    shift.x = spriteRect.x - frameRect.x;
                }
                if ( frameRect.x + frameRect.width > spriteRect.x + spriteRect.width ) {
                    shift.x = ( spriteRect.x + spriteRect.width ) -
                            ( frameRect.x + frameRect.width );
                }

                if ( frameRect.y < spriteRect.y ) {
                    shift.y = spriteRect.y - frameRect.y;
                }
                if ( frameRect.y + frameRect.height > spriteRect.y + spriteRect.height ) {
                    shift.y = ( spriteRect.y + spriteRect.height ) -
                            ( frameRect.y + frameRect.height );
                }

                // The shift is worked out in the unrotated space, then rotated back into world
                // space and negated so the sprite moves towards the frame's overhang.
                shift.rotate( imageSprite.getRotation() ).scl( -1 );
                camera.moveBy( shift.x, shift.y );
            } else {
                // easing back

                Vector2 shift = new Vector2();

                if ( frameRect.x < spriteRect.x ) {
                    shift.x = spriteRect.x - frameRect.x;
                }
                if ( frameRect.x + frameRect.width > spriteRect.x + spriteRect.width ) {
                    shift.x = ( spriteRect.x + spriteRect.width ) -
                            ( frameRect.x + frameRect.width );
                }

                if ( frameRect.y < spriteRect.y ) {
                    shift.y = spriteRect.y - frameRect.y;
                }
                if ( frameRect.y + frameRect.height > spriteRect.y + spriteRect.height ) {
                    shift.y = ( spriteRect.y + spriteRect.height ) -
                            ( frameRect.y + frameRect.height );
                }

                shift.rotate( imageSprite.getRotation() ).scl( -1 );
                camera.moveBy( shift.x, shift.y );
            }

            // Re-rendering waits for the easing to finish, so the capture sees the settled
            // position.
            camera.setOnComplete( this::postRender );
            camera.start();
        } else {
            postRender();
        }
    }

    /**
     * Flips the lock and pushes the new value to the subject, which replays it to later
     * subscribers.
     */
    public void toggleRotationLock() {
        rotationLocked = !rotationLocked;
        rotationLockSubject.onNext( rotationLocked );
    }

    public void toggleZoomLock() {
        zoomLocked = !zoomLocked;
        zoomLockSubject.onNext( zoomLocked );
    }

    /**
     * Delivers lock changes on the main-thread scheduler, keeping only the latest if the consumer
     * falls behind.
     */
    public Flowable observeRotationLock() {
        return rotationLockSubject.toFlowable( BackpressureStrategy.LATEST )
                .observeOn( MainThreadScheduler.get() );
    }

    public Flowable observeZoomLock() {
        return zoomLockSubject.toFlowable( BackpressureStrategy.LATEST )
                .observeOn( MainThreadScheduler.get() );
    }

    public abstract AppContext createContext();

    public abstract Single<RawImage> createSource();

    public abstract void onImageReady();

    /**
     * Saves only after a filter result exists; otherwise it logs a warning and completes empty.
     * The argument is not used.
     */
    public Maybe emptyResult( Project currentItem ) {
        if ( filterResult == null ) {
            AppLogger.logWarningTagged( "norsalin", "filter result was <null>" );
            return Maybe.empty();
        }
        return context.getService( NorsalinContract.class )
                .saveResult();
    }

    @Override
    public void dispose() {
        // Subscriptions are disposed first, so no callback reaches the GL objects disposed below.
        DisposableUtils.disposeAll( new Disposable[]{ renderSubscription, filterSubscription,
                stateSubscription, colorSetSubscription, sampleUpdateSubscription } );
        batch.dispose();
        shapeRenderer.dispose();
        shader.dispose();

        frameBuffer.dispose();
        for ( FrameBuffer buffer : frameBuffers ) {
            buffer.dispose();
        }
        disposables.dispose();
        clearInputProcessor();
        serviceLocator.dispose();
        context.getService( TileRenderer.class ).dispose();

        if ( sourceTexture != null ) {
            sourceTexture.dispose();
        }
        if ( sourcePixmap != null ) {
            sourcePixmap.dispose();
        }
        if ( ditheredTexture != null ) {
            ditheredTexture.dispose();
        }
    }

    /**
     * Detaches input, so no gesture reaches this instance after disposal.
     */
    private void clearInputProcessor() {
        gestureHandler = null;
        Gdx.input.setInputProcessor( null );
    }

    /**
     * LOADING lasts until the first texture exists. PAN and PINCH mark a gesture in progress, and
     * RELEASE means the sprite is settling or settled and may be filtered.
     */
    enum Mode {
        LOADING,
        PAN,
        PINCH,
        RELEASE
    }
}
