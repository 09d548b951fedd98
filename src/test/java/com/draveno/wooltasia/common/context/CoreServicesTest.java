/*
 * Checks the context the app start builds: services found by interface and replaceable with a
 * logged note, a Gson that round-trips nulls for its registered types, screen navigation by
 * ScreenId, strings by table number or resource id, and the choice of the backend base URL.
 */
package com.draveno.wooltasia.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import api.BaseUrls;
import app.log.Formatter;

import com.draveno.wooltasia.common.project.EventType;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.UUID;

import notification.BaseNotification;
import notification.Cancelable;
import notification.NotificationCanceller;

import org.joda.time.DateTime;
import org.joda.time.Instant;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The context the start builds: its service registry, navigation, strings by table number and
 * the backend address.
 */
public class CoreServicesTest extends AppTest
{
	@Test
	public void servicesAreFoundByKeyAndAReplacementIsLogged()
	{
		// the start replaces the default notification service with its Android one
		assertTrue(service(Cancelable.class) instanceof NotificationCanceller);

		// Registering under a key that already has a service overwrites it and writes a
		// Crashlytics line naming the replaced class.
		BaseNotification replacement = new BaseNotification(core());
		core().registerService(Cancelable.class, replacement);
		assertSame(replacement, service(Cancelable.class));
		assertTrue(FirebaseCrashlytics.getInstance().getLogs().stream()
				.anyMatch(line -> line.contains("replacing existing service <NotificationCanceller>")));
	}

	@Test
	public void theContextsGsonReadsBackTheNullsItWrites()
	{
		Gson gson = core().getGson();
		for (Class<?> type : new Class<?>[]{byte[].class, DateTime.class, Instant.class, Valtanex.class, EventType.class})
		{
			// toJson of null gives a JSON null, and each type's adapter must turn it back into
			// null rather than fail or build an empty value.
			assertNull(type.getName(), gson.fromJson(gson.toJson(null, type), type));
		}
	}

	@Test
	public void navigationStartsTheActivityOfAScreen()
	{
		// A launched activity is needed so that the started intent can be captured through its
		// shadow.
		MyProjectsActivity launcher = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		UUID projectId = UUID.randomUUID();
		core().getSettings().startScreen(ScreenId.SUMMARY, projectId);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SummaryActivity.class.getName(), started.getComponent().getClassName());
		// The project id travels as a serializable extra under extra_project_id.
		assertEquals(projectId, started.getSerializableExtra("extra_project_id"));

		try
		{
			// FEATURES has no registered activity, so startScreen throws with a message naming the
			// screen.
			core().getSettings().startScreen(ScreenId.FEATURES);
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("register activity for screenId <FEATURES>", e.getMessage());
		}
	}

	@Test
	public void stringsComeFromTheirTableNumber()
	{
		assertEquals("cm", service(Formatter.class).formatUnit(Unit.CENTIMETER));
		assertEquals("mm", service(Formatter.class).formatUnit(Unit.MILLIMETER));
		// Table entry 147 is a format string, and the extra argument fills its placeholder.
		assertEquals("Something went wrong: offline", core().getString(147, "offline"));
		// getStringFormatted with entry 40 and a count of 2 picks the plural form.
		assertEquals("days", core().getStringFormatted(40, 2));
		// a resource id aapt gave stands for itself
		assertEquals("days", core().getStringFormatted(com.draveno.wooltasia.R.plurals.period_days, 2));
	}

	@Test
	public void theBackendAddressFollowsTheBuildTypeUnlessSet()
	{
		assertEquals(backend.baseUrl(), BaseUrls.baseUrl());
		// The system property overrides the build-type address; clearing it exposes the default,
		// and finally restores it so later tests keep reaching the test server.
		System.clearProperty("wooltasia.api.url");
		try
		{
			assertEquals("https://api.service.example", BaseUrls.baseUrl());
		}
		finally
		{
			System.setProperty("wooltasia.api.url", backend.baseUrl());
		}
		assertEquals("https://api.local.service.example", BaseUrls.baseUrlForBuildType("debug"));
		assertEquals("https://api.staging.service.example", BaseUrls.baseUrlForBuildType("staging"));
		// The test build type shares the staging address, and an unknown type such as beta throws
		// instead of falling back.
		assertEquals("https://api.staging.service.example", BaseUrls.baseUrlForBuildType("test"));
		try
		{
			BaseUrls.baseUrlForBuildType("beta");
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("no buildType beta defined!", e.getMessage());
		}
	}
}
