/*
 * Covers the export screen reached from a project summary: PDF requests, push-driven status and
 * notifications, the PDF download, and backups of the project to the backend. A purchase is
 * recorded in BillingStore before a paid flow, and a project is stored before its summary is
 * opened. Backend pushes queued for the app's FCM token are fetched and handed to the messaging
 * service as Firebase messages. Backups are read back over HTTP with the user's token to see what
 * the backend holds.
 */
package com.draveno.wooltasia.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.draveno.wooltasia.common.context.BaseFcmTokenProvider;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.features.export.ExportProjectActivity;
import com.draveno.wooltasia.notification.WooltasiaMessagingService;
import com.draveno.wooltasia.user.LoginActivity;
import com.draveno.wooltasia.user.UserService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import app.project.ProjectDataSource;
import app.resources.ViewIds;
import billingstore.BillingStore;

public class ExportTest extends SummaryScreens
{
	/**
	 * Both stores are reset before each test so purchases and downloads from an earlier test do
	 * not count here. A fresh address is signed up, so every test has its own backend account.
	 */
	@Before
	public void signedInWithoutPurchases()
	{
		BillingStore.reset();
		ShadowDownloadManager.reset();
		// System.nanoTime makes each address unique against the shared backend, so a second
		// sign-up never meets an existing account.
		signIn("export" + System.nanoTime() + "@example.com");
	}

	@After
	public void forgetPurchases()
	{
		// Resetting again after each test keeps a recorded purchase from reaching tests in other
		// classes.
		BillingStore.reset();
	}

	/** From the summary's PDF export row to the export screen, which opens on its cloud page. */
	private static ExportProjectActivity openExport(String name)
	{
		SummaryActivity summary = openSummary(name);
		click(summary.getWindow().getDecorView(), "PDF export");
		// The summary only starts the export screen, so the activity is built from the intent that
		// await pulls off the started-activity queue.
		ExportProjectActivity export = Robolectric.buildActivity(ExportProjectActivity.class, await(SummaryScreens::nextStarted)).setup().get();
		settle();
		return export;
	}

	private static ExportProjectActivity openPdfPage(String name)
	{
		ExportProjectActivity export = openExport(name);
		click(export.getWindow().getDecorView(), "Export PDF");
		settle();
		return export;
	}

	private static String fcmToken()
	{
		// The backend queues pushes under this token, so the same value is used to fetch them.
		return (String) core().getTokenProvider(BaseFcmTokenProvider.TokenType.FCM_TOKEN).getToken().blockingGet();
	}

	/** Delivers a push message as Firebase would, to the app's messaging service. */
	private static void push(Map<String, String> data)
	{
		// Each entry becomes a string extra, the shape the messaging service reads a data message
		// in.
		Bundle extras = new Bundle();
		data.forEach(extras::putString);
		// create followed by startCommand runs the service's start path once with that intent,
		// like a delivered message.
		Robolectric.buildService(WooltasiaMessagingService.class, new Intent().putExtras(extras)).create().startCommand(0, 1);
		settle();
	}

