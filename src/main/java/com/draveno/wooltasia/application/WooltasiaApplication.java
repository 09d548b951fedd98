/*
 * Tracks the running activities for the app and passes Wooltasia activities to the framework core.
 * onCreate registers this object for activity lifecycle callbacks and then, unless
 * shouldInitContext returns false, sets up WooltasiaContextHolder. Resumed BaseActivity instances
 * are emitted to the core. Paused or destroyed ones make the core reset its subject if it matches.
 * onTerminate unregisters the callbacks, clears both activity fields and shuts the holder down.
 */
package com.draveno.wooltasia.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import app.log.AppLogger;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import java.util.Locale;

public class WooltasiaApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Last BaseActivity seen resumed or paused; volatile so other threads see the newest write.
	 */
	private volatile BaseActivity wooltasiaActivity;
    private volatile Activity currentActivity;

	static
	{
		// allow the usage of vector drawables from resources
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

    /**
     * Subclasses can return false here, and onCreate then skips initContext, leaving the context
     * holder uninitialized.
     */
    protected boolean shouldInitContext() {
        return true;
    }

    /**
     * Prints the elapsed milliseconds of init2; a start of 1000 and a finish of 1250 prints
     * [250ms].
     */
    public void initContext() {
        final long start = System.currentTimeMillis();

        System.out.println("initializing context holder");
        WooltasiaContextHolder.init2(this);
        System.out.println(String.format(Locale.ENGLISH, "finished initializing context holder [%dms]", System.currentTimeMillis() - start));
    }

	@Override
	public void onActivityDestroyed(final Activity activity) {
		if (activity instanceof BaseActivity) {
            WooltasiaContextHolder.getInstance().getCore().resetSubjectIfMatch((BaseActivity) activity);
			// Cleared only when it is the tracked activity, so destroying an older activity after
			// a newer one resumed keeps the newer reference.
			if (wooltasiaActivity == activity) {
				wooltasiaActivity = null;
			}
		}
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

    @Override
    public void onActivityPaused(Activity activity)
    {
		if (activity instanceof BaseActivity) {
			// A paused BaseActivity is still stored before the core resets its subject for it.
			wooltasiaActivity = (BaseActivity) activity;
            WooltasiaContextHolder.getInstance().getCore().resetSubjectIfMatch(wooltasiaActivity);
		}
    }

	@Override
	public void onActivityResumed(final Activity activity) {
        currentActivity = activity;

		// Other activities still become currentActivity but are only logged, never emitted to the
		// core.
		if (activity instanceof BaseActivity) {
			wooltasiaActivity = (BaseActivity) activity;
            WooltasiaContextHolder.getInstance().getCore().emitEvent(wooltasiaActivity);
		} else {
			AppLogger.logFor(this, "activity <%s> started which does not implement <%s>",
					activity.getClass(), BaseActivity.class);
		}
	}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
	public void onActivityStarted(final Activity activity)
	{

	}

	@Override
	public void onActivityStopped(final Activity activity)
	{

	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		registerActivityLifecycleCallbacks(this);

	    if (shouldInitContext()) {
            initContext();
        }
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();

        unregisterActivityLifecycleCallbacks(this);

		wooltasiaActivity = null;
        currentActivity = null;

		Log.i(getClass().getSimpleName(), "disposing wooltasia application");

		WooltasiaContextHolder.shutdown();
	}

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

}
