/*
 * Opens each legal screen from the navigation drawer of the start screen and checks what it shows
 * against the app's assets. openFromDrawer launches the project list, clicks the named drawer
 * item, and builds the screen from the intent that click started, so every test follows the path a
 * user takes. The imprint check compares visible texts. The privacy check reads the URL the web
 * view loaded. The licences check decodes the page data and looks in it for every project named in
 * licenses.json.
 */
package com.draveno.wooltasia.legal;

import static com.draveno.wooltasia.myprojects.MyProjectsTest.click;
import static com.draveno.wooltasia.myprojects.StartTest.launch;
import static com.draveno.wooltasia.myprojects.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.Menu;
import android.webkit.WebView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.legal.licenses.LicensesActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import app.resources.ViewIds;

public class LegalTest extends AppTest
{
	@Test
	public void theImprintOpensFromTheDrawerAndShowsItsAssetsEntries()
	{
		Activity imprint = openFromDrawer("Imprint", ImprintActivity.class);

		List<String> shown = texts(imprint.getWindow().getDecorView());
		assertTrue(shown.containsAll(Arrays.asList("Draveno", "Wooltasia", "Example Street 1", "12345 Example City", "Germany",
			"support@example.com", "https://shop.example", "libGDX", "Our testers")));
	}

	@Test
	public void thePrivacyPolicyOpensFromTheDrawerWithItsAssetPage() throws Exception
	{
		Activity privacy = openFromDrawer("Privacy policy", PrivacyPolicyActivity.class);

		WebView web = privacy.findViewById(ViewIds.webView);
		// The policy page is loaded straight from assets by URL, not as inline data.
		assertEquals("file:///android_asset/privacy_policy_mobile.html", Shadows.shadowOf(web).getLastLoadedUrl());
		// Opening the asset throws if privacy_policy_mobile.html is absent, so the URL above
		// cannot point at a missing file.
		privacy.getAssets().open("privacy_policy_mobile.html").close();
	}

	@Test
	public void theLicencesOpenFromTheDrawerListingEveryLibraryOfTheirAsset() throws Exception
	{
		Activity licences = openFromDrawer("Licences", LicensesActivity.class);

		WebView web = licences.findViewById(ViewIds.webView);
		// The licences page is loaded as Base64 data, so it is decoded to UTF-8 HTML before being
		// searched.
		String page = new String(Base64.decode(Shadows.shadowOf(web).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
		int count = 0;
		for (JsonElement entry : JsonParser.parseReader(new InputStreamReader(licences.getAssets().open("licenses.json"))).getAsJsonArray())
		{
			String project = entry.getAsJsonObject().get("project").getAsString();
			// Project names are looked for HTML-escaped, since that is how the page must hold
			// names containing characters such as "&".
			assertTrue(project, page.contains(android.text.Html.escapeHtml(project)));
			count++;
		}
		// Requiring more than 10 entries keeps an empty or truncated asset from passing the loop
		// trivially.
		assertTrue(count > 10);
		assertTrue(page.contains("Apache License 2.0"));
	}

	private static Activity openFromDrawer(String item, Class<? extends Activity> screen)
	{
		Menu menu = ((NavigationView) launch().findViewById(R.id.navigation)).getMenu();
		click(menu, item);
		// started finds the intent the click fired, and the screen is built with it so it receives
		// the same extras.
		Activity activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
		settle();
		return activity;
	}
}
