/*
 * Checks the Firebase Analytics events logged while a project is set up, and that each analytics
 * event is also written to Crashlytics as a breadcrumb. Both tests read back what the Firebase
 * instances recorded, taking the newest matching entry.
 */
package com.draveno.wooltasia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.log.AnalyticsTracker;
import app.log.LevelStartEvent;

import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.norsalin.NorsalinContract;
import com.draveno.wooltasia.testing.AppTest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import repository.TechniqueRepository;

public class AnalyticsTest extends AppTest
{
	/** The parameters of the newest logged event of that name, or null. */
	private static Bundle logged(String name)
	{
		// Scans every logged event and overwrites the match each time, so the last event of that
		// name is returned.
		Bundle found = null;
		for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents())
		{
			if (event.name.equals(name))
			{
				found = event.params;
			}
		}
		return found;
	}

	private static PaletteIndex colour(int index, String colorId, int amount)
	{
		PaletteIndex colour = new PaletteIndex();
		colour.colorIndex = index;
		colour.colorId = colorId;
		colour.amountTotal = amount;
		return colour;
	}

	@Test
	public void creatingAProjectRecordsProjectSetup()
	{
		// The calls the creation screen (GdxNorsalin) makes on the setup presenter.
		NorsalinContract setup = service(NorsalinContract.class);
		// The presenter is fed in the creation screen's order: the choices first, then init for
		// the project, then crop, ratio, filtered cells and colours.
		setup.saveValtanex(Valtanex.CROCHETING);
		setup.saveTechnique(service(TechniqueRepository.class).findTechniqueFeature("default"));
		Project project = setup.init();
		settle();
		setup.setCropSize(project, 4, 2);
		setup.setRatio(project, 40f, 20f);
		setup.setFilterResult(new byte[]{0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 1});
		setup.setColors(new ArrayList<>(Arrays.asList(colour(0, "D001", 3), colour(1, "D002", 5))));
		// saveResult is awaited so the events below have been logged before they are read.
		setup.saveResult().blockingGet();

		Bundle setupEvent = logged("project_setup");
		assertEquals("crocheting", setupEvent.getString("valtanex"));
		assertEquals(2, setupEvent.getInt("palette_size"));
		assertEquals(40f, setupEvent.getFloat("format_size_x"), 0f);
		assertEquals(20f, setupEvent.getFloat("format_size_y"), 0f);
		// Shares in percent, rounded: 3 and 5 of 8 cells.
		assertEquals(38, logged("crocheting_palette").getInt("D001"));
		// 3 of 8 is 37.5 and 5 of 8 is 62.5, both rounded up, so the two shares sum to 101, not
		// 100.
		assertEquals(63, logged("crocheting_palette").getInt("D002"));
		// Only the presence of the duration is checked, because its value depends on elapsed time.
		assertNotNull(logged("project_setup_duration").get("seconds"));
	}

	@Test
	public void analyticsEventsArriveAsBreadcrumbs() throws JSONException
	{
		// One dispatch must reach both the analytics event log and the Crashlytics log.
		AnalyticsTracker.dispatch(new LevelStartEvent("pixel.pixelgrid"));

		assertEquals("pixel.pixelgrid", logged("level_start").getString("level_name"));
		JSONObject breadcrumb = null;
		for (String line : FirebaseCrashlytics.getInstance().getLogs())
		{
			// Breadcrumb lines carry a four-character prefix ahead of their JSON, which
			// substring(4) strips; the last such line wins.
			if (line.startsWith("$A$:"))
			{
				breadcrumb = new JSONObject(line.substring(4));
			}
		}
		assertEquals("level_start", breadcrumb.getString("name"));
		assertEquals("pixel.pixelgrid", breadcrumb.getJSONObject("parameters").getString("level_name"));
	}
}
