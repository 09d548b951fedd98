/*
 * Drives the project list screen through Robolectric: opening projects, returning to the list,
 * each drawer item, signing out, adding a project through craft, technique and image picker, a
 * permission denial, an unreachable backend, banners and the legacy-list flag. Tests edit the fake
 * backend's app data ("info" and "features") while holding its lock, and resetBackend restores the
 * API URL and empties that data after each one, so no change leaks into the next. find, titles and
 * click are shared helpers that other test classes import.
 */
package com.draveno.wooltasia.myprojects;

import static com.draveno.wooltasia.myprojects.StartTest.launch;
import static com.draveno.wooltasia.myprojects.StartTest.started;
import static com.draveno.wooltasia.myprojects.StartTest.storeProject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.features.elvelio.ElveLioActivity;
import com.draveno.wooltasia.norsalin.NorsalinActivity;
import com.draveno.wooltasia.settings.SettingsActivity;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.user.LoginActivity;
import com.draveno.wooltasia.user.UserService;
import com.draveno.wooltasia.testing.AppTest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;

public class MyProjectsTest extends AppTest
{
	@After
	public void resetBackend()
	{
		// anUnreachableBackendShowsTheErrorSnackbarAndRetryLoads points the API elsewhere; this
		// puts it back on the fake backend, and that test also calls it mid-way.
		System.setProperty("wooltasia.api.url", backend.baseUrl());
		// The app data is rewritten while holding the backend's lock, as every edit to it in this
		// class does.
		synchronized (backend)
		{
			backend.appData().add("info", new JsonArray());
			backend.appData().add("features", new JsonObject());
		}
	}

	@Test
	public void opensAProjectWithATechniqueInItsSummaryAndOneWithoutInTheTechniqueOverlay()
	{
		// One project gets the "default" technique and one none, so the two open differently.
		Project scarf = storeProject("Scarf", "default");
		Project blanket = storeProject("Blanket", null);
		MyProjectsActivity activity = launch();

		find(activity.findViewById(ViewIds.list), "Scarf").performClick();
		settle();
		// A project that has a technique opens its summary directly, with its id in
		// "extra_project_id".
		assertEquals(scarf.getId(), started(SummaryActivity.class).getSerializableExtra("extra_project_id"));

		find(activity.findViewById(ViewIds.list), "Blanket").performClick();
		settle();
		// A project without a technique opens the technique overlay first.
		View overlay = activity.findViewById(R.id.revealLayout);
		assertTrue(texts(overlay).containsAll(Arrays.asList("Crocheting", "Standard", "Tunisian")));
		// Choosing Tunisian and confirming with the second button stores that choice before the
		// summary opens, as the stored "tunisian" below shows.
		find(activity.findViewById(ViewIds.textsRecyclerList), "Tunisian").performClick();
		activity.findViewById(R.id.secondFab).performClick();
		settle();
		assertEquals(blanket.getId(), started(SummaryActivity.class).getSerializableExtra("extra_project_id"));
		Project stored = (Project) service(ProjectService.class).getViewModelById(blanket.getId()).blockingGet();
		assertEquals("tunisian", stored.getValtanexTechnique().getTechnique());
	}

	@Test
	public void aProjectSavedWhileTheListWasAwayIsListedOnReturn()
	{
		ActivityController<MyProjectsActivity> screen = Robolectric.buildActivity(MyProjectsActivity.class).setup();
		settle();
		// Pausing and stopping takes the list off screen, so the project stored next is saved
		// while the list is away.
		screen.pause().stop();

		storeProject("Hat", "default");
		// The list must pick up the new project when it is restarted and resumed, without being
		// built again.
		screen.restart().start().resume();
		settle();

		assertTrue(texts(screen.get().findViewById(ViewIds.list)).contains("Hat"));
	}

