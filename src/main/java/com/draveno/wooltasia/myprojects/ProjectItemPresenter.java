/*
 * Binds one project card. Text fields are filled from the view model at once, while the technique
 * label and icon and a preview image load asynchronously and reach the view on the main thread.
 * refresh and showProject both end in bindProject, and a true fromCache flag skips the sync state
 * and both asynchronous loads. Each load keeps its own Disposable, which is disposed before the
 * next load of that kind and in release, so only the latest request writes to the view.
 * createObservable returns buildSource, which has the lazily fetched ProjectsPresenter load the
 * project screen and then emits false.
 */
package com.draveno.wooltasia.myprojects;

import options.GridOptionsProvider;
import app.log.AppLogger;
import app.rx.DisposableUtils;
import util.MainThreadScheduler;
import app.screen.SubscribingPresenter;
import repository.TechniqueRepository;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.ProjectViewModel;

import io.reactivex.Completable;
import io.reactivex.Emitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class ProjectItemPresenter extends SubscribingPresenter {

  private Disposable techniqueDisposable;
  private Disposable sizeDisposable;
  private final ProjectCardView view;

  public ProjectItemPresenter(AppContext context, ProjectCardView view) {
    super(context, view);
    this.view = view;
  }

  @Override
  public void refresh(Object item, boolean refresh) {
    // The second argument is passed on as fromCache, and the item must be a ProjectViewModel or
    // the cast throws.
    showProject((ProjectViewModel) item, refresh);
  }

  @Override
  public void onStart() {
    view.hideImage();
  }

  @Override
  public void release() {
    DisposableUtils.disposeAll(techniqueDisposable, sizeDisposable);
  }

  @Override
  public Single createObservable(Object item) {
    return buildSource((ProjectViewModel) item);
  }

  @Override
  public void onStop() {
    view.showImage();
  }

  public void showProject(ProjectViewModel viewModel, boolean fromCache) {
    view.onAttached();
    bindProject(viewModel, fromCache);
  }

  private void bindProject(ProjectViewModel viewModel, boolean fromCache) {
    view.setImageHeightRatio(viewModel.getFormatHeightRatio());
    view.setSubtitle(viewModel.getName());
    view.setDescription(viewModel.getFormattedPercentage());
    view.setCreatedDate(viewModel.getLastModified());
    view.setOverlayVisible(viewModel.isBackupUnlocked());
    view.registerView();

    if (!fromCache) {
      view.setSyncState(viewModel.getSyncState());
      loadTechnique(viewModel);
      loadPreview(viewModel);
    }
    // The card accepts clicks when the project has progress or a non-null sync state, whether or
    // not this bind came from the cache.
    view.setClickable(viewModel.hasProgress() || viewModel.getSyncState() != null);
    view.setBadgeVisible(true);
  }

  private void loadPreview(ProjectViewModel viewModel) {
    // Disposing the earlier preview subscription first keeps a late bitmap from an earlier bind
    // from landing on this card.
    DisposableUtils.dispose(sizeDisposable);
    view.clearImage();
    view.setImageLoading(true);

    int sizeX = viewModel.getSizeX();
    int sizeY = viewModel.getSizeY();

    // saveViewModel yields a color array, which the view's image processor turns into a bitmap of
    // sizeX by sizeY. doFinally clears the loading state on success, error, an empty result or
    // disposal, so the spinner never stays on; an empty result sets no bitmap.
    sizeDisposable = wtContext
        .getService(ProjectService.class)
        .saveViewModel(viewModel)
        .flatMapMaybe(colorArray -> createPreviewSource(sizeX, sizeY, (int[]) colorArray))
        .observeOn(MainThreadScheduler.mainThread())
        .doFinally(this::hideLoading)
        .subscribe(view::setImageBitmap, error -> handleError((Throwable) error));
  }

  private void loadTechnique(ProjectViewModel viewModel) {
    DisposableUtils.dispose(techniqueDisposable);
    // If the technique lookup emits nothing, switchIfEmpty runs clearTechnique, which nulls the
    // title and icon and completes, so an earlier technique never lingers. Errors are only logged.
    techniqueDisposable = wtContext
        .getService(TechniqueRepository.class)
        .getTechniqueFeature(viewModel.getValtanexTechnique()).toObservable()
        .observeOn(MainThreadScheduler.mainThread())
        .switchIfEmpty(Observable.create(this::clearTechnique))
        .subscribe(this::applyTechnique, AppLogger::logThrowable);
  }

  public Single buildSource(ProjectViewModel viewModel) {

    // The returned Single waits until loadProjectScreen completes and then emits false.
    // subscribeOn makes the subscription, including the lazy service lookup, start on the main
    // thread, and an error from either step fails the Single.
    return wtContext
        .getServiceLazy(ProjectsPresenter.class)
        .flatMapCompletable(delegate -> requestSample(viewModel, (ProjectsPresenter) delegate))
        .andThen(Single.just(Boolean.FALSE))
        .subscribeOn(MainThreadScheduler.mainThread());
  }

  private Maybe createPreviewSource(int sizeX, int sizeY, int[] colorArray) {
    return view
        .createImageProcessor()
        .loadImage(colorArray, sizeX, sizeY);
  }

  private void hideLoading() {
    view.setImageLoading(false);
  }

  private void handleError(Throwable err) {
    AppLogger.logThrowableFor(this, err);
  }

  private void clearTechnique(Emitter delegate) {
    view.setTitle(null);
    view.setIcon(null);
    delegate.onComplete();
  }

  private void applyTechnique(GridOptionsProvider optionsProvider) {
    view.setTitle(optionsProvider.getLabel());
    view.setIcon(optionsProvider.getIconKey());
  }

  private static Completable requestSample(ProjectViewModel viewModel, ProjectsPresenter delegate) {
    return delegate.loadProjectScreen(viewModel);
  }
}
