/*
 * Hosts the pixel-grid editor screen on an Ashley entity engine. When shown, it combines five
 * streams derived from the project stream and takes the first combined value, throttled to 500 ms.
 * On the main scheduler it then registers the engine systems, positions the camera, restores the
 * saved selection, installs input processors and flips a ready flag that lets render start
 * drawing. Gestures, keys and outside requests reach the selection system either directly or
 * through a buffered action queue drained on the main scheduler, and most of them end by
 * re-centering the camera on the current selection. Selection changes are combined with the latest
 * project and camera touch state and republished as SelectionState values; on desktop each frame
 * is drawn into a scaled offscreen buffer and then stretched to the window.
 */
package com.draveno.wooltasia.pixelgrid;

import services.GridListener;
import repository.TechniqueRepository;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.pixelgrid.ashley.system.BeadsTileGridSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.ColorFadeSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.DoneColorRenderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridCameraSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridSettings;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridTextureSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.GridTileRenderer;
import com.draveno.wooltasia.pixelgrid.ashley.system.InputSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.BeadsMapRenderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.PalettePreviewSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.PanListener;
import com.draveno.wooltasia.pixelgrid.ashley.system.PixelGridRenderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.Resumable;
import com.draveno.wooltasia.pixelgrid.ashley.system.ShadowSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.TextureLoaderSystem;
import com.draveno.wooltasia.pixelgrid.ashley.system.ViewportSystem;
import com.draveno.wooltasia.pixelgrid.core.GridBundle;
import com.draveno.wooltasia.pixelgrid.selection.PixelGridSelectionSystem;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;
import com.draveno.wooltasia.settings.PreferencePixelSize;
import com.draveno.wooltasia.settings.PreferenceShowSymbols;

import app.project.ProjectStorage;

import app.editor.BooleanFlags;
import app.editor.DefaultGridBundles;
import app.editor.Dimensions;
import app.editor.GridStateSource;
import app.editor.PixelGridCommands;
import app.editor.PixelGridView;
import app.editor.ProjectContext;
import editor.ProjectContextCombiner;
import app.editor.SelectionState;
import app.editor.ViewportController;

import app.engine.ManagedEngine;

import input.InputHandler;

import keyboard.KeyboardInput;

import app.log.AnalyticsTracker;
import app.log.AppLogger;
import app.log.LevelEndEvent;
import app.log.LevelStartEvent;
import app.log.TimingTracker;

import resources.ResourceRegistry;

import app.rx.DisposableUtils;

import rx.GdxSchedulers;
import schedulers.AppSchedulers;

import options.GridOptionsProvider;
import layout.GridOptions;
import display.ScreenMetrics;
import io.reactivex.Single;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

import org.reactivestreams.Publisher;

import style.StyleConfig;

import tasks.Task;