	@Test
	public void drawerListsItsItemsAndEachOpensWhatItNames()
	{
		MyProjectsActivity activity = launch();
		Menu menu = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
		// titles flattens submenus in order, so nested items appear after their parent's title.
		assertEquals(Arrays.asList("Settings", "Sample booklet", "Account", "Sign in", "Support", "Facebook group",
			"Website", "Privacy policy", "Imprint", "Licences"), titles(menu));

		// Each click settles, and started skips intents for other screens.
		click(menu, "Settings");
		assertNotNull(started(SettingsActivity.class));
		click(menu, "Sign in");
		assertNotNull(started(LoginActivity.class));
		click(menu, "Sample booklet");
		assertNotNull(started(ElveLioActivity.class));
		click(menu, "Facebook group");
		// The external links start view intents carrying their URI, read from the activity's own
		// queue.
		assertEquals(Uri.parse("https://www.facebook.com/groups/example"), Shadows.shadowOf(activity).getNextStartedActivity().getData());
		click(menu, "Website");
		assertEquals(Uri.parse("https://shop.example"), Shadows.shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void aSignedInUserSignsOutFromTheDrawerAfterConfirming()
	{
		UserService users = service(UserService.class);
		// Signing up and logging in before launch makes the drawer show "Account" instead of only
		// "Sign in".
		users.signUp("ann@example.com", "secret1", "DE").blockingGet();
		users.login("ann@example.com", "secret1").blockingGet();
		MyProjectsActivity activity = launch();
		Menu menu = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();

		click(menu, "Account");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("Do you want to sign out?"));
		// Confirming the dialog signs the user out; the drawer must then offer "Sign in" again.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		assertFalse(users.isPremium());
		assertTrue(titles(menu).contains("Sign in"));
	}

	@Test
	public void addChoosesACraftAndTechniqueThenThePickedImageOpensTheCreationScreen()
	{
		MyProjectsActivity activity = launch();
		assertTrue(texts(activity.getWindow().getDecorView()).contains("Tap here to choose an image for a new project."));
		// With the permission granted in advance, the picker opens without a permission request.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

		addWithCraft(activity, "Knitting");
		((ViewGroup) activity.findViewById(ViewIds.textsRecyclerList)).getChildAt(0).performClick();
		activity.findViewById(R.id.secondFab).performClick();
		settle();

		// The picker is started for a result with GET_CONTENT, and a content URI is handed back as
		// if the user had picked an image.
		ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		assertEquals("content://media/7", started(NorsalinActivity.class).getStringExtra("extra_image_uri"));
		// The chosen craft is kept in preferences as "KNITTING" under "norsalin.valtanex".
		assertEquals("KNITTING", core().getPreferences().getString("norsalin.valtanex", null));
	}

	@Test
	public void aCraftWithOneTechniqueAsksForThePermissionAtOnceAndADenialShowsAToast()
	{
		MyProjectsActivity activity = launch();

		addWithCraft(activity, "Painting");

		// For Painting no technique step appears; the image permission is requested straight after
		// the craft is chosen.
		ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
		assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(request.requestedPermissions));
		// Denying the request must show the permissionDenied text as a toast.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(activity.getString(app.resources.ExtendedResourceIds.permissionDenied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreachableBackendShowsTheErrorSnackbarAndRetryLoads()
	{
		// The API is pointed at a local address where the test expects no answer, so loading the
		// app data fails.
		System.setProperty("wooltasia.api.url", "http://127.0.0.1:9");
		MyProjectsActivity activity = launch();
		View root = activity.getWindow().getDecorView();
		assertTrue(texts(root).containsAll(Arrays.asList("The server cannot be reached.", "Retry")));

		// With the URL restored, "Retry" reaches the fake backend and the connected message
		// replaces the error.
		resetBackend();
		find(root, "Retry").performClick();
		settle();
		assertTrue(texts(root).contains("Connected to the server."));
	}

	@Test
	public void theAppDataBannersAreShownAboveTheList()
	{
		// A banner entry is an object with type, id, height and a data object holding its URL.
		JsonObject banner = new JsonObject();
		banner.addProperty("type", "web_banner");
		banner.addProperty("id", "8b5d1c3e-0000-4000-8000-000000000001");
		banner.addProperty("height", 80);
		JsonObject data = new JsonObject();
		data.addProperty("url", backend.baseUrl() + "/banner/spring");
		banner.add("data", data);
		synchronized (backend)
		{
			backend.appData().getAsJsonArray("info").add(banner);
		}

		MyProjectsActivity activity = launch();

		ViewGroup banners = activity.findViewById(ViewIds.toolbarListContainer);
		// Exactly one banner view must sit in the toolbar list container, loading the entry's URL.
		assertEquals(1, banners.getChildCount());
		WebView web = ((ViewGroup) banners.getChildAt(0)).findViewById(ViewIds.webView);
		assertEquals(backend.baseUrl() + "/banner/spring", Shadows.shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void withLegacyNewProjectsOffTheListIsThePreviousVersionsAndAddStaysHidden()
	{
		synchronized (backend)
		{
			// Sets legacyNewProjects to false in the backend's features before launch.
			backend.appData().getAsJsonObject("features").addProperty("legacyNewProjects", false);
		}

		MyProjectsActivity activity = launch();
		// Idling the main looper for 5 seconds lets the delayed screen updates run before the
		// checks.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

		assertTrue(texts(activity.getWindow().getDecorView()).contains("Your projects (previous version)"));
		assertFalse(activity.findViewById(R.id.extendedFab).isShown());
	}

	/**
	 * Waits out the app-data snackbar, which brings the add button back, then taps add and the craft.
	 */
	private static void addWithCraft(MyProjectsActivity activity, String craft)
	{
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(activity.findViewById(R.id.extendedFab).isShown());
		activity.findViewById(R.id.extendedFab).performClick();
		settle();
		// The craft is chosen from the list view the add button opens.
		find(activity.findViewById(ViewIds.listView), craft).performClick();
		settle();
	}

	/**
	 * The child of a list (or any view) whose texts hold the given one.
	 */
	public static View find(View parent, String text)
	{
		if (parent instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) parent;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				if (texts(group.getChildAt(i)).contains(text))
				{
					View inner = find(group.getChildAt(i), text);
					return inner.isClickable() || inner.hasOnClickListeners() ? inner : group.getChildAt(i);
				}
			}
		}
		return parent;
	}

	/**
	 * Collects the menu's titles depth-first, each item's title followed by those of its submenu.
	 */
	public static List<String> titles(Menu menu)
	{
		List<String> out = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++)
		{
			out.add(String.valueOf(menu.getItem(i).getTitle()));
			if (menu.getItem(i).hasSubMenu())
			{
				out.addAll(titles(menu.getItem(i).getSubMenu()));
			}
		}
		return out;
	}

	/**
	 * Clicks the first leaf item whose title matches, recursing into a submenu that contains it;
	 * an item that has a submenu is never clicked itself. Throws AssertionError when no item
	 * matches, so a renamed item fails loudly.
	 */
	public static void click(Menu menu, String title)
	{
		for (int i = 0; i < menu.size(); i++)
		{
			MenuItem item = menu.getItem(i);
			if (title.equals(String.valueOf(item.getTitle())) && !item.hasSubMenu())
			{
				// performIdentifierAction fires the item as a tap would, with flags 0, and settle
				// lets the screen it starts appear in the queue.
				menu.performIdentifierAction(item.getItemId(), 0);
				settle();
				return;
			}
			if (item.hasSubMenu() && titles(item.getSubMenu()).contains(title))
			{
				click(item.getSubMenu(), title);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}
}
