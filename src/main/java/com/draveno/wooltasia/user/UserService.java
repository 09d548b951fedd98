/*
 * Contract for the user service that screens fetch from screenFactory. It covers sign-in, sign-up,
 * logout, password reset, the current-user stream, config, settings and session data, exposed as
 * RxJava types, plus a callback Listener. Several methods return raw types, so callers cast what
 * they receive, as ProfileActivity does with Result and User.
 */
package com.draveno.wooltasia.user;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import util.Result;

import app.repository.Repository;

public interface UserService extends ResultListener, Repository {

    Observable loadConfig();

    Completable logout();

    Completable resetPassword(String email);

    Single<User> login(String email, String password);

    Observable<Boolean> loadTerms();

    Maybe getSessionStore();

    Maybe createService(Class cls);

    Maybe createServiceAsync(Class cls);

    /**
     * Callback pair used by subscribeTo; both methods take their argument as a plain Object.
     */
    interface Listener {

        void onSuccess(Object service);

        void onError(Object service);

    }

    void subscribeTo(Class cls, Listener listener);

    String getToken();

    Observable getDefaultProfile();

    Observable getCurrentUser();

    Boolean isPremium();

    Observable<Result<String>> loadUser();

    Single<String> submitSignUp();

    Single<User> signUp(String email, String password, String country);

    Observable loadSettings();

}
