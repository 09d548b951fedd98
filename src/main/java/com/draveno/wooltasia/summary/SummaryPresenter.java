/*
 * Presents the project summary screen and runs its dialogs. onStart takes the project stream,
 * records each project in project2, rebuilds the detail list for it, passes it through
 * SummaryHeaderCell and feeds the view model made in onCreate, so onCreate must run first. The
 * reset, code confirmation, export, handedness and board size flows each keep their own
 * Disposable, and a request is ignored while that flow is still active. Most actions use the
 * inherited project; refreshHandednessOptions also reads project2. onPause disposes every
 * subscription.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;
import com.draveno.wooltasia.sharing.model.JsonProjectToken;
import com.draveno.wooltasia.user.UserService;

import io.reactivex.disposables.Disposable;
import app.log.AppLogger;
import org.reactivestreams.Publisher;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import app.rx.DisposableUtils;
import app.project.SchedulerProvider;
import app.screen.ProjectDataProvider;
import app.screen.ProjectScreen;
import app.screen.ScreenView;
import app.screen.TextHolder;
import app.screen.UiService;
import sharing.project.ProjectShareContract;
import app.statistics.TimeEstimator;
import app.project.EditorView;
import app.project.ProjectDataSource;
import app.project.ProjectStorage;
import util.MainThreadScheduler;

public class SummaryPresenter extends ProjectScreen implements SummaryPresenterContract {
	private Disposable boardSizeSubscription = null;

	private Disposable handednessSubscription = null;
	private Disposable projectSubscription = null;
	private Disposable pixelGridSubscription = null;
	private Disposable projectLoadSubscription = null;

	private Disposable boardSizesSubscription = null;
	private Disposable userSubscription = null;

	private Disposable exportSubscription = null;
	private Disposable confirmCodeSubscription = null;

	private SummaryPanel viewModel;
	/**
	 * Set from each project loaded in onStart; refreshHandednessOptions relies on it, while most
	 * other methods use the inherited project field.
	 */
	private Project project2;
	/**
	 * Used with compose in onStart, so it must be created in onCreate before onStart runs.
	 */
	private SummaryHeaderCell detailsTransformer;

	public SummaryPresenter(AppContext context, SummaryView2 view) {
		super(context, view);
	}

	private Flowable loadProject() {
		// projectEvents() goes through refreshSummary, so remaining amounts are recomputed before
		// each project reaches the main thread.
		return ((SummaryController) wtContext.getService(SummaryController.class)).refreshSummary(projectEvents())
				.observeOn(MainThreadScheduler.get());
	}

	/**
	 * Opens the handedness chooser backed by the adapter's handedness subject and resolves with
	 * the chosen handedness.
	 */
	private MaybeSource bindPlateSizeView(HandSelectionScreen plateSizeView) {
		HandednessPresenter viewAdapter = (HandednessPresenter) plateSizeView.getViewAdapter();

		return ((UiService) wtContext.getService(UiService.class)).createHandednessAsync((ScreenView) this.presenter,
				viewAdapter.getHandednessSubject(), plateSizeView);
	}

	private static void applyHandedness(Handedness handedness, EditorView editor) {
		editor.setHandedness(handedness);
	}

	private MaybeSource saveHandedness(Handedness handedness) {
		// The storage callback sets the handedness on the project's editor; toMaybe lets the
		// result feed the Maybe chain in refreshHandednessOptions.
		return ((ProjectStorage) wtContext.getService(ProjectStorage.class))
				.updateProject(this.project,
						(editor) -> applyHandedness(handedness, (EditorView) editor)).toMaybe();
	}

	private void reloadPixelGrid(Project project) {
		subscribeToPixelGrid();
	}

	/**
	 * The grid is reopened only when the board size provider reports a change.
	 */
	private void refreshPixelGridIfNeeded(Boolean changed) {
		if (changed.booleanValue()) {
			subscribeToPixelGrid();
		}
	}

	/**
	 * Declining returns false without any work. A synced project fetches its remote state,
	 * otherwise it is loaded, and true follows only if that step completes. doOnError logs without
	 * suppressing, so a failed fetch still errors the chain.
	 */
	private Single syncProject(Boolean confirmed) {
		if (!confirmed.booleanValue()) {
			return Single.just(Boolean.FALSE);
		}

		if (this.project.isSynced()) {
			return ((ProjectDataSource) this.wtContext.getService(ProjectDataSource.class)).fetchProjectState(this.project.getId())
					.doOnError(error -> AppLogger.logThrowable((Throwable) error)).andThen(Single.just(Boolean.TRUE));
		}

		return ((ProjectService) this.wtContext.getService(ProjectService.class)).loadProject(this.project.getId())
				.andThen(Single.just(Boolean.TRUE));
	}

	/**
	 * The screen closes only when syncProject produced true.
	 */
	private void onDialogConfirmed(Boolean confirmed) {
		if (confirmed.booleanValue()) {
			((SummaryView2) this.presenter).dismiss();
		}
	}

	/**
	 * Clears this project's statistics in the time estimator.
	 */
	private void recordProjectOpen() {
		((TimeEstimator) wtContext.getService(TimeEstimator.class)).deleteStatistics(this.project.getId());
	}

	/**
	 * On confirmation the statistics are cleared before the upload starts. Declining returns the
	 * current project unchanged, so applyProject still receives a project.
	 */
	private Single saveProjectIfConfirmed(Boolean confirmed) {
		if (confirmed.booleanValue()) {
			Completable action = Completable.fromAction(() -> recordProjectOpen());
			return action.andThen(((ProjectService) wtContext.getService(ProjectService.class)).uploadProject(this.project));
		}

		return Single.just(this.project);
	}

	private void setBoardVisible(Boolean visible) {
		((SummaryView2) this.presenter).setTimerVisible(visible);
	}

	/**
	 * Builds the preview from the color array at the project's width and height, passes it to the
	 * view's progress source on the main thread and then drops the value.
	 */
	private Completable renderBoardPreview(Project project, int[] colors) {
		return ((SummaryView2) this.presenter).getImageUtil()
				.loadImage(colors, project.getSizeX(), project.getSizeY()).observeOn(MainThreadScheduler.get()).doOnSuccess(((SummaryView2) this.presenter).getProgressSource()).ignoreElement();
	}

	private static void onBoardSizesLoaded() {
	}

	private void setProject(Project project) {
		this.project2 = project;
	}

	private Publisher buildSummary(final Project project) {
		return ((SummaryController) wtContext.getService(SummaryController.class)).loadProjectDetail(project);
	}

	private void hideLoading() {
		((SummaryView2) this.presenter).setLoading(false);
	}

	/**
	 * The three flags map in order to the three choices offered in showExportOptions, so the array
	 * needs at least three entries. doFinally hides the loading state on success, error or
	 * disposal.
	 */
	private Single exportWithOptions(final boolean[] options) {
		((SummaryView2) this.presenter).setLoading(true);

		return ((ProjectShareContract) this.wtContext.getService(ProjectShareContract.class)).
				shareProject(this.project, options[0], options[1], options[2])
				.subscribeOn(SchedulerProvider.io())
				.observeOn(MainThreadScheduler.get())
				.doFinally(() -> hideLoading());
	}

	/**
	 * Shows the share message with the token's public URL.
	 */
	private Completable shareProjectLink(final JsonProjectToken token) {
		return ((UiService) this.wtContext.getService(UiService.class))
				.showMessageAsync((ScreenView) this.presenter, 204, token.getPublicUrl())
				.observeOn(MainThreadScheduler.get());
	}

	private static void onShareComplete() {
	}

	/**
	 * Navigation uses this.project's id, not the emitted project.
	 */
	private void navigateToPixelGrid(Project project) {
		((UiService) this.wtContext.getService(UiService.class))
				.navigateTo(ScreenId.PIXEL_GRID, this.project.getId());
	}

	/**
	 * Nothing happens without a project or while an earlier grid task is still active; on success
	 * the pixel grid screen opens.
	 */
	private void subscribeToPixelGrid() {
		if (this.project == null) {
			return;
		}

		if (DisposableUtils.isNotDisposed(this.pixelGridSubscription)) {
			return;
		}

		this.pixelGridSubscription = ((GridSettingsModel) this.wtContext.getService(GridSettingsModel.class)).createProjectTask(this.project).observeOn(MainThreadScheduler.get())
				.subscribe((result) -> navigateToPixelGrid((Project) result),
						(error) -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public void showResetConfirmDialog() {
		if (DisposableUtils.isNotDisposed(this.confirmCodeSubscription)) {
			return;
		}

		if (this.project == null) {
			return;
		}

		// The choice is handled on the io scheduler, so the upload runs off the main thread, and
		// applyProject runs back on the main thread. This dialog shares confirmCodeSubscription
		// with showCodeConfirmDialog, so only one of the two can be open at once.
		this.confirmCodeSubscription = ((UiService) this.wtContext.getService(UiService.class)).createChoiceAsync((ScreenView) this.presenter, this.wtContext.getString(230), this.wtContext.getString(231), new TextHolder(this.project.requestConfirmCode()), this.wtContext.getString(232), this.wtContext.getString(233)).observeOn(SchedulerProvider.io()).flatMap(confirmed -> saveProjectIfConfirmed((Boolean) confirmed)).observeOn(MainThreadScheduler.get()).subscribe((result) -> applyProject((Project) result), (error) -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public void openPixelGridScreen() {
		if (this.project == null) {
			return;
		}

		((UiService) wtContext.getService(UiService.class)).navigateTo(ScreenId.PIXEL_GRID, this.project.getId());
	}

	@Override
	public void showExportOptions() {
		if (DisposableUtils.isNotDisposed(this.exportSubscription)) {
			return;
		}

		// The first and third options start checked. Each choice runs export, then the share
		// message, and the flow completes.
		this.exportSubscription = ((UiService) this.wtContext.getService(UiService.class))
				.createMultiChoiceAsync(
						(ScreenView) this.presenter, this.wtContext.getString(204), this.wtContext.getString(208),
						new String[]{this.wtContext.getString(206), this.wtContext.getString(205), this.wtContext.getString(207)},
						new boolean[]{true, false, true})
				.observeOn(MainThreadScheduler.get()).flatMapSingle(options -> exportWithOptions((boolean[]) options))
				.flatMapCompletable(token -> shareProjectLink((JsonProjectToken) token)).observeOn(SchedulerProvider.io())
				.subscribe(() -> onShareComplete(), (error) -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public Boolean hasProgress() {
		if (this.project == null) {
			return Boolean.FALSE;
		}

		return Boolean.valueOf(this.project.hasProgress());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The view model and transformer made here are both read by onStart.
		viewModel = ((SummaryView2) this.presenter).createSummaryPresenter(this.wtContext);
		detailsTransformer = new SummaryHeaderCell();
	}

	@Override
	public void showCodeConfirmDialog() {
		if (DisposableUtils.isNotDisposed(this.confirmCodeSubscription)) {
			return;
		}

		if (this.project == null) {
			return;
		}

		this.confirmCodeSubscription = ((UiService) this.wtContext.getService(UiService.class))
				.createChoiceAsync(
						(ScreenView) this.presenter,
						this.wtContext.getString(234),
						this.wtContext.getString(235),
						new TextHolder(this.project.requestConfirmCode()),
						this.wtContext.getString(236),
						this.wtContext.getString(237))
				.flatMap(confirmed -> syncProject((Boolean) confirmed))
				.observeOn(MainThreadScheduler.get())
				.subscribe((confirmed) -> onDialogConfirmed((Boolean) confirmed), (error) -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Leaving the screen resets the retry count to 0, the same value onProjectChanged sets for
		// projects that are not fuse beads.
		this.wtContext.setRetryCount(0);
	}

	@Override
	public void onPrepareToolbarMenu(Object menu) {
		super.onPrepareToolbarMenu(menu);

		if (DisposableUtils.isNotDisposed(this.userSubscription)) {
			return;
		}

		// The loaded config flag drives timer visibility; a second toolbar preparation does not
		// start another load while one is running.
		this.userSubscription = ((UserService) this.wtContext.getService(UserService.class)).loadConfig().observeOn(MainThreadScheduler.get())
				.subscribe((visible) -> setBoardVisible((Boolean) visible), (error) -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public void onStop() {
		super.onStop();

		((GridSettingsModel) this.wtContext.getService(GridSettingsModel.class)).reset();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Each project yields growing detail lists. distinctUntilChanged drops a list equal
		// element by element to the previous one, which works because appendDetail emits fresh
		// copies. The transformation runs on computation, and the results reach the view model on
		// the main thread.
		projectLoadSubscription = loadProject()
				.doOnNext(project -> setProject((Project) project))
				.flatMap(project -> buildSummary((Project) project))
				.distinctUntilChanged()
				.observeOn(SchedulerProvider.computation())
				.compose(detailsTransformer)
				.share()
				.observeOn(MainThreadScheduler.get())
				.subscribe(viewModel.getResult(), (error) -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Every subscription is disposed here, so a flow that runs in the background stops
		// whenever the screen pauses.
		DisposableUtils.disposeAll(
				boardSizesSubscription,
				pixelGridSubscription,
				projectLoadSubscription,
				projectSubscription,
				userSubscription,
				exportSubscription,
				confirmCodeSubscription,
				handednessSubscription,
				boardSizeSubscription);
	}

	/**
	 * Does nothing without a project or a technique; otherwise it sets the handedness in memory
	 * and opens the grid.
	 */
	public void setHandedness2(Handedness handedness) {
		if (this.project == null) {
			return;
		}

		if (this.project.getValtanexTechnique() == null) {
			return;
		}

		this.project.getValtanexTechnique().setHandedness(handedness);

		subscribeToPixelGrid();
	}

	@Override
	public void refreshHandednessOptions() {
		if (project2 == null) {
			return;
		}

		// Fuse bead projects choose a board size. Other projects choose a handedness when their
		// technique supports one, or fall back to right-handed.
		switch (this.project2.getValtanex()) {
			case FUSE_BEADS: {
				if (this.project2 == null) {
					return;
				}

				if (DisposableUtils.isNotDisposed(this.boardSizeSubscription)) {
					return;
				}

				this.boardSizeSubscription = ((ProjectDataProvider) ((UiService) wtContext.getService(UiService.class))
						.findUiProvider(ProjectDataProvider.class))
						.createProjectData(this.wtContext, this.project2)
						.subscribe((changed) -> refreshPixelGridIfNeeded((Boolean) changed),
								(error) -> AppLogger.logThrowable((Throwable) error));

				break;
			}
			default: {
				if (this.project == null) {
					break;
				}

				// only show for certain techniques
				if (ValtanexTechnique.supportsHandedness(this.project.getValtanexTechnique())) {
					if (DisposableUtils.isNotDisposed(this.handednessSubscription)) {
						return;
					}
					// An empty result from getSummaryData becomes an error, so a missing chooser
					// view is logged instead of silently ignored.
					this.handednessSubscription = ((SummaryView2) this.presenter).getSummaryData()
							.switchIfEmpty(Maybe.error(new IllegalStateException("missing alert plate size view!")))
							.observeOn(MainThreadScheduler.get())
							.flatMap((found) -> bindPlateSizeView((HandSelectionScreen) found))
							.flatMap((handedness) -> saveHandedness((Handedness) handedness))
							.subscribe((result) -> reloadPixelGrid((Project) result),
									(error) -> AppLogger.logThrowable((Throwable) error));
				} else {
					setHandedness2(Handedness.RIGHT_HANDED);
				}

				break;
			}
		}
	}

	@Override
	public void onProjectChanged(Project project) {
		AppLogger.logFor(this, "onProjectUpdated '%s'", project.getId());
		// Fuse bead projects get retry count 1 and all others 0.
		switch (project.getValtanex()) {
			case FUSE_BEADS: {
				this.wtContext.setRetryCount(1);
				break;
			}
			default: {
				this.wtContext.setRetryCount(0);
				break;
			}
		}
		((SummaryView2) this.presenter).refresh();
		((SummaryView2) this.presenter).setProgress(project.getFormatHeightRatio());

		// The preview is rebuilt only while the view is not syncing. The previous preview
		// subscription is disposed first, so only the latest project is rendered.
		if (!((SummaryView2) this.presenter).isSyncing()) {
			if (this.projectSubscription != null) {
				this.projectSubscription.dispose();
			}
			this.projectSubscription = ((ProjectService) this.wtContext.getService(ProjectService.class))
					.saveViewModel(project)
					.flatMapCompletable(colors -> renderBoardPreview(project, (int[]) colors))
					.subscribe(() -> onBoardSizesLoaded(), (error) -> AppLogger.logThrowable((Throwable) error));
		}
	}

	@Override
	public void updateProjectView(Project project) {
		// The panel shows only when the project has no progress, and the actions are enabled only
		// when it has.
		AppLogger.logFor(this, "onProjectUpdated '%s'", project.getId());

		((SummaryView2) this.presenter).setSyncState(project.getSyncState());

		project.getProgress();
		((SummaryView2) this.presenter).setPanelVisible(!project.hasProgress());
		((SummaryView2) this.presenter).setActionsEnabled(project.hasProgress());

		((SummaryView2) this.presenter).refresh();
	}
}
