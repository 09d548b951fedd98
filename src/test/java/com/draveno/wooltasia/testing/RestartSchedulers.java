package com.draveno.wooltasia.testing;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The app's onTerminate, which Robolectric calls after every test, shuts RxJava's schedulers down;
 * this starts them again before the next test's app is created (registered in
 * META-INF/services).
 */
public class RestartSchedulers implements TestEnvironmentLifecyclePlugin
{
	@Override
	public void onSetupApplicationState()
	{
		Schedulers.start();
	}
}
