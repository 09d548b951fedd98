/*
 * Tracks the most recently started Android activity that implements ScreenView and uses it to
 * answer screen queries, open URLs and launch screens. The constructor registers the instance as
 * an Application lifecycle callback, so from then on onActivityStarted and onActivityDestroyed
 * keep currentActivity up to date. currentScreen, openLink and startScreen all read that shared
 * field, so they only work once a ScreenView activity has started and before it is destroyed.
 * startScreenFrom and startScreenInActivity skip the field and launch from an explicitly given
 * BaseActivity, with the Intent built by ScreenIntentFactory.
 */
package com.draveno.wooltasia.common.context;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.log.ScreenIntentFactory;
import app.screen.ScreenView;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.ui.ScreenId;

public class AndroidScreenProvider extends ScreenProvider implements Application.ActivityLifecycleCallbacks {

    /**
     * Stays null until the first ScreenView activity starts. It is assigned in
     * onActivityStarted and reset to null when the tracked activity is destroyed.
     */
    private Activity currentActivity = null;

    /**
     * Package-private; WooltasiaContextHolder.init2 builds it with the Application. Activities
     * already started before registration are never seen, so currentActivity stays null until the
     * next ScreenView activity starts.
     */
    AndroidScreenProvider(AppContext core, Application application) {
        super(core);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns null when no ScreenView activity has started yet or the tracked one was destroyed;
     * otherwise returns the tracked activity as a ScreenView.
     */
    @Override
    public ScreenView currentScreen() {
        if (currentActivity == null) {
            return null;
        } else if (!(currentActivity instanceof ScreenView)) {
            Log.e("AndroidScreenProvider", String.format("current activity <%1$s> is no instance of <%2$s>, please implement <%2$s> in order to fully use screen management via core module", currentActivity.getClass().getSimpleName(), ScreenView.class.getSimpleName()));
            return null;
        } else {
            return (ScreenView) currentActivity;
        }
    }

    /**
     * Sends an ACTION_VIEW Intent for the parsed URL through the tracked activity. It throws
     * RuntimeException when no activity is tracked, and Android's startActivity throws
     * ActivityNotFoundException if no installed app can handle the URI.
     */
    @Override
    public void openLink(String url) {
        if (currentActivity == null) {
            throw new RuntimeException("cannot show link without given context");
        } else {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            currentActivity.startActivity(i);
        }
    }

    /**
     * Uses the tracked activity as the Context for ScreenIntentFactory and as the launcher, and
     * throws RuntimeException when none is tracked.
     */
    @Override
    public void startScreen(ScreenId screenId, Object... args) {
        if (currentActivity == null) {
            throw new RuntimeException("cannot start screenId without given context");
        } else {
            Intent intentToStart = ScreenIntentFactory.createScreenIntent(currentActivity, screenId, args);
            currentActivity.startActivity(intentToStart);
        }
    }

    /**
     * The cast requires the given screen to be a BaseActivity; any other ScreenView fails with
     * ClassCastException. That is why onActivityStarted logs a hint for screens that do not extend
     * BaseActivity.
     */
    @Override
    public void startScreenFrom(ScreenView view, ScreenId screenId, Object[] args) {
        BaseActivity activity = (BaseActivity) view;
        startScreenInActivity(activity, screenId, args);
    }

    /**
     * Works even while currentActivity is null, because the caller supplies the activity that
     * serves as both Context and launcher.
     */
    public void startScreenInActivity(BaseActivity activity, ScreenId screenId, Object... args) {
        Intent intentToStart = ScreenIntentFactory.createScreenIntent(activity, screenId, args);
        activity.startActivity(intentToStart);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i("AndroidScreenProvider", String.format("created activity <%s>", activity.getLocalClassName()));
    }

    /**
     * Only ScreenView activities replace the tracked one; other activities are logged and leave it
     * unchanged. Example: screen A starts, then plain activity B starts, and currentActivity is
     * still A.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!(activity instanceof ScreenView)) {
            Log.i("AndroidScreenProvider", String.format("launched activity <%s> which is not instance of screen.", activity.getLocalClassName()));
        } else {
            currentActivity = activity;
            if (!(activity instanceof BaseActivity)) {
                Log.i("AndroidScreenProvider", String.format("consider extending <%s> in order to use screenProvider together with activity <%s>.", BaseActivity.class.getSimpleName(), activity.getLocalClassName()));
            }
        }
    }

    /**
     * Compares references, so the field is cleared only when the tracked activity itself dies.
     * Example: screen A starts, screen B starts and becomes current, then A is destroyed and B
     * stays current.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Pausing, resuming, saving state and stopping leave the tracked activity untouched, so a
     * stopped but not yet destroyed screen can still be current.
     */
    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
