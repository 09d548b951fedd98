package com.draveno.wooltasia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.wooltasia.common.context.BaseContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;


/**
 * Runs a test against the app as its Application starts it, with the backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected static BackendServer backend;

	@BeforeClass
	public static void startBackend() throws IOException
	{
		backend = BackendServer.start(0);
		System.setProperty("wooltasia.api.url", backend.baseUrl());
	}

	@AfterClass
	public static void stopBackend()
	{
		backend.stop();
		System.clearProperty("wooltasia.api.url");
	}

	protected static BaseContext core()
	{
		return WooltasiaContextHolder.getInstance().getCore();
	}

	protected static <T> T service(Class<T> type)
	{
		return type.cast(core().getService(type));
	}

	/**
	 * Lets background work (database thread, io) finish and runs what it posted to the main thread:
	 * at least half a second, then until the main thread has had nothing to run for a quarter
	 * second, at most a minute of wall-clock time (a busy machine's rounds take longer).
	 */
	protected static void settle()
	{
		int quiet = 0;
		long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
		for (int i = 0; System.nanoTime() < deadline && (i < 20 || quiet < 10); i++)
		{
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
			ShadowLooper.idleMainLooper();
			quiet = idle ? quiet + 1 : 0;
			try
			{
				Thread.sleep(25);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The texts of the shown text views under a view, in layout order.
	 */
	public static List<String> texts(View view)
	{
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView)
		{
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0)
			{
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				collect(group.getChildAt(i), out);
			}
		}
	}
}
