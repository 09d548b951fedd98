/*
 * Drives the settings screen through Robolectric. One test changes the unit and the tutorial
 * switch, then checks a newly built settings activity, the stored preference and the project list.
 * The other fills the support report dialog and follows it to the share chooser.
 */
package com.draveno.wooltasia.settings;

import static com.draveno.wooltasia.myprojects.MyProjectsTest.click;
import static com.draveno.wooltasia.myprojects.MyProjectsTest.find;
import static com.draveno.wooltasia.myprojects.StartTest.launch;
import static com.draveno.wooltasia.myprojects.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.input.InputIds;
import app.resources.ViewIds;

/**
 * A tall screen, so the whole settings list is laid out.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class SettingsTest extends AppTest
{
	@Test
	public void unitAndTutorialChangesAreKeptAcrossARestartAndReadByTheirUsers()
	{
		// Settings is reached from the navigation menu rather than from createIntent, and the
		// started intent is then reused to build the screen.
		MyProjectsActivity projects = launch();
		click(((NavigationView) projects.findViewById(R.id.navigation)).getMenu(), "Settings");
		Intent settings = started(SettingsActivity.class);
		View list = open(settings);
		// The defaults before any change: the Unit row shows in, and the tutorial switch is on.
		assertTrue(texts(find(list, "Unit")).contains("in"));
		assertTrue(((Switch) find(list, "Show tutorial").findViewById(ViewIds.switchValue)).isChecked());

		// One click on each row flips it, so the unit goes from in to cm and the switch turns off.
		find(list, "Unit").performClick();
		find(list, "Show tutorial").performClick();
		settle();
		// the pixel size row reads the unit through PreferenceScreenContract
		assertEquals(Arrays.asList("Pixel size", "0.50", "cm"), texts(find(list, "Pixel size")));

		// A second activity built from the same intent has none of the first one's view state, so
		// its rows can only show what was stored.
		list = open(settings);
		assertEquals(Arrays.asList("Unit", "cm"), texts(find(list, "Unit")));
		assertFalse(((Switch) find(list, "Show tutorial").findViewById(ViewIds.switchValue)).isChecked());
		// The default of -1 would mean the key was never written; 0 is what the cm choice leaves
		// in the preferences.
		assertEquals(0, core().getPreferences().getInt("unit", -1));
		assertFalse(texts(launch().getWindow().getDecorView()).contains("Tap here to choose an image for a new project."));
	}

	@Test
	public void theSupportReportReachesItsHandlerAndAnEmptyOneIsRefused()
	{
		View list = open(SettingsActivity.createIntent(RuntimeEnvironment.getApplication()));

		find(list, "Report a damaged database").performClick();
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// OK starts disabled and stays disabled for whitespace alone; only text with a non-blank
		// character enables it.
		assertFalse(ok.isEnabled());
		((TextView) dialog.findViewById(InputIds.inputEdit)).setText("  ");
		assertFalse(ok.isEnabled());
		((TextView) dialog.findViewById(InputIds.inputEdit)).setText("My projects vanished after the update.");
		assertTrue(ok.isEnabled());
		ok.performClick();
		settle();
		// Advancing the main looper by one second lets work posted with a delay run before the
		// started activities are read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settle();

		Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Earlier started activities are skipped until the chooser appears; with no chooser the
		// queue runs dry and the null intent ends the test with an exception.
		while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()))
		{
			chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// The report is the EXTRA_TEXT of the intent wrapped in the chooser.
		String ticket = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(ticket.startsWith("My projects vanished after the update."));
		assertEquals("Thank you, your report was sent.", ShadowToast.getTextOfLatestToast());
	}

	private static View open(Intent intent)
	{
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		settle();
		return activity.findViewById(ViewIds.listView);
	}
}
