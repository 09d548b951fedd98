/*
 * Presents the sync status of one project. onStart watches the project through ProjectService: a
 * false emission shows local mode, and a true one checks the user session, showing an unsynced
 * state without one and otherwise looking up whether the project exists remotely to show its
 * status or an upload prompt. syncProject saves the project through ProjectDataSource, and
 * requestLogin opens the login screen. Errors reach ErrorDialogs with a SyncErrorHandler, and most
 * failures end on the login prompt. The private setters remember the last value they pushed and
 * call the view only when it changes.
 */
package app.project2;

import app.log.AppLogger;
import app.log.Formatter;
import app.project.ProjectDataSource;
import app.rx.DisposableUtils;
import app.screen.UiService;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.user.UserService;

import base.ExportBasePresenter;

import io.reactivex.Completable;

import io.reactivex.disposables.Disposable;

import util.ByteRuns;
import util.MainThreadScheduler;

import app.project.SchedulerProvider;

import error.ErrorDialogs;

import java.util.UUID;

public class ProjectSyncPresenter extends ExportBasePresenter
    implements ProjectSyncActions {

  /**
   * Each subscription guards one pipeline, and onDetach disposes all three.
   */
  private Disposable projectSubscription;
  private Disposable loginSubscription;
  private Disposable loadSubscription;
  private UUID projectId;

  /**
   * Last values pushed to the view, compared before every update so a repeated value skips the
   * view call.
   */
  private Boolean submitEnabled;
  private Integer statusCode;
  private Boolean syncEnabled;
  private Boolean loadingVisible;

  public ProjectSyncPresenter(
      AppContext context,
      ProjectSyncView view) {
    super(context, view);
  }

  @Override
  public void onAttach() {
    super.onAttach();
    // onStart reads this id, so attach has to run before start.
    projectId = ((ProjectSyncView) presenter).getProjectId();
    ((ProjectSyncView) presenter).setErrorVisible(false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    DisposableUtils.dispose(projectSubscription);
    DisposableUtils.dispose(loadSubscription);
    DisposableUtils.dispose(loginSubscription);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Disposing the previous subscription keeps a restart from leaving two observers on the
    // project.
    DisposableUtils.dispose(projectSubscription);
    projectSubscription = wtContext
        .getService(ProjectService.class)
        .observeProject(projectId)
        .switchMapCompletable(loggedIn -> resolveLoginState((Boolean) loggedIn))
        .subscribeOn(SchedulerProvider.io())
        .observeOn(MainThreadScheduler.get())
        .onErrorResumeNext(this::handleError)
        .subscribe(
            ProjectSyncPresenter::doNothing,
            AppLogger::logThrowable
        );
  }

  private Completable handleError(Throwable error) {
    // The handler's result is cast to a Completable before it is returned.
    return (Completable) ErrorDialogs.handle(error, new SyncErrorHandler(this));
  }

  private static void doNothing() { }

  private Completable resolveLoginState(Boolean loggedIn) {
    // true goes on to check the session; false shows local mode without a session lookup.
    if(loggedIn) {
      return loggedInState();
    }
    return localState();
  }

  private Completable loggedInState() {
    return wtContext
        .getService(UserService.class)
        .getSessionStore()
        .flatMapCompletable(isLoggedIn -> selectLoginState((Boolean) isLoggedIn));
  }

  private Completable selectLoginState(Boolean isLoggedIn) {
    if(isLoggedIn) {
      return loginThenLoad();
    } else {
      return showLoggedOut();
    }
  }

  private Completable localState() {
    return Completable.fromAction(ProjectSyncPresenter.this::showLocalMode)
        .subscribeOn(MainThreadScheduler.get());
  }

  final Completable unauthorizedState() {
    // An expired session needs a new login, the same prompt as a signed-out user gets.
    return loginState();
  }

  /**
   * Shared target for unauthorized and unknown-host errors, for failed remote lookups and for
   * failed syncs.
   */
  final Completable loginState() {
    return Completable.fromAction(ProjectSyncPresenter.this::showLoginPrompt)
        .subscribeOn(MainThreadScheduler.get());
  }

  private Completable loginThenLoad() {
    return  wtContext
        .getService(ProjectService.class)
        .getViewModelById(projectId)
        .observeOn(MainThreadScheduler.get())
        .flatMapCompletable(project -> loadSyncState((Project) project));
  }

  private Completable loadSyncState(Project project) {
    // The boolean from loadProject picks remote status or upload prompt; any error shows the login
    // prompt.
    return wtContext
        .getService(ProjectDataSource.class)
        .loadProject(projectId)
        .flatMapCompletable(existing -> selectProjectState(project, (Boolean) existing))
        .onErrorResumeNext(this::recoverToLogin);
  }

  private Completable selectProjectState(Project project, Boolean existing) {
    if (existing) {
      return showRemoteState(project);
    } else {
      return showPendingState(project);
    }
  }

  private Completable showLoggedOut() {
    return Completable.fromAction(ProjectSyncPresenter.this::showUnsynced)
        .subscribeOn(MainThreadScheduler.get());
  }

  private Completable showPendingState(Project project) {
    return Completable
        .fromAction(ProjectSyncPresenter.this::showUploadPrompt)
        .subscribeOn(MainThreadScheduler.get());
  }

  private Completable showRemoteState(Project project) {
    return Completable
        .fromAction(() -> showProjectStatus(project))
        .subscribeOn(MainThreadScheduler.get());
  }

  private void showLocalMode() {
    // Status codes and string ids are passed unchanged to the view and to the context's string
    // lookup.
    setStatusCode(17);
    setLabel(wtContext.getString(20));
    setDescription(wtContext.getString(6));
    setSubmitEnabled(true);
    ((ProjectSyncView) presenter).resetState();
  }

  private void showProjectStatus(Project project) {
    // A project that needs sync gets code 17; otherwise code 18 with its last sync time formatted
    // by the Formatter service.
    if (project.needsSync()) {
      setStatusCode(17);
      setLabel(wtContext.getString(20));
      setDescription(wtContext.getString(4));
    } else {
      setStatusCode(18);
      setLabel(wtContext.getString(20));
      Formatter formatter = wtContext.getService(Formatter.class);
      setDescription(wtContext.getString(3, formatter.formatDateTime(project.getLastSynced())));
    }
    setSyncEnabled(false);
    setSubmitEnabled(true);
    setLoadingVisible(false);
  }

  private void showUnsynced() {
    ((ProjectSyncView) presenter).resetState();
    setStatusCode(16);
    setLabel(wtContext.getString(306));
    setDescription(wtContext.getString(307));
    setSyncEnabled(false);
    setLoadingVisible(true);
    setSubmitEnabled(true);
  }

  private void showUploadPrompt() {
    setStatusCode(19);
    setLabel(wtContext.getString(20));
    setDescription(wtContext.getString(5));
    setSyncEnabled(true);
    setLoadingVisible(false);
    setSubmitEnabled(true);
  }

  private void showLoginPrompt() {
    setStatusCode(36);
    setLabel(wtContext.getString(7));
    setDescription(wtContext.getString(8));
    setSyncEnabled(false);
    setLoadingVisible(false);
    setSubmitEnabled(true);
  }

  private Completable recoverToLogin(Throwable throwable) {
    return loginState();
  }

  @Override
  public void requestLogin() {
    // A tap is ignored while an earlier navigation subscription is still live.
    if (DisposableUtils.isNotDisposed(loginSubscription)) {
      return;
    }
    loginSubscription = wtContext.getService(UiService.class)
        .navigateAsync(ScreenId.LOGIN)
        .subscribeOn(MainThreadScheduler.get())
        .subscribe();
  }

  @Override
  public void syncProject() {
    // Same guard for syncing; the view is reset and put into loading before the lookup starts.
    if (DisposableUtils.isNotDisposed(loadSubscription)) {
      return;
    }
    ((ProjectSyncView) presenter).resetState();
    ((ProjectSyncView) presenter).setLoading(true);
    loadSubscription = wtContext
        .getService(ProjectService.class)
        .getViewModelById(projectId)
        .flatMapCompletable(project -> startSync((Project) project))
        .onErrorResumeNext(this::failSyncLookup)
        .subscribe(
            ProjectSyncPresenter::noOp,
            AppLogger::logThrowable
        );
  }

  private void finishSyncing() {
    ((ProjectSyncView) presenter).resetState();
    ((ProjectSyncView) presenter).setLoading(false);
  }

  private static void noOp() { }

  private Completable failSyncLookup(Throwable error) {
    return Completable.fromAction(this::finishSyncing)
        .subscribeOn(MainThreadScheduler.get())
        .andThen(Completable.error(error));
  }

  private Completable startSync(Project project) {
    ProjectDataSource source = wtContext.getService(ProjectDataSource.class);
    // After a save succeeds the remote status is shown; a save error shows the login prompt, and
    // doFinally clears the loading state in both cases.
    return source
        .saveProject(project)
        .observeOn(MainThreadScheduler.get())
        .andThen(showRemoteState(project))
        .onErrorResumeNext(this::recoverFromSyncError)
        .doFinally(this::finishSyncing);
  }

  private Completable recoverFromSyncError(Throwable throwable) {
    return loginState();
  }

  private void setSubmitEnabled(boolean enabled) {
    // Every actual change also hides the error view.
    if (ByteRuns.areEqual(submitEnabled, enabled)) {
      return;
    }
    this.submitEnabled = enabled;
    ((ProjectSyncView) this.presenter).setErrorVisible(false);
    ((ProjectSyncView) this.presenter).setSubmitEnabled(enabled);
  }

  private void setLoadingVisible(boolean visible) {
    if (ByteRuns.areEqual(loadingVisible, visible)) {
      return;
    }
    this.loadingVisible = visible;
    ((ProjectSyncView) presenter).setSpinnerVisible(visible);
  }

  private void setDescription(String description) {
    ((ProjectSyncView) presenter).setDescription(description);
  }

  private void setLabel(String label) {
    ((ProjectSyncView) presenter).setLabel(label.toUpperCase());
  }

  private void setSyncEnabled(boolean syncEnabled) {
    if (ByteRuns.areEqual(this.syncEnabled, syncEnabled)) {
      return;
    }
    this.syncEnabled = syncEnabled;
    ((ProjectSyncView) presenter).setButtonEnabled(syncEnabled);
  }

  private void setStatusCode(Integer statusCode) {
    if (ByteRuns.areEqual(this.statusCode, statusCode)) {
      return;
    }
    this.statusCode = statusCode;
    ((ProjectSyncView) presenter).setProgress(statusCode);
  }
}