public abstract class PixelGridScreenBase extends ProjectScreen
    implements PixelGridView, ViewportController, Selection.SelectionListener {
  /**
   * Holds the latest {width, height} from updateViewport. Once the load chain reaches
   * createRefreshCompletable, every later value re-runs applyViewport, and render only blits the
   * offscreen buffer after a first value exists.
   */
  private final BehaviorSubject sizeSubject = BehaviorSubject.create();
  private final ManagedEngine engine = new ManagedEngine();
  /**
   * GridListener instances taken from the loaded context's selected colors; each is told of every
   * selection change in onSelectionChanged.
   */
  private final List listeners = new ArrayList();
  private final BehaviorSubject selectionSubject = BehaviorSubject.create();
  /**
   * Tasks posted by the request methods. The backpressure buffer on the next field keeps every
   * task queued until the main-scheduler subscriber made in show runs them one by one in posting
   * order.
   */
  private final PublishProcessor actionQueue = PublishProcessor.create();
  private final Flowable actionStream = actionQueue.onBackpressureBuffer();
  /**
   * Starts false and turns true only in markReady, so render draws nothing and subscribeReady
   * builds no selection stream until loading has finished.
   */
  private final BehaviorSubject readySubject = BehaviorSubject.createDefault(Boolean.FALSE);
  private final OrthographicCamera camera = new OrthographicCamera();
  private final InputProcessor inputAdapter = new KeyboardInput();
  /**
   * Classes of the engine systems seen at the last count change in render, used only to detect
   * that the set grew or shrank and to print it.
   */
  private final List systemClasses = new ArrayList();
  private ValtanexTechnique valtanex;
  private GridOptionsProvider gridBundle;
  private Disposable touchSubscription;
  private Disposable loadSubscription2;
  private Disposable configSubscription;
  private Disposable readySubscription;
  private Disposable selectionSubscription;
  private PixelGridCommands inputHandler;
  private GridStateSource projectSource;
  private FrameBufferBuilder frameBuffer;

  public PixelGridScreenBase(AppContext dataStore) {
    super(dataStore);
  }

  /**
   * Does nothing until the selection system exists and reports finished. Then it advances the
   * navigator, cleans up the storage service, and redraws, re-centers and saves through
   * afterSelectionStep.
   */
  private void cancelSelection() {
    SelectionCursor selectionSystem = (SelectionCursor) engine.getSystem(PixelGridSelectionSystem.class);
    if (selectionSystem == null) {
      return;
    } else if (!selectionSystem.isFinished()) {
      return;
    } else {
      selectionSystem.getNavigator().advance(selectionSystem);
      ((ProjectStorage) (this.context.getService(ProjectStorage.class))).cleanUp();
      this.afterSelectionStep();

      return;
    }
  }

  private void clearInputProcessor() {
    Gdx.input.setInputProcessor(null);
  }

  /**
   * Pending engine actions are cancelled before the finished check, so a call made mid-selection
   * still drops queued camera work even though it then moves nothing.
   */
  private void centerCamera() {
    SelectionCursor selectionSystem = (SelectionCursor) engine.getSystem(PixelGridSelectionSystem.class);
    if (selectionSystem == null) {
      return;
    } else {
      engine.getPendingActions().cancelAll();
      Gdx.app.debug("PixelGrid", "focus");

      if (!selectionSystem.isFinished()) {
        return;
      } else {
        GridCameraSystem cameraSystem = (GridCameraSystem) engine.getSystem(GridCameraSystem.class);
        if (cameraSystem == null) {
          return;
        } else {
          ViewportSystem vps = (ViewportSystem) engine.getSystem(ViewportSystem.class);
          Dimensions ps = vps.getPalette();
          SelectionNavigator selectionController = selectionSystem.getNavigator();
          // The target is the resolved cell position scaled by one palette cell; for example, a
          // point (10, 4) with 16x16 cells animates the camera to (160, 64) at the point's scale.
          float x = ps.getWidth();
          float y = ps.getHeight();
          SelectionNavigator.Point p = selectionController.resolveBounds(selectionSystem, vps);

          cameraSystem.moveToAnimated(p.getX() * x, p.getY() * y, p.getScale(), true);

          return;
        }
      }
    }
  }

  private SelectionNavigator getSelectionController() {
    return this.gridBundle.getSelector();
  }

  /**
   * Needs project and the gridBundle field set by applyLoadedData, since the style config is read
   * from gridBundle. The beads tile and map systems are added only for the FUSE_BEADS technique,
   * and later code looks them up with null checks.
   */
  private void initBasicSystems() {
    if (this.project != null) {
      StyleConfig config = (StyleConfig) this.getSelectionStateController();
      this.engine.addSystem(new ViewportSystem(this.context, this.project));
      this.engine.addSystem(new ColorFadeSystem(this.context));
      switch (this.project.getValtanex()) {
        case FUSE_BEADS:
          this.engine.addSystem(new BeadsTileGridSystem(this.context));
          this.engine.addSystem(new BeadsMapRenderSystem(this.context));
          break;
        default:
      }

      this.engine.addSystem(new PalettePreviewSystem(this.context, this.project));
      this.engine.addSystem(new GridTextureSystem(this.context, this.project));
      this.engine.addSystem(new DoneColorRenderSystem(this.context, this.project, config));
      this.engine.addSystem(new TextureLoaderSystem(this.context, config));
      this.engine.addSystem(new GridCameraSystem(this.context));
      this.engine.addSystem(new GridTileRenderer(this.context));
      this.engine.addSystem(new ShadowSystem(this.context));
      this.engine.addSystem(new PixelGridRenderSystem(this.context, this.project, config));
      AppLogger.logTagged("PixelGrid", "basic systems created.");
      return;
    } else {
      throw new RuntimeException("something\'s wrong with pixelgrid initialization!");
    }
  }

  /**
   * Centers the camera on the grid's pixel extent, so 640x480 pixels gives (320, 240), registers
   * this screen for camera callbacks and locks camera input. It needs the camera and viewport
   * systems added by initBasicSystems.
   */
  private void initCamera() {
    GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
    ViewportSystem vps = (ViewportSystem) this.engine.getSystem(ViewportSystem.class);
    cameraSystem.setListener(this);
    cameraSystem.setPosition((float) vps.getPixelWidth() * 0.5F, (float) vps.getPixelHeight() * 0.5F);
    cameraSystem.lockInput();
    AppLogger.logTagged("PixelGrid", "camera initialized.");
  }

  private void initConfigurations() {
    if (this.project == null) {
      throw new RuntimeException("project must be loaded before!");
    } else {
      GridSettings settings = (GridSettings) this.engine.getSystem(GridSettings.class);
      ViewportSystem vps = (ViewportSystem) this.engine.getSystem(ViewportSystem.class);
      int rows = vps.getHeight();
      int cols = vps.getWidth();
      // Only FUSE_BEADS boards get tile and map sizes here; the case falls into an empty default,
      // so other techniques skip board setup.
      switch (this.project.getValtanex()) {
        case FUSE_BEADS:
          BeadsTileGridSystem gameBoardSystem = (BeadsTileGridSystem) this.engine.getSystem(BeadsTileGridSystem.class);
          gameBoardSystem.setTileSize(this.project.getBoardSizeX(), this.project.getBoardSizeY());
          gameBoardSystem.setMapSize(rows, cols);
          gameBoardSystem.invalidate();
        default:
      }

      // Layer flags from the settings model are applied on the main scheduler each time the state
      // subject emits; the subscription lives until dispose.
      this.configSubscription = ((GridSettingsModel) this.context.getService(GridSettingsModel.class)).getStateSubject()
          .observeOn(AppSchedulers.main())
          .subscribe(flags -> this.applyFlags((BooleanFlags) flags),
              error -> AppLogger.logThrowable((Throwable) error));
      AppLogger.logTagged("PixelGrid", "configurations initialized.");
      return;
    }
  }

  private void loadGridBundle(Project project, GridBundle gridBundle) {
    this.engine.addSystem(new GridSettings(this.context, this, project, gridBundle));
    AppLogger.logTagged("PixelGrid", "gridBundle loaded.");
  }

  /**
   * Because readySubject is a BehaviorSubject, a fresh subscription sees the current flag at once:
   * false completes immediately, true builds the selection-state stream, and switchMap drops the
   * previous inner stream when the flag changes.
   */
  private void subscribeReady() {
    DisposableUtils.dispose(this.readySubscription);
    this.readySubscription = this.readySubject.switchMapCompletable(active -> this.loadIfActive((Boolean) active))
        .subscribe(() -> doNothing2(), error -> AppLogger.logThrowable((Throwable) error));
  }

  private Completable buildSessionCompletable() {
    return Completable.fromAction(() -> this.subscribeSelectionState());
  }

  /**
   * Relies on show having installed an InputMultiplexer as the global processor, or the cast
   * fails. libGDX offers each event to processors in the order added until one handles it, so
   * gestures and the camera come before the command handler and this screen.
   */
  private void registerInputs() {
    InputMultiplexer multiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
    InputHandler inputHandler = new InputHandler(this);
    GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
    multiplexer.addProcessor(cameraSystem.getGestureDetector());
    multiplexer.addProcessor(cameraSystem);
    multiplexer.addProcessor(inputHandler);
    multiplexer.addProcessor(this);
  }

  /**
   * Must run before super.show and before every stream getter, because getProjectStream reads the
   * projectSource set here.
   */
  private void bindStreams() {
    this.inputHandler = this.getGridBundleCommands();
    this.projectSource = this.getGridStateSource();
  }

  /**
   * Runs after initConfigurations, so GridSettings, the camera and the render system already
   * exist. The selection system takes the flip flags from GridSettings and feeds direction changes
   * to the render system's grid layer.
   */
  private void loadSelection() {
    if (this.project == null) {
      throw new RuntimeException("project must be loaded before!");
    } else {
      GridSettings settings = (GridSettings) this.engine.getSystem(GridSettings.class);
      GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
      PixelGridSelectionSystem selectionSystem = new PixelGridSelectionSystem(this.context, this.project,
          this.getSelectionController(), this.valtanex, settings.isFlipX(), settings.isFlipY());
      selectionSystem.addDirectionListener(((PixelGridRenderSystem) this.engine.getSystem(PixelGridRenderSystem.class)).getGridLayer());
      selectionSystem.addSelectionListener(this);
      this.engine.addSystem(selectionSystem);
      // Free mode resets the camera to the center. Otherwise a saved selection start is reselected
      // when both coordinates are present, and the camera animates to it.
      if (selectionSystem.getNavigator().isFreeMode()) {
        cameraSystem.resetToCenter();
      } else {
        if (this.project.getSelectionX() != null && this.project.getSelectionY() != null) {
          selectionSystem.selectAt(this.project.getSelectionX(), this.project.getSelectionY());
        }

        this.centerCamera();
      }

      // Refreshes the selection and marks the grid dirty so the restored selection is drawn on the
      // first ready frame.
      selectionSystem.getSelection().refresh();
      ((PixelGridRenderSystem) this.engine.getSystem(PixelGridRenderSystem.class)).markDirty();
      AppLogger.logTagged("PixelGrid", "gridBundle loaded.");
      return;
    }
  }

  /**
   * Leaves the screen only when no InputSystem still has touch enabled; a single touch-enabled
   * input system makes the request a no-op.
   */
  private void finishIfIdle() {
    ImmutableArray systems = this.engine.getSystems();
    for (int i = 0; i < systems.size(); i++) {
      EntitySystem system = (EntitySystem) systems.get(i);
      if (system instanceof InputSystem && ((InputSystem) system).isTouchEnabled()) {
        return;
      }
    }
    this.onUnloaded();
  }

  /**
   * Copies the combined load result into the fields and builds everything in a fixed order:
   * session timer, GridSettings, basic systems, camera, configurations, selection. Each later step
   * looks up systems added by an earlier one.
   */
  private Completable applyLoadedData(ProjectContext data) {
    this.project = data.getProject();
    // the editor records the marks and selections made here into this project
    ((ProjectStorage) this.context.getService(ProjectStorage.class)).addProject(this.project);
    this.valtanex = data.getTechnique();
    this.gridBundle = data.getGridSettings();
    this.listeners.addAll(data.getSelectedColors());
    this.startSessionTimer();
    this.loadGridBundle(this.project, data.getGridBundle());
    this.initBasicSystems();
    this.initCamera();
    this.initConfigurations();
    this.loadSelection();
    AppLogger.logTagged("PixelGrid", "selectionController initial data loaded.");
    return Completable.complete();
  }

  private void refreshSystems() {
    ((GridTextureSystem) this.engine.getSystem(GridTextureSystem.class)).uploadPixmap();
  }

  /**
   * Flipping the flag enables render and, through the ready subscription, the selection-state
   * stream.
   */
  private void markReady() {
    this.readySubject.onNext(Boolean.TRUE);
    this.onReady();
  }

  private static void noop() {
  }

  /**
   * Builds the default bundle and overrides it with stored preferences and the project's size and
   * format; blockingFirst waits for each preference's first value. Desktop doubles the pixel size,
   * so a stored 8 becomes 16.
   */
  private GridBundle createGridBundle(Project data) {
    GridBundle gridBundle = DefaultGridBundles.createDefaultBundle();
    GridOptions options = gridBundle.gridOptions;
    options.pixelSize = (Float) (new PreferencePixelSize(this.context)).getValue().blockingFirst();
    if (Platform.isActive(Platform.DESKTOP)) {
      options.pixelSize *= (float) 2;
    }

    options.showSymbols = (Boolean) (new PreferenceShowSymbols(this.context)).getValue().blockingFirst();
    options.sizeX = data.getSizeX();
    options.sizeY = data.getSizeY();
    options.formatX = data.getFormatX();
    options.formatY = data.getFormatY();
    return gridBundle;
  }

  private Single loadProjectAsync(Project data) {
    ProjectService projectService = (ProjectService) this.context.getService(ProjectService.class);
    return projectService.getViewModel(data).toSingle();
  }

  private Publisher loadProjectModel(Project data) {
    return ((TechniqueRepository) this.context.getService(TechniqueRepository.class)).observePixelGridFeatures(data);
  }

  private void applyFlags(BooleanFlags flags) {
    this.applyLayerFlags(flags.getFlagOne(), flags.getFlagTwo());
  }

  /**
   * Only a true flag starts the selection-state stream; false completes at once.
   */
  private Completable loadIfActive(Boolean active) {
    return active.booleanValue() ? this.buildSessionCompletable() : Completable.complete();
  }

  private static void doNothing2() {
  }

  /**
   * With pos active, publishes the recorded selection; otherwise publishes a state with null
   * selection and position but the current touch flag. While either system is still missing it
   * returns false and publishes nothing, and the subscriber ignores the returned value.
   */
  private Boolean handleSelectionChange(Project data, Boolean touchEnabled, Selection pos) {
    PixelGridSelectionSystem selectionSystem = (PixelGridSelectionSystem) this.engine.getSystem(PixelGridSelectionSystem.class);
    GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
    if (selectionSystem != null && cameraSystem != null) {
      if (pos.active) {
        this.selectionSubject.onNext(new SelectionState(
            selectionSystem.recordSelection(data, pos), pos, touchEnabled));
      } else {
        this.selectionSubject.onNext(new SelectionState(null, null, touchEnabled));
      }

      return Boolean.TRUE;
    } else {
      return Boolean.FALSE;
    }
  }

  private void subscribeSelectionState() {
    // The project is taken on the render thread, after the palette update that the systems posted
    // there, since recordSelection reads that palette.
    Flowable projectStream = this.getProjectStream().observeOn(GdxSchedulers.renderThread());
    // combineLatest emits only after all three sources have produced a value, then on any new
    // project, touch flag or selection. LATEST keeps just the newest touch and selection values
    // when the combination lags.
    Observable touchStates = ((GridCameraSystem) this.engine.getSystem(GridCameraSystem.class)).getInputEnabled();
    BackpressureStrategy strategy = BackpressureStrategy.LATEST;
    DisposableUtils.dispose(this.selectionSubscription);
    this.selectionSubscription = Flowable.combineLatest(projectStream, touchStates.toFlowable(strategy),
        ((PixelGridSelectionSystem) this.engine.getSystem(PixelGridSelectionSystem.class)).getSelectionSubject()
            .toFlowable(strategy),
        (data, touchEnabled, selection) -> this.handleSelectionChange((Project) data, (Boolean) touchEnabled,
            (Selection) selection))
        .subscribe();
  }

  /**
   * Passes the new width and height to every PanListener system, then re-centers on the selection
   * so the view stays on it after a resize.
   */
  private void applyViewport(int[] size) {
    ImmutableArray systems = this.engine.getSystems();
    int i = 0;

    for (int n = systems.size(); i < n; ++i) {
      EntitySystem system = (EntitySystem) systems.get(i);
      if (system instanceof PanListener) {
        ((PanListener) system).onPan(size[0], size[1]);
      }
    }

    this.centerCamera();
  }

  /**
   * Stops the timer started in startSessionTimer. A null result means no start time was found, so
   * only a debug line is written and no end event is logged.
   */
  private void logSession() {
    if (TimingTracker.stopTiming("pixelgrid_session_duration") == null) {
      AppLogger.logDebug(
          "could not log pixelGrid session, maybe the logging timer lost timestamps during some application state change?");
    } else {
      this.logSessionEnd(this.project);
    }
  }

  private void startSessionTimer() {
    TimingTracker.startTiming("pixelgrid_session_duration");
    this.logSessionStart(this.project);
  }

  /**
   * Forces a redraw of the grid after resume; before loading the render system is absent and
   * nothing happens.
   */
  private void resubscribe() {
    PixelGridRenderSystem renderSystem = (PixelGridRenderSystem) this.engine.getSystem(PixelGridRenderSystem.class);
    if (renderSystem != null) {
      renderSystem.markDirty();
    }
  }

  /**
   * The modification time is stamped first, so it is set even when no selection system exists yet;
   * the selection start is copied only after loading.
   */
  private void saveProject() {
    if (this.project != null) {
      this.project.setLastModified(Instant.now());
      SelectionCursor selectionSystem = (SelectionCursor) engine.getSystem(PixelGridSelectionSystem.class);
      if (selectionSystem == null) {
        return;
      } else {
        Selection pos = selectionSystem.getSelection();
        this.project.setSelectionX(pos.getStartX());
        this.project.setSelectionY(pos.getStartY());
        ((ProjectService) this.context.getService(ProjectService.class)).removeProject(this.project);
      }
    }
  }

  /**
   * Queues the task instead of running it. It runs on the main scheduler through the subscription
   * made in show, after any tasks posted earlier.
   */
  private void postAction(Task action) {
    this.actionQueue.onNext(action);
  }

  /**
   * Returns false before loading. Screen coordinates become cell coordinates by dividing by the
   * palette cell size: x 48 with 16-wide cells gives 3, and on a mirrored axis with extent 20
   * gives 17. The viewport minimum is then added before the hit test.
   */
  private boolean handleTouch(float x, float y, boolean toggle) {
    if (this.project == null) {
      return false;
    }
    PixelGridSelectionSystem selectionSystem = (PixelGridSelectionSystem) this.engine.getSystem(PixelGridSelectionSystem.class);
    if (selectionSystem == null) {
      return false;
    }
    ViewportSystem vps = (ViewportSystem) this.engine.getSystem(ViewportSystem.class);
    Dimensions ps = vps.getPalette();
    float cellWidth = ps.getWidth();
    float cellHeight = ps.getHeight();
    // Mirrored axes are counted from the far edge of the grid.
    x = !selectionSystem.isAtStart() ? x / cellWidth : (float) vps.getHeight() - x / cellWidth;
    y = !selectionSystem.isEmpty() ? y / cellHeight : (float) vps.getWidth() - y / cellHeight;

    // A toggle touch passes the "single" mode and any other touch passes null; a hit redraws the
    // grid and re-centers the camera.
    boolean updated = selectionSystem.hitTest(x + (float) vps.getMinY(), y + (float) vps.getMinX(),
        !toggle ? null : "single");
    if (updated) {
      ((PixelGridRenderSystem) this.engine.getSystem(PixelGridRenderSystem.class)).markDirty();
      this.centerCamera();
    }
    return updated;
  }

  /**
   * Shared tail of confirm and cancel: it redraws, re-centers and persists the new selection into
   * the project.
   */
  private void afterSelectionStep() {
    ((PixelGridRenderSystem) this.engine.getSystem(PixelGridRenderSystem.class)).markDirty();
    this.refreshFocus();
    this.saveProject();
  }

  /**
   * Expects GridSettings and the selection system to exist, which holds once the settings
   * subscription starts in initConfigurations; the beads board is invalidated only when present.
   */
  public void applyLayerFlags(boolean highlightLayer, boolean maskLayer) {
    GridSettings settings = (GridSettings) this.engine.getSystem(GridSettings.class);
    settings.setHighlightLayer(highlightLayer);
    settings.setMaskLayer(maskLayer);
    SelectionCursor selectionSystem = (SelectionCursor) engine.getSystem(PixelGridSelectionSystem.class);
    selectionSystem.setHighlightLayer(highlightLayer);
    selectionSystem.setMaskLayer(maskLayer);
    BeadsTileGridSystem gameBoardSystem = (BeadsTileGridSystem) this.engine.getSystem(BeadsTileGridSystem.class);
    if (gameBoardSystem != null) {
      gameBoardSystem.invalidate();
    }

    this.centerCamera();
  }

  /**
   * Never completes while sizeSubject stays open, so the load chain in show keeps reacting to
   * sizes until disposed. As a BehaviorSubject, it first replays the size set during show.
   */
  private Completable createRefreshCompletable() {
    return this.sizeSubject.doOnNext(size -> this.applyViewport((int[]) size)).ignoreElements();
  }

  /**
   * Same guards as cancelSelection, but the navigator steps back instead of advancing.
   */
  private void confirmSelection() {
    SelectionCursor selectionSystem = (SelectionCursor) this.engine.getSystem(PixelGridSelectionSystem.class);
    if (selectionSystem == null) {
      return;
    } else if (!selectionSystem.isFinished()) {
      return;
    } else {
      selectionSystem.getNavigator().stepBack(selectionSystem);
      ((ProjectStorage) (this.context.getService(ProjectStorage.class))).cleanUp();
      this.afterSelectionStep();

      return;
    }
  }

  private void refreshFocus() {
    this.centerCamera();
  }

  /**
   * Desktop metrics are multiplied by the scale used for the offscreen buffer, so the scissor box
   * and PanListeners work in buffer pixels. The camera itself stays at window size with y pointing
   * down for the final blit.
   */
  private void updateViewport() {
    if (Platform.getActivePlatform() == Platform.DESKTOP) {
      ScreenMetrics.update(Gdx.graphics.getWidth() * ScreenMetrics.getScale(),
          Gdx.graphics.getHeight() * ScreenMetrics.getScale(),
          Gdx.graphics.getDensity() * ScreenMetrics.getScale());
    } else {
      ScreenMetrics.update((float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight(),
          (float) Gdx.graphics.getDensity());
    }

    this.camera.setToOrtho(true, (float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight());
    int[] size = new int[] { ScreenMetrics.getWidth(), ScreenMetrics.getHeight() };
    this.sizeSubject.onNext(size);
  }

  /**
   * Confirm, cancel, finish and focus requests are queued through postAction, so they run on the
   * main scheduler in order rather than on the caller's thread.
   */
  @Override
  public void requestConfirm() {
    this.postAction(() -> this.confirmSelection());
  }

  @Override
  public void requestCancel() {
    this.postAction(() -> this.cancelSelection());
  }

  void requestFinish() {
    this.postAction(() -> this.finishIfIdle());
  }

  @Override
  public void onPaletteShift(int paletteShift) {
    ((PalettePreviewSystem) this.engine.getSystem(PalettePreviewSystem.class)).setPaletteShift(paletteShift);
  }

  /**
   * Any pan after loading turns off camera input, which flows into the touch-state stream combined
   * in subscribeSelectionState.
   */
  @Override
  public void onPan(float x, float y) {
    GridSettings settings = (GridSettings) this.engine.getSystem(GridSettings.class);
    if (settings == null) {
      return;
    } else {
      GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
      cameraSystem.setInputEnabled(false);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode) {
    // 67 is backspace, 62 space and 66 enter.
    switch (keyCode) {
      // Both codes confirm, and both handled branches report the key as consumed; other keys fall
      // through to later processors.
      case 0:
      case 67:
        this.confirmSelection();
        return true;
      case 62:
      case 66:
        this.cancelSelection();
        return true;
      default:
        return false;
    }
  }

  /**
   * Each stream built from the project stream feeds one slot of the combined load in show; this
   * one turns every project into a fresh grid bundle.
   */
  public final Flowable projectObservable() {
    return this.getProjectStream().map(data -> this.createGridBundle((Project) data));
  }

  @Override
  public void onTap(float x, float y) {
    SelectionCursor selectionSystem = (SelectionCursor) this.engine.getSystem(PixelGridSelectionSystem.class);
    if (selectionSystem == null) {
      return;
    } else {
      SelectionNavigator selectionController = selectionSystem.getNavigator();
      // Taps act only when the navigator allows taps and is in free mode; a hit hides the command
      // input handler and a miss shows it.
      if (selectionController.isTapEnabled() && selectionController.isFreeMode()) {
        GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
        if (cameraSystem == null) {
          return;
        } else {
          boolean touched = this.handleTouch(x, y, true);
          if (touched) {
            this.inputHandler.hide();
          } else {
            this.inputHandler.show();
          }

          return;
        }
      } else {
        return;
      }
    }
  }

  public Flowable valtanexObservable() {
    return this.getProjectStream().map(data -> ((Project) data).getValtanexTechnique());
  }

  @Override
  public void onTouchUp(boolean touchUp) {
  }

  /**
   * Each project is mapped to its view model through a Single; flatMapSingle may run several
   * lookups at once if projects arrive quickly.
   */
  public Flowable sessionObservable() {
    return this.getProjectStream().flatMapSingle(data -> this.loadProjectAsync((Project) data));
  }

  /**
   * In free mode a long press selects without toggling; in other modes it only disables camera
   * input.
   */
  @Override
  public void onLongPress(float x, float y) {
    SelectionCursor selectionSystem = (SelectionCursor) this.engine.getSystem(PixelGridSelectionSystem.class);
    if (selectionSystem == null) {
      return;
    } else {
      SelectionNavigator selectionController = selectionSystem.getNavigator();
      if (selectionController.isFreeMode()) {
        this.handleTouch(x, y, false);
      } else {
        GridCameraSystem cameraSystem = (GridCameraSystem) this.engine.getSystem(GridCameraSystem.class);
        cameraSystem.setInputEnabled(false);
      }

    }
  }

  public Flowable bundleObservable() {
    return this.getProjectStream().flatMap(data -> this.loadProjectModel((Project) data));
  }

  /**
   * Draws nothing until loading has finished. Without an offscreen buffer it renders straight to
   * the window viewport.
   */
  @Override
  public void render() {
    if (!(Boolean) this.readySubject.getValue()) {
      return;
    }
    if (this.frameBuffer != null) {
      this.frameBuffer.begin();
    } else {
      Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    // Clears to fully transparent black before the engine draws.
    Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    Gdx.gl.glClear(16384);
    TextureLoaderSystem textureLoaderSystem = (TextureLoaderSystem) this.engine.getSystem(TextureLoaderSystem.class);
    DoneColorRenderSystem doneColorRenderSystem = (DoneColorRenderSystem) this.engine.getSystem(DoneColorRenderSystem.class);
    SpriteBatch batch = textureLoaderSystem.getSpriteBatch();
    Gdx.gl.glEnable(3089);
    // Restricts drawing to the screen metrics size, which on desktop is the scaled buffer size.
    Gdx.gl.glScissor(0, 0, ScreenMetrics.getWidth(), ScreenMetrics.getHeight());
    batch.begin();
    doneColorRenderSystem.useDefaultShader();
    // The batch is begun before super.render and the engine update so every system draws into one
    // batch. Queued engine actions run before the update in the same frame.
    super.render();
    this.engine.getPendingActions().runPending();
    ManagedEngine gridEngine = this.engine;
    // Clamps the step to one thirtieth of a second, so a 0.1 s stall advances the systems by only
    // 0.0333 s.
    float delta = Math.min(0.033333335F, Gdx.graphics.getDeltaTime());
    gridEngine.update(delta);
    batch.end();
    ImmutableArray systems = this.engine.getSystems();
    // Rebuilds and prints the list of system classes only when the number of systems changed since
    // the last frame, such as after the selection system is added.
    if (this.systemClasses.size() != systems.size()) {
      this.systemClasses.clear();
      int i = 0;

      for (int n = systems.size(); i < n; ++i) {
        EntitySystem system = (EntitySystem) systems.get(i);
        this.systemClasses.add(system.getClass());
      }

      int index = 1;
      List classes = this.systemClasses;

      for (Class systemClass : (List<Class>) classes) {
        String line = String.format(Locale.ENGLISH, "system <%d>: <%s>",
          index, systemClass.getSimpleName());
        System.out.println(line);
        ++index;
      }

    }

    // On desktop the buffer is drawn stretched to the window with linear filtering, which scales
    // the larger buffer down. Nothing is shown until a size has been pushed.
    if (this.frameBuffer != null) {
      this.frameBuffer.end();
      if (this.sizeSubject.hasValue()) {
        Texture texture = (Texture) this.frameBuffer.getColorTexture();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        batch.setProjectionMatrix(this.camera.combined);
        batch.begin();
        batch.draw(texture, 0.0F, 0.0F, (float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight());
        batch.end();
      }
    }
  }

  public StyleConfig getSelectionStateController() {
    return this.gridBundle.getStyleConfig();
  }

  @Override
  public Flowable getProjectStream() {
    return this.projectSource.getStateObservable();
  }

  /**
   * Listeners are called synchronously, in the order they were added from the loaded context.
   */
  @Override
  public void onSelectionChanged(Selection selection) {
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext()) {
      GridListener listener = (GridListener) iterator.next();
      listener.onGridSelection(this, selection);
    }

  }

  /**
   * Subscriptions are disposed before the engine, so no stream reaches a disposed system.
   * Completing actionQueue ends the action stream, and the input processor is cleared so no events
   * reach this screen.
   */
  @Override
  public void dispose() {
    super.dispose();
    DisposableUtils.disposeAll(new Disposable[] { this.touchSubscription, this.loadSubscription2,
        this.configSubscription, this.readySubscription, this.selectionSubscription });
    this.engine.dispose();
    this.clearInputProcessor();
    if (this.frameBuffer != null) {
      this.frameBuffer.dispose();
    }

    this.actionQueue.onComplete();
    // flushes the editor's debounced edit log
    ((ProjectStorage) this.context.getService(ProjectStorage.class)).synchronize();
    ResourceRegistry.getInstance().release();
    AnalyticsTracker.dispatch(new LevelEndEvent("pixel_pixelgrid"));
  }

  /**
   * The ready subscription replays the stored flag, so after a pause a loaded screen immediately
   * rebuilds its selection-state stream. Systems implementing Resumable are then told to resume.
   */
  @Override
  public void resume() {
    super.resume();
    this.subscribeReady();
    this.resubscribe();
    ImmutableArray systems = this.engine.getSystems();
    int i = 0;

    for (int n = systems.size(); i < n; ++i) {
      EntitySystem system = (EntitySystem) systems.get(i);
      if (system instanceof Resumable) {
        ((Resumable) system).onResume();
      }
    }
  }

  /**
   * Dropping both subscriptions stops selection publishing while paused; the current selection is
   * then saved and the session timer stopped.
   */
  @Override
  public void pause() {
    super.pause();
    DisposableUtils.dispose(this.readySubscription);
    DisposableUtils.dispose(this.selectionSubscription);
    this.saveProject();
    this.logSession();
  }

  /**
   * On desktop the offscreen buffer is recreated at the window size times the metrics scale, so
   * 800x600 at scale 2 gives 1600x1200. The previous buffer is disposed first.
   */
  @Override
  public void resize(int width, int height) {
    if (Platform.getActivePlatform() == Platform.DESKTOP) {
      if (this.frameBuffer != null) {
        this.frameBuffer.dispose();
      }

      this.frameBuffer = new FrameBufferBuilder(Pixmap.Format.RGB888, width * ScreenMetrics.getScale(),
          height * ScreenMetrics.getScale(), false, false);
    }

    this.updateViewport();
  }

  /**
   * Order matters: streams are bound before super.show, the viewport is measured before loading so
   * sizeSubject already holds a size, and the multiplexer is installed before registerInputs casts
   * it.
   */
  @Override
  public void show() {
    this.bindStreams();
    super.show();
    this.updateViewport();
    AnalyticsTracker.dispatch(new LevelStartEvent("pixel.pixelgrid"));
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    Gdx.input.setInputProcessor(inputMultiplexer);
    this.addInputProcessor(this.inputAdapter);
    this.subscribeReady();
    Flowable projectStream = this.getProjectStream();
    Flowable bundleStream = this.projectObservable();
    Flowable sessionStream = this.sessionObservable();
    Flowable techniqueStream = this.valtanexObservable();
    Flowable sourceStream = this.bundleObservable();
    // The five streams are combined and throttled to at most one value per 500 ms, keeping the
    // last, and only the first combined value is used. After applyLoadedData the chain registers
    // inputs, uploads the pixmap, marks ready and then follows size changes; any error is only
    // logged.
    this.loadSubscription2 = (Disposable) Flowable.combineLatest(projectStream, bundleStream, sessionStream,
            techniqueStream, sourceStream, new ProjectContextCombiner())
        .throttleLatest(500L, TimeUnit.MILLISECONDS, true)
        .firstOrError()
        .observeOn(AppSchedulers.main())
        .flatMapCompletable(data -> this.applyLoadedData((ProjectContext) data))
        .observeOn(AppSchedulers.main())
        .doOnComplete(() -> this.registerInputs())
        .andThen(Completable.fromAction(() -> this.refreshSystems()))
        .doOnComplete(() -> this.markReady())
        .andThen(this.createRefreshCompletable())
        .subscribe(() -> noop(), error -> AppLogger.logThrowable((Throwable) error));
    this.listeners.clear();
    // Runs queued tasks on the main scheduler. An exception thrown by a task goes to the error
    // handler and ends this subscription, so later tasks are not run.
    this.touchSubscription = (Disposable) this.actionStream
        .observeOn(AppSchedulers.main())
        .subscribe(action -> ((Task) action).run(), error -> AppLogger.logThrowable((Throwable) error));
  }

  @Override
  public void requestCameraFocus() {
    this.postAction(() -> this.centerCamera());
  }

  @Override
  public BehaviorSubject getSelectionStates() {
    return this.selectionSubject;
  }

  /**
   * Called by finishIfIdle when no input system has touch enabled; subclasses decide how the
   * screen is left.
   */
  protected abstract void onUnloaded();
}
