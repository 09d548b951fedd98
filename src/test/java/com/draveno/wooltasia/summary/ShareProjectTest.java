/*
 * Shares one project from a signed-in install, then imports its links in later installs against
 * the same backend. NAME_ASCENDING runs the tests in the order of their prefixes a_, b_ and c_.
 * The links and the grid they carry are kept in static fields, which outlive the per-test instance
 * that JUnit makes for each test.
 */
package com.draveno.wooltasia.summary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.sharing.ProjectImportActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;

/**
 * Each test runs in a fresh install of the app against the same backend: the first install shares
 * a project, the later ones import its links.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShareProjectTest extends SummaryScreens
{
	/**
	 * Written by a_ and read by b_ and c_; null when a_ has not run.
	 */
	private static String editableLink;
	private static String readOnlyLink;
	/**
	 * The grid as the sharer's database held it after sharing, for comparison with the imported
	 * copy.
	 */
	private static byte[] sharedGrid;

	/** Shares the project from its summary's export menu, read only or not, and gives the shown link. */
	private static String share(SummaryActivity summary, boolean readOnly)
	{
		Toolbar toolbar = summary.findViewById(ViewIds.toolbar);
		// The dialog shown before this share, so a new options dialog can be told apart from it.
		Dialog shown = ShadowDialog.getLatestDialog();
		// A new options dialog once the previous share has finished.
		AlertDialog options = (AlertDialog) await(() -> {
			// The export item is tapped again on each poll until a new dialog replaces the old
			// one. A tap made while the previous share is still running does not open one.
			toolbar.getMenu().performIdentifierAction(ViewIds.exportItemId, 0);
			return ShadowDialog.getLatestDialog() != shown ? ShadowDialog.getLatestDialog() : null;
		});
		// Row 0 must be Read only. It is clicked only for the editable share, while the read-only
		// share keeps the dialog's default choice.
		assertEquals("Read only", texts(options.getListView().getChildAt(0)).get(0));
		if (!readOnly)
		{
			options.getListView().performItemClick(options.getListView().getChildAt(0), 0, 0);
		}
		options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming starts a share chooser; the link is the EXTRA_TEXT of the intent it wraps.
		Intent chooser = await(shadowOf(summary)::getNextStartedActivity);
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static ProjectImportActivity openLink(String link)
	{
		// The link is opened as an ACTION_VIEW intent with the link as its data, as when a user
		// taps it.
		ProjectImportActivity screen = Robolectric.buildActivity(ProjectImportActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		RecyclerView images = screen.findViewById(ViewIds.recyclerView);
		// One adapter item means the shared project's image list has loaded.
		await(() -> images.getAdapter().getItemCount() == 1);
		return screen;
	}

	@Test
	public void a_sharingShowsThePublicLinkOfTheProject()
	{
		signIn("sharer@example.com");
		Project project = storedProject("Blue scarf");
		SummaryActivity summary = openSummary("Blue scarf");
		editableLink = share(summary, false);
		readOnlyLink = share(summary, true);
		// The grid is read after both shares, so b_ compares against what was stored once sharing
		// had finished.
		sharedGrid = storedGrid(project.getId());
		// The editable link must start with the backend's public view path, /v3/project/view?p=.
		assertTrue(editableLink, editableLink.startsWith(backend.baseUrl() + "/v3/project/view?p="));
		assertNotEquals(editableLink, readOnlyLink);
	}

	@Test
	public void b_aFreshInstallImportsTheLinkAsACopyWithTheSameGrid()
	{
		// Run alone, this test fails here with a message pointing to a_.
		assertNotNull("a_ shares the links", editableLink);
		// A fresh install starts with an empty project store.
		assertTrue(storedProjects().isEmpty());
		ProjectImportActivity screen = openLink(editableLink);
		assertEquals(View.VISIBLE, screen.findViewById(ViewIds.bottomBar).getVisibility());
		screen.findViewById(ViewIds.actionButton).performClick();
		Intent summary = await(SummaryScreens::nextStarted);
		assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
		Project copy = storedProjects().get(0);
		// The summary opened is the copy's, with its own stored id.
		assertEquals(copy.getId(), summary.getSerializableExtra("extra_project_id"));
		assertEquals("Blue scarf", copy.getName());
		assertArrayEquals(sharedGrid, storedGrid(copy.getId()));
	}

	@Test
	public void c_aReadOnlyLinkOffersNoImport()
	{
		ProjectImportActivity screen = openLink(readOnlyLink);
		assertEquals(View.GONE, screen.findViewById(ViewIds.bottomBar).getVisibility());
		// The action button is tapped anyway, to show that with the bar gone nothing is imported
		// and nothing is started.
		screen.findViewById(ViewIds.actionButton).performClick();
		settle();
		assertTrue(storedProjects().isEmpty());
		assertEquals(null, nextStarted());
	}
}
