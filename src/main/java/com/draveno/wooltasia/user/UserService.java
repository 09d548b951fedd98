package com.draveno.wooltasia.user;

import com.draveno.wooltasia.common.context.ResultListener;

import reactive.ApiSingle;
import reactive.Observable2;
import reactive.Observable3;
import reactive.SingleCall;

import core.Repository;

/**
 * Return types are raw, so callers cast emitted values. For example, getCurrentUser emits a Result
 * that may hold a User.
 */
public interface UserService extends ResultListener, Repository {

    Observable3 loadConfig();

    /**
     * Callers choose the thread. ProfileActivity observes the result on the main thread.
     */
    ApiSingle logout();

    ApiSingle resetPassword(String email);

    SingleCall login(String email, String password);

    Observable3 loadTerms();

    Observable2 getSessionStore();

    Observable2 createService(Class cls);

    Observable2 createServiceAsync(Class cls);

    /**
     * Both callbacks receive an untyped Object.
     */
    interface Listener {

        void onSuccess(Object service);

        void onError(Object service);

    }

    void subscribeTo(Class cls, Listener listener);

    String getToken();

    Observable3 getDefaultProfile();

    Observable3 getCurrentUser();

    Boolean isPremium();

    Observable3 loadUser();

    SingleCall submitSignUp();

    SingleCall signUp(String email, String password, String country);

    Observable3 loadSettings();

}