	@Test
	public void paidRequestIsRenderedAndTheNotifiedPdfDownloaded() throws Exception
	{
		// Recording the purchase first is what lets the request reach the backend; the unpaid test
		// below sees no pushes.
		BillingStore.recordPurchase("project_pdf_sync");
		storedProject("Blue scarf");
		openPdfPage("Blue scarf").findViewById(ViewIds.settingsFourthButton).performClick();
		List<Map<String, String>> pushes = await(() -> backend.takePushes(fcmToken()));
		// Each fetched push is delivered in order, as the device would receive it.
		pushes.forEach(ExportTest::push);

		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		// Delivering the pushes must leave exactly one notification.
		assertEquals(1, shown.size());
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		// Tapping the notification opens the export screen on page 1, where the ready PDF is
		// shown.
		assertEquals(1, tap.getIntExtra("extra_backup_page", 0));
		ExportProjectActivity export = Robolectric.buildActivity(ExportProjectActivity.class, tap).setup().get();
		await(() -> shown(export).contains("PDF READY"));

		// Denied storage permission: the app settings are offered; granted: the download starts.
		ShadowActivity screen = shadowOf(export);
		export.findViewById(ViewIds.settingsSecondButton).performClick();
		// The result is passed in by hand, with the code of the last permission request, because
		// Robolectric shows no permission dialog.
		export.onRequestPermissionsResult(screen.getLastRequestedPermission().requestCode,
			new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		settle();
		click(export.getWindow().getDecorView(), "App settings");
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.getNextStartedActivity().getAction());
		// Once the permission is granted, the same button enqueues the download without asking
		// again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		export.findViewById(ViewIds.settingsSecondButton).performClick();
		settle();

		DownloadManager downloads = (DownloadManager) export.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		Cursor enqueued = downloads.query(new DownloadManager.Query());
		enqueued.moveToFirst();
		// The id and URI of the enqueued row are read back, so the download can be matched to the
		// pushed url and completed below.
		long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
		String url = enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI));
		assertEquals(pushes.get(0).get("url"), url);
		try (InputStream pdf = new URL(url).openStream())
		{
			// A PDF file starts with the bytes %PDF, so the first four bytes show the url serves a
			// real PDF.
			assertEquals("%PDF", new String(pdf.readNBytes(4), "US-ASCII"));
		}
		// Another app's finished download doesn't end this one.
		screen.clearNextStartedActivities();
		// A second request on a different URI stands in for another app's download with its own
		// id.
		long other = downloads.enqueue(new DownloadManager.Request(Uri.parse(url + "-other")));
		shadowOf(shadowOf(downloads).getRequest(other)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		export.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other));
		settle();
		// The receiver compares the broadcast's id with its own download, so no activity is
		// started for the other one.
		assertNull(screen.getNextStartedActivity());
		// The system's completion broadcast reaches DownloadCompleteReceiver, then Downloads opens.
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Only the completion broadcast for this download's id opens the Downloads screen.
		export.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, await(screen::getNextStartedActivity).getAction());
	}

	@Test
	public void withoutPurchaseTheRequestIsRefused()
	{
		storedProject("Red hat");
		ExportProjectActivity export = openPdfPage("Red hat");
		View request = export.findViewById(ViewIds.settingsFourthButton);
		request.performClick();
		// The request button becoming visible again marks the refused request as finished.
		await(() -> request.getVisibility() == View.VISIBLE);
		assertTrue(backend.takePushes(fcmToken()).isEmpty());
		assertFalse(shown(export).contains("PDF READY"));
		// No purchase token is stored on the project when the request was refused.
		assertEquals(null, storedProjects().get(0).getPurchaseToken());
	}

	@Test
	public void statusMessagesUpdateTheShownStatusAndNewTokensAreKept()
	{
		Project project = storedProject("Green scarf");
		ExportProjectActivity export = openPdfPage("Green scarf");
		// A status message carries the project id, so the screen showing that project updates its
		// text.
		push(Map.of("type", "pdf_export_status", "project_id", project.getId().toString(), "status", "PDF_REQUEST_OK"));
		// The shown texts are the failure message, so a wrong status names what the screen showed.
		assertTrue(shown(export).toString(), shown(export).contains("EXPORT RUNNING"));
		push(Map.of("type", "pdf_export_status", "project_id", project.getId().toString(), "status", "PDF_GENERATE_ERROR"));
		assertTrue(shown(export).toString(), shown(export).contains("EXPORT FAILED"));

		Robolectric.buildService(WooltasiaMessagingService.class,
			new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "renewed")).create().startCommand(0, 1);
		assertEquals("renewed", fcmToken());
	}

	@Test
	public void syncUploadsTheProjectTheBackendThenHolds() throws Exception
	{
		BillingStore.recordPurchase("project_pdf_sync");
		Project project = storedProject("Yellow hat");
		ExportProjectActivity export = openExport("Yellow hat");
		click(export.getWindow().getDecorView(), "Sync now");
		// Waiting until Sync now is gone marks the upload as finished.
		await(() -> !shown(export).contains("Sync now"));

		String json = heldProject(project);
		// The null check sits inside the assertion, so an absent backup fails with its message
		// instead of an exception. grid_data must equal ProjectService's serialization of the
		// project.
		assertTrue(json, json != null && json.contains("\"name\":\"Yellow hat\"") && json.contains("\"grid_data\":\"" + service(ProjectService.class).serializeProject(project) + "\""));
		assertFalse(shown(export).toString(), shown(export).contains("SIGN IN REQUIRED"));
	}

	/** The backend's copy of the project, or null when it holds none. */
	private static String heldProject(Project project) throws Exception
	{
		HttpURLConnection held = (HttpURLConnection) new URL(backend.baseUrl() + "/v4/pixel/project?project-id=" + project.getId()).openConnection();
		held.setRequestProperty("Authorization", service(UserService.class).getToken());
		// Any status other than 200 counts as holding no copy, so a refused or absent project both
		// give null.
		return held.getResponseCode() == 200 ? new String(held.getInputStream().readAllBytes(), "UTF-8") : null;
	}

	@Test
	public void afterThePaidPdfExportTheProjectIsBackedUpAndAgainAfterAnEdit() throws Exception
	{
		BillingStore.recordPurchase("project_pdf_sync");
		Project project = storedProject("Pink hat");
		ExportProjectActivity export = openPdfPage("Pink hat");
		export.findViewById(ViewIds.settingsFourthButton).performClick();
		// The pushes are fetched only to wait until the export request has been handled; they are
		// not delivered.
		await(() -> backend.takePushes(fcmToken()));
		click(export.getWindow().getDecorView(), "Cloud backup");
		settle();
		click(export.getWindow().getDecorView(), "Sync now");
		await(() -> !shown(export).contains("Sync now"));
		assertFalse(shown(export).toString(), shown(export).contains("SIGN IN REQUIRED"));
		assertTrue(heldProject(project) != null);

		// the purchase was used up by the export; the project's next backup holds its edit
		project.getGridData().getData()[0] = 1;
		// Only a save follows, with no Sync click, so the backend copy is renewed by the save
		// itself.
		service(ProjectDataSource.class).saveProject(project).blockingAwait();
		assertTrue(heldProject(project).contains(service(ProjectService.class).serializeProject(project)));
	}

	@Test
	public void anUnpaidProjectIsNotBackedUp() throws Exception
	{
		storedProject("White hat");
		ExportProjectActivity export = openExport("White hat");
		click(export.getWindow().getDecorView(), "Sync now");
		settle();
		// The project is read back from the database, so its id is the one the backend would hold.
		assertEquals(null, heldProject(storedProjects().get(0)));
	}

	@Test
	public void signedOutTheCloudPageOffersLogin()
	{
		// Logging out before recording the purchase shows that being signed out alone hides Sync
		// now.
		service(UserService.class).logout().blockingAwait();
		BillingStore.recordPurchase("project_pdf_sync");
		storedProject("Grey hat");
		ExportProjectActivity export = openExport("Grey hat");
		assertFalse(shown(export).contains("Sync now"));
		click(export.getWindow().getDecorView(), "Log in");
		assertEquals(LoginActivity.class.getName(), await(SummaryScreens::nextStarted).getComponent().getClassName());
	}
}
