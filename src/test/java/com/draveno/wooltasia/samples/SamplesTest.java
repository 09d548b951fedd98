/*
 * Tests the sample booklet and the samples list for a user signed up and logged in before each
 * test. Changes go through the booklet's dialogs or through SampleStore, and their effect is then
 * read from the screen and from the backend. remote() reads the backend's state by uploading an
 * empty booklet. The screens are reached by following started activities from the launcher, the
 * drawer or the start-screen setting.
 */
package com.draveno.wooltasia.samples;

import static com.draveno.wooltasia.testing.UiSteps.answer;
import static com.draveno.wooltasia.testing.UiSteps.drawer;
import static com.draveno.wooltasia.testing.UiSteps.find;
import static com.draveno.wooltasia.testing.UiSteps.followTo;
import static com.draveno.wooltasia.testing.UiSteps.shownDialog;
import static com.draveno.wooltasia.testing.UiSteps.tap;
import static com.draveno.wooltasia.testing.UiSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.features.elvelio.ElveLioActivity;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.samples.model.JsonProjectElveLio;
import com.draveno.wooltasia.samples.model.JsonProjectSample;
import com.draveno.wooltasia.summary.SummarySampleDetail;
import com.draveno.wooltasia.testing.AppTest;
import com.draveno.wooltasia.user.JsonUserEmailPasswordSignUpRequest;
import com.draveno.wooltasia.user.UserService;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.Instant;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.auth.UserApiClient;

/**
 * The sample booklet from the drawer and the samples list, for a signed-in user, against the
 * backend stand-in.
 */
public class SamplesTest extends AppTest
{
	/**
	 * Counts sign-ups across the tests in this class, so each test gets its own address.
	 */
	private static int users;

	@Before
	public void signIn()
	{
		String email = "samples" + (++users) + "@example.com";
		JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
		request.setEmail(email);
		request.setPassword("secret1");
		// The sign-up must finish before the login that uses the same address and password.
		new UserApiClient().signUp(request).blockingGet();
		service(UserService.class).login(email, "secret1").blockingGet();
	}

	/** The user's samples and deleted ids on the backend, through the app's own client (an empty upload). */
	private static JsonProjectElveLio remote()
	{
		return (JsonProjectElveLio) new ProjectElveLioApi().uploadBooklet(new JsonProjectElveLio()).blockingGet();
	}

	private static ElveLioActivity booklet()
	{
		MyProjectsActivity home = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		drawer(home, "Sample booklet");
		return followTo(home, ElveLioActivity.class);
	}

	private static View dialogView(AlertDialog dialog)
	{
		return dialog.getWindow().getDecorView();
	}

	private static SamplesActivity samplesList(Activity from)
	{
		// The list is reached by setting the start screen to the samples list and following from
		// the given activity.
		core().getSettings().startScreen(ScreenId.SAMPLES);
		return followTo(from, SamplesActivity.class);
	}

	private static int listed(SamplesActivity samples)
	{
		// Counts the adapter's items, so rows off screen count too.
		return ((RecyclerView) samples.findViewById(R.id.appBarListRecycler)).getAdapter().getItemCount();
	}

	@Test
	public void aSampleMadeAndEditedInTheBookletIsListedAndReachesTheBackend()
	{
		ElveLioActivity booklet = booklet();
		tap(booklet, "New sample");
		AlertDialog form = shownDialog();
		type(dialogView(form), "Stitches", "7");
		answer(form, DialogInterface.BUTTON_POSITIVE);
		// Only stitches were typed; the 20 shown comes from the form's value for the second field.
		assertTrue(texts(booklet.getWindow().getDecorView()).contains("(7, 20)"));

		tap(booklet, "Run length");
		AlertDialog runLength = shownDialog();
		type(dialogView(runLength), "m", "120");
		type(dialogView(runLength), "g", "50");
		answer(runLength, DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(booklet.getWindow().getDecorView()).contains("120 m / 50 g"));

		// Creating and editing the sample sent it to the backend without any explicit sync.
		List<JsonProjectSample> remote = remote().getSamples();
		assertEquals(1, remote.size());
		assertEquals(Integer.valueOf(7), remote.get(0).getSampleX());
		assertEquals(Integer.valueOf(120), remote.get(0).getRunLengthMeters());

		SamplesActivity samples = samplesList(booklet);
		assertEquals(1, listed(samples));
		// selecting the sample (its image) opens the booklet on its page
		((View) find(samples, "7 × 20").getParent()).findViewById(R.id.icon).performClick();
		settle();
		ElveLioActivity selected = followTo(samples, ElveLioActivity.class);
		// The booklet keeps one page ahead of its samples, so the only sample is on page 1.
		assertEquals(1, ((ViewPager) selected.findViewById(R.id.pager2)).getCurrentItem());
	}

