package com.draveno.wooltasia.common.context;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Token provider backed by Firebase Messaging.
 */
public class FirebaseTokenProvider extends FcmTokenStore {

    private Context context;

    public FirebaseTokenProvider(AppContext context, Context context2) {
        super(context);
        this.context = context2;
        // Removes the stored "fcm_token" entry. While that entry is empty, getToken asks Firebase
        // instead of returning a stored string.
        context.getPreferences().edit().remove("fcm_token").commit();
    }

    private void onTokenTaskComplete(g6.a0_2 single, Task task) {
        // A null token becomes a NullPointerException error rather than a successful empty value.
        String str = (String) task.getResult();
        if (str == null) {
            single.onError(new NullPointerException("could not retrieve fcm token"));
            return;
        }
        Log.e("newToken", "fcm token received");
        setToken(str);
        single.onSuccess(str);
    }

    private void requestFcmToken(g6.a0_2 singleEmitter) {
        FirebaseMessaging.n().q().addOnCompleteListener(task -> {
            onTokenTaskComplete(singleEmitter, task);
        }).addOnFailureListener(singleEmitter::onError);
    }

    @Override
    public g6.z_2 getToken() {
        // A non-empty stored token is returned at once. Only an empty value triggers a request to
        // FirebaseMessaging.
        String string = wtContext.getPreferences().getString("fcm_token", "");
        return string.isEmpty() ? g6.z_2.e(singleEmitter -> {
            requestFcmToken(singleEmitter);
        }) : g6.z_2.v(string);
    }



}
