/*
 * Profile screen that shows the signed-in user's id, username and email and offers logout.
 * onCreate gets the UserService from screenFactory and takes one value from its current-user
 * stream on the main thread. It wraps that load in setLoading(true) and setLoading(false), so the
 * fields stay hidden behind a progress bar in the meantime. Logout runs the service's logout
 * Completable and closes the screen when it completes. Errors in either stream are only logged.
 */
package com.draveno.wooltasia.user;

import app.binding.ButtonProgressBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.transition.TransitionManager;

import com.draveno.wooltasia.android.BaseActivity;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;
import util.Result;

import io.reactivex.Observable;

import app.rx.DisposableUtils;

import app.log.AppLogger;

public class ProfileActivity extends BaseActivity {

    /**
     * Kept so that onDestroy can stop a load that is still running.
     */
    private Disposable loadDisposable;
    /**
     * onLogout returns early while this is not disposed, so repeated taps do not start a second
     * logout.
     */
    private Disposable logoutDisposable;

    private ButtonProgressBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ButtonProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final UserService service = (UserService) screenFactory.getService(UserService.class);
        final ProfileActivity activity;
        activity = this;
        // The raw Observable type is why the lambdas below cast their arguments to Disposable,
        // Result and Throwable.
        final Observable observable;
        // The first (stored) user is enough; the stream never completes, and doFinally waits for that.
        observable = service.getCurrentUser().take(1).observeOn(MainThreadScheduler.get());
        // doOnSubscribe shows the progress state before any value arrives, and doFinally restores
        // the fields after completion, error or disposal.
        loadDisposable = observable
            .doOnSubscribe(disposable -> onLoadingStarted((Disposable) disposable))
            .doFinally(activity::onLoadingFinished)
            .subscribe(result -> onUserLoaded((Result) result), throwable -> AppLogger.logThrowable((Throwable) throwable));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtils.dispose(loadDisposable);
    }

    private void onLoadingStarted(Disposable disposable) {
        setLoading(true);
    }

    private void onLoadingFinished() {
        setLoading(false);
    }

    private void onUserLoaded(Result result) {
        // An empty Result leaves all three fields unchanged.
        if(result.isPresent()) {
            final User user;
            user = (User) result.get();
            // String.valueOf turns a null id into the text "null" instead of throwing.
            binding.subtitle.setText(String.valueOf(user.getId()));
            binding.footer.setText(user.getUsername());
            binding.title.setText(user.getEmail());
        }
    }

    private void setLoading(boolean isLoading) {
        // Animates the next visibility changes of the root. INVISIBLE keeps the text fields' space
        // so the layout does not jump, and GONE removes the progress bar when loading ends.
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.subtitle.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.footer.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.title.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    public void onLogout(final View caller) {
        // Guards against a second logout while one is in flight.
        if(DisposableUtils.isNotDisposed(logoutDisposable)) {
            return;
        }
        final UserService userService = (UserService) screenFactory.getService(UserService.class);
        logoutDisposable = userService.logout()
            .observeOn(MainThreadScheduler.get())
            .subscribe(this::finish, throwable -> AppLogger.logThrowable((Throwable) throwable));
    }

}
