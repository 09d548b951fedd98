/*
 * Maps error categories from ErrorDialogs to presenter states: unauthorized and unknown-host
 * errors show the login prompt, and any other error completes without changing the screen.
 */
package app.project2;

import io.reactivex.Completable;

import error.ErrorHandler;

class SyncErrorHandler implements ErrorHandler {

  final ProjectSyncPresenter presenter;

  SyncErrorHandler(ProjectSyncPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Completable onUnauthorized() {
    return presenter.unauthorizedState();
  }

  @Override
  public Completable onUnhandled(Throwable error) {
    return Completable.complete();
  }

  @Override
  public Completable onUnknownHost() {
    return presenter.loginState();
  }
}
