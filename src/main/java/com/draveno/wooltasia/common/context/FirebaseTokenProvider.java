/*
 * Supplies the Firebase Cloud Messaging token as a Single. A non-empty value stored under
 * "fcm_token" is returned directly; otherwise a token is requested from FirebaseMessaging, passed
 * to setToken and emitted. The constructor removes that key synchronously with commit, so getToken
 * after construction sees an empty string and requests a token unless the key has been written
 * again.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class FirebaseTokenProvider extends FcmTokenStore {

    private Context context;

    public FirebaseTokenProvider(AppContext context, Context context2) {
        super(context);
        this.context = context2;
        context.getPreferences().edit().remove("fcm_token").commit();
    }

    private void onTokenTaskComplete(SingleEmitter single, Task task) {
        String str = (String) task.getResult();
        if (str == null) {
            // A null token fails the Single with NullPointerException instead of emitting null.
            single.onError(new NullPointerException("could not retrieve fcm token"));
            return;
        }
        Log.e("newToken", "fcm token received");
        setToken(str);
        single.onSuccess(str);
    }

    private void requestFcmToken(SingleEmitter singleEmitter) {
        // Task failures reach the emitter through the failure listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            onTokenTaskComplete(singleEmitter, task);
        }).addOnFailureListener(singleEmitter::onError);
    }

    @Override
    public Single getToken() {
        String string = wtContext.getPreferences().getString("fcm_token", "");
        // Single.create defers the request until subscription, so each subscription made while
        // nothing is stored starts a new request.
        return string.isEmpty() ? Single.create(singleEmitter -> {
            requestFcmToken(singleEmitter);
        }) : Single.just(string);
    }



}
