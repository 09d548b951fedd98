package com.draveno.wooltasia.pixelgrid;

import gestures.GestureApplication;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import app.editor.GridStateSource;
import app.editor.PixelGridCommands;
import app.editor.PixelGridView;
import app.editor.ViewportController;
import app.log.AppLogger;
import app.statistics.StatisticsStore;
import app.statistics.TimeEstimator;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the grid screen, the libGDX application that PixelGridFragment hosts. create() shows the
 * screen. The control panel talks to it as a PixelGridView and the grid camera as a
 * ViewportController; both are answered here by the screen's own requests and handlers. Keys
 * reach it through input.InputHandler; as the last processor of the input chain it consumes
 * nothing itself.
 */
public abstract class ProjectScreen extends GestureApplication
	implements platform.InputHandler, PixelGridView, ViewportController {
	protected final AppContext context;
	protected Project project;

	public ProjectScreen(AppContext context) {
		this.context = context;
	}

	@Override
	public void create() {
		show();
	}

	public void show() {
		AppLogger.logTagged("PixelGrid", "show");
	}

	protected void addInputProcessor(InputProcessor processor) {
		((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(processor);
	}

	/**
	 * Opens the project's time statistics and starts a session; the file work runs on the io
	 * scheduler and failures are only logged.
	 */
	protected void logSessionStart(Project project) {
		final StatisticsStore store = (StatisticsStore) context.getService(TimeEstimator.class);
		Completable.fromAction(() -> {
			store.openStatistics(project.getId());
			store.beginSession();
		}).subscribeOn(Schedulers.io())
			.subscribe(() -> AppLogger.logFor(this, "statistics opened"),
				throwable -> AppLogger.logThrowableWithTag("open statistics", throwable));
	}

	/**
	 * Ends the session while the statistics are still open, and only then closes them.
	 */
	protected void logSessionEnd(Project project) {
		final StatisticsStore store = (StatisticsStore) context.getService(TimeEstimator.class);
		Completable.fromAction(() -> {
			store.endSession();
			store.closeStatistics();
		}).subscribeOn(Schedulers.io())
			.subscribe(() -> AppLogger.logFor(this, "statistics closed for %s", project.getId()),
				throwable -> AppLogger.logThrowableWithTag("close statistics", throwable));
	}

	protected PixelGridCommands getGridBundleCommands() {
		return getCommands();
	}

	protected GridStateSource getGridStateSource() {
		return getStateSource();
	}

	public abstract PixelGridCommands getCommands();

	public abstract GridStateSource getStateSource();

	/**
	 * Called once the grid has loaded and draws.
	 */
	public abstract void onReady();

	public abstract Flowable getProjectStream();

	public abstract BehaviorSubject getSelectionStates();

	public abstract void requestConfirm();

	public abstract void requestCancel();

	public abstract void requestCameraFocus();

	public abstract void onPaletteShift(int paletteShift);

	/**
	 * The user dragged the grid by (x, y).
	 */
	public abstract void onPan(float x, float y);

	/**
	 * A tap at the world point (x, y).
	 */
	public abstract void onTap(float x, float y);

	/**
	 * A drag ended at the world point (x, y).
	 */
	public abstract void onLongPress(float x, float y);

	public abstract void onTouchUp(boolean touchUp);

	@Override
	public abstract boolean onKeyDown(int keyCode);

	// PixelGridView: the control panel's buttons. Check marks the current part done and moves on,
	// uncheck steps back, focus recentres the camera.

	@Override
	public void clickCheck() {
		requestCancel();
	}

	@Override
	public void clickUncheck() {
		requestConfirm();
	}

	@Override
	public void clickFocus() {
		requestCameraFocus();
	}

	@Override
	public BehaviorSubject getClickSubject() {
		return getSelectionStates();
	}

	@Override
	public GridStateSource getGridProvider() {
		return getStateSource();
	}

	@Override
	public PixelGridCommands getPaletteView() {
		return getCommands();
	}

	@Override
	public void refresh() {
		requestCameraFocus();
	}

	@Override
	public void setPaletteIndex(int index) {
		onPaletteShift(index);
	}

	// ViewportController: what the grid camera reports, in world coordinates.

	@Override
	public void setSize(float x, float y) {
		onTap(x, y);
	}

	@Override
	public void setOffset(float x, float y) {
		onLongPress(x, y);
	}

	@Override
	public void setPosition(float x, float y) {
		onPan(x, y);
	}

	@Override
	public void setLocked(boolean locked) {
		onTouchUp(locked);
	}
}