	@Test
	public void theSummarysSampleRowOpensTheBookletOnTheProjectsSample()
	{
		Sample sample = (Sample) service(SampleStore.class).saveSample(new Sample(9, 11, 10f, 10f)).blockingGet();
		Project project = new Project();
		project.setSampleId(sample.getId());
		MyProjectsActivity home = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		// The summary's click action is subscribed to directly, without building a summary screen.
		new SummarySampleDetail(core(), project).getClickAction(home).subscribe();
		settle();
		ElveLioActivity booklet = followTo(home, ElveLioActivity.class);
		assertEquals(1, ((ViewPager) booklet.findViewById(R.id.pager2)).getCurrentItem());
	}

	@Test
	public void deletingASampleRemovesItFromTheListAndTheBackend()
	{
		Sample sample = (Sample) service(SampleStore.class).saveSample(new Sample(9, 11, 10f, 10f)).blockingGet();
		ElveLioActivity booklet = booklet();
		((ViewPager) booklet.findViewById(R.id.pager2)).setCurrentItem(1);
		settle();
		tap(booklet, "Delete");
		answer(shownDialog(), DialogInterface.BUTTON_POSITIVE);

		// Only the page ahead of the samples remains.
		assertEquals(1, ((ViewPager) booklet.findViewById(R.id.pager2)).getAdapter().getCount());
		assertEquals(0, listed(samplesList(booklet)));
		assertTrue(remote().getSamples().isEmpty());
		// The backend both drops the sample and lists its id as deleted.
		assertTrue(remote().getDeleted().contains(sample.getId()));
	}

	@Test
	public void anEmptyRequiredFieldIsRefused()
	{
		ElveLioActivity booklet = booklet();
		tap(booklet, "New sample");
		AlertDialog form = shownDialog();
		type(dialogView(form), "Stitches", "");
		answer(form, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, ((ViewPager) booklet.findViewById(R.id.pager2)).getAdapter().getCount());
		// The refused form adds no page and leaves nothing pending.
		assertTrue(((List) service(SampleStore.class).getPendingSamples().blockingGet()).isEmpty());

		tap(booklet, "New sample");
		// A new sample with the form's values is accepted, so the run-length check below acts on a
		// real sample.
		answer(shownDialog(), DialogInterface.BUTTON_POSITIVE);
		tap(booklet, "Run length");
		AlertDialog runLength = shownDialog();
		type(dialogView(runLength), "g", "50");
		answer(runLength, DialogInterface.BUTTON_POSITIVE);
		// Grams without metres are refused: neither the screen nor the backend gets a run length.
		assertFalse(texts(booklet.getWindow().getDecorView()).toString().contains("50 g"));
		assertNull(remote().getSamples().get(0).getRunLengthMeters());
	}

	@Test
	public void refreshingTheListSyncsWithTheBackend()
	{
		// kept here and on the backend, then deleted there from another device
		Sample gone = (Sample) service(SampleStore.class).saveSample(new Sample(5, 6, 10f, 10f)).blockingGet();
		// Lets the save reach the backend before the change below.
		settle();
		new ProjectElveLioApi().fetchSamplesByIds(Collections.singletonList(gone.getId())).blockingAwait();
		// made on another device
		JsonProjectSample other = new JsonProjectSample();
		other.setId(UUID.randomUUID());
		other.setSampleX(12);
		other.setSampleY(14);
		other.setSizeX(10f);
		other.setSizeY(10f);
		other.setLastModified(Instant.now());
		JsonProjectElveLio upload = new JsonProjectElveLio();
		upload.getSamples().add(other);
		// The other device's sample is uploaded directly, so it exists only on the backend.
		new ProjectElveLioApi().uploadBooklet(upload).blockingGet();

		MyProjectsActivity home = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		SamplesActivity samples = samplesList(home);
		tap(samples, "Refresh");
		// The refresh runs only after its dialog is confirmed.
		answer(shownDialog(), DialogInterface.BUTTON_POSITIVE);

		// Following again from the list gives a fresh samples screen that shows the synced state.
		SamplesActivity again = samplesList(samples);
		assertEquals(2, listed(again));
		assertTrue(texts(again.getWindow().getDecorView()).contains("12 × 14"));
		assertFalse(texts(again.getWindow().getDecorView()).contains("5 × 6"));
		assertEquals(2, remote().getSamples().size());
	}
}
