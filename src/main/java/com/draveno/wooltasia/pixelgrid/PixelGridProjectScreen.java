package com.draveno.wooltasia.pixelgrid;

import android.app.Activity;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;

import app.editor.PixelGridActivityView;
import app.editor.PixelGridPresenter;
import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.screen.ProjectScreen;

import io.reactivex.disposables.Disposable;

import options.GridOptionsProvider;

import util.MainThreadScheduler;

/**
 * The pixel grid activity's screen adapter. It hands the loaded project to the grid settings
 * model and the control panel, sets the panel up for the project's technique and keeps the toolbar
 * menu in step with the grid and bead toggles.
 */
class PixelGridProjectScreen extends ProjectScreen {
	/**
	 * Theme colours (as the drawer uses them): 9 for a layer that is shown, 7 for a hidden one.
	 */
	private static final int COLOR_SHOWN = 9;
	private static final int COLOR_HIDDEN = 7;

	private Disposable toggleSubscription;

	PixelGridProjectScreen(AppContext context, PixelGridActivityView view) {
		super(context, view);
	}

	private PixelGridActivityView getView() {
		return (PixelGridActivityView) presenter;
	}

	private GridSettingsModel getModel() {
		return (GridSettingsModel) wtContext.getService(GridSettingsModel.class);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A toggled layer changes the menu icons, so the menu is prepared again.
		toggleSubscription = getModel().getStateSubject()
			.observeOn(MainThreadScheduler.get())
			.subscribe(flags -> ((Activity) presenter).invalidateOptionsMenu(),
				error -> AppLogger.logThrowable((Throwable) error));
	}

	@Override
	public void onStop() {
		super.onStop();
		DisposableUtils.dispose(toggleSubscription);
	}

	/**
	 * The first project after a start reaches the settings model, and the control panel is bound
	 * to the grid once.
	 */
	@Override
	public void onProjectChanged(Project project) {
		getModel().onProjectChanged(project);
		PixelGridPresenter panel = getView().getPresenter();
		if (panel.isReady()) {
			return;
		}
		panel.attach(getView().getGridView());
		panel.bindProject(project);
	}

	@Override
	public void updateProjectView(Project project) {
		getView().showMessage(project.name);
	}

	/**
	 * The panel is inflated for the project's technique on the first grid options only.
	 */
	@Override
	protected void onProjectData(GridOptionsProvider grid) {
		PixelGridPresenter panel = getView().getPresenter();
		if (!panel.isReady()) {
			panel.initForWorkingTypeFeature(grid);
		}
	}

	/**
	 * The grid toggle and the drawer are always offered; the bead toggle only for fuse beads.
	 * Each toggle icon is tinted by whether its layer is shown.
	 */
	@Override
	protected void onProjectMenu(Object menu, Project project) {
		GridSettingsModel model = getModel();
		PixelGridActivityView view = getView();
		view.setItemVisible(menu, true);
		view.setItemChecked(menu, project.getValtanex() == Valtanex.FUSE_BEADS);
		view.setItemEnabled(menu, true);
		view.setItemLevel(menu, model.isGridVisible() ? COLOR_SHOWN : COLOR_HIDDEN);
		view.setItemIndex(menu, model.isActive() ? COLOR_SHOWN : COLOR_HIDDEN);
	}
}
