/*
 * Drives project creation from a picked image under Robolectric and checks the saved grid, the
 * pinch zoom, the setup's refusals and the tutorial order. openSetup goes from the launcher's
 * image pick to a setup screen that has loaded the image. enterSample, tapColours and next then
 * act on that screen, and query reads the saved rows straight from the app database. createProject
 * chains these steps without asserting, so other tests can reuse it. Nearly every step is followed
 * by frames or await, because the looper and background work move on only when a helper runs them.
 */
package com.draveno.wooltasia.norsalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ViewIds;

import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.draveno.wooltasia.tutorial.TutorialService;
import com.draveno.wooltasia.tutorial.TutorialService.TutorialStep;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import repository.TechniqueRepository;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Creating a project from a picked image: the launcher's picker result opens the setup screen,
 * whose libGDX view runs on the GL stand-in, and next saves the dithered grid.
 */
public class CreateProjectTest extends AppTest
{
	/** Four upright blocks in the backend catalogue's red, blue, yellow and black. */
	static final int[] BLOCKS = {0xFFE02020, 0xFF2040D0, 0xFFF0D020, 0xFF000000};
	/**
	 * Index-aligned with BLOCKS; the grid check picks the expected id by block number, so the two
	 * arrays must stay in the same order.
	 */
	static final String[] BLOCK_IDS = {"yarn_red", "yarn_blue", "yarn_yellow", "yarn_black"};

	/**
	 * Builds a 40 x 20 image of four 10-px-wide vertical bands and returns a file Uri to it in the
	 * app's cache directory.
	 */
	static Uri blocksImage() throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++)
		{
			for (int y = 0; y < 20; y++)
			{
				// x / 10 maps columns 0-9 to 0 (red), 10-19 to 1 (blue), 20-29 to 2 (yellow) and
				// 30-39 to 3 (black).
				bitmap.setPixel(x, y, BLOCKS[x / 10]);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocks.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the colours reach the app exactly as set.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Lets background work run and the main looper's clock move on by the given frames. */
	public static void frames(int count) throws InterruptedException
	{
		for (int i = 0; i < count; i++)
		{
			// The real sleep lets background threads progress, since only the main looper runs on
			// the shadow clock.
			Thread.sleep(5);
			// 16 ms is about one frame at 60 Hz.
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Polls the condition one frame at a time for up to a minute of real time, then fails naming
	 * what it waited for.
	 */
	public static void await(String what, BooleanSupplier condition) throws InterruptedException
	{
		// a wall-clock bound: a busy machine's background work gets its time
		long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
		while (!condition.getAsBoolean() && System.nanoTime() < deadline)
		{
			frames(1);
		}
		// Checks once more after the loop, so a condition that becomes true on the last frame
		// still passes.
		if (!condition.getAsBoolean())
		{
			fail("timed out waiting for " + what);
		}
	}

	/**
	 * From the launcher: a crochet project (as the technique overlay saves it), the picker's result
	 * for the test's image, and the setup screen it starts, once the image is in the GL view.
	 */
	static NorsalinActivity openSetup() throws Exception
	{
		// The image-read permission is granted before the launcher starts, so the pick proceeds
		// with access to media.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		MyProjectsActivity home = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		// Lets the launcher's startup work run before the services are used.
		frames(20);
		NorsalinContract contract = service(NorsalinContract.class);
		// Crochet mode and the default technique are stored before the pick, so they are already
		// in place when the setup screen starts.
		contract.saveValtanex(Valtanex.CROCHETING);
		contract.saveTechnique(service(TechniqueRepository.class).findTechniqueFeature("default"));
		home.pickImage();
		Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		// Hands the test image's Uri back as the picker's data, as a completed pick would.
		shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(blocksImage()));
		Intent setup = started(home, NorsalinActivity.class);
		NorsalinActivity activity = Robolectric.buildActivity(NorsalinActivity.class, setup).setup().get();
		// The format labels fill only once the image has reached the GL view, so a non-empty list
		// serves as the ready signal.
		await("the image", () -> texts(activity.findViewById(ViewIds.labelsText)).size() > 0);
		return activity;
	}

	/**
	 * Drains the shadow's queue of started activities in order and returns the first intent whose
	 * component is the given class, or null if none matches. Every intent it reads is consumed,
	 * including skipped ones, so a second call cannot find the same screen again.
	 */
	public static Intent started(Activity activity, Class<?> screen)
	{
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
		{
			if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
			{
				return next;
			}
		}
		return null;
	}

	/**
	 * The stitch count goes into the first input and the row count into the second, both as text.
	 */
	static void enterSample(NorsalinActivity activity, String stitches, String rows)
	{
		((EditText) activity.findViewById(ViewIds.firstNumberInput)).setText(stitches);
		((EditText) activity.findViewById(ViewIds.secondNumberInput)).setText(rows);
	}

	/**
	 * Opens the colours tab and taps the given colours, found by the name the panel shows when a
	 * colour is held.
	 */
	static void tapColours(NorsalinActivity activity, String... names) throws InterruptedException
	{
		((TabLayout) activity.findViewById(ViewIds.tabLayout)).getTabAt(2).select();
		RecyclerView grid = activity.findViewById(ViewIds.autoFitRecycler);
		RecyclerView palettes = activity.findViewById(ViewIds.cloningRecycler);
		// each palette the list adds selects the first one again, which reloads the grid's colours
		await("the palettes", () -> palettes.getAdapter().getItemCount() == 2 && grid.getChildCount() > 5);
		// Gives the last palette reload time to finish before cells are read.
		frames(10);
		List<String> wanted = new ArrayList<>();
		for (String name : names)
		{
			// panelName returns a List's toString, so a single text "Red" reads as "[Red]"; the
			// wanted names are wrapped the same way to compare.
			wanted.add("[" + name + "]");
		}
		// Stops at the end of the grid or as soon as every wanted colour has been tapped.
		for (int i = 0; i < grid.getAdapter().getItemCount() && !wanted.isEmpty(); i++)
		{
			// Scrolling binds the cell at i; findViewHolderForAdapterPosition finds only bound
			// positions.
			grid.scrollToPosition(i);
			frames(2);
			View cell = grid.findViewHolderForAdapterPosition(i).itemView;
			// A long click puts the colour's name in the panel; performLongClick is true only when
			// a listener handled it.
			if (cell.performLongClick())
			{
				frames(2);
				// remove succeeds only for a still-wanted name, so each colour is tapped once even
				// if its name comes up again.
				if (wanted.remove(panelName(activity)))
				{
					cell.performClick();
					// the next tap waits for this selection's dithered grid, as a user's would
					int selected = names.length - wanted.size();
					await("the dithered grid", () -> selected < 2
						|| service(NorsalinContract.class).getProject().getPaletteIndices().size() == selected);
				}
			}
		}
		// An empty list means every name was found; otherwise the failure shows the missing ones.
		assertEquals(new ArrayList<>(), wanted);
	}

	/** The name in the screen's colour panel (the format list's rows use the same view id). */
	static String panelName(NorsalinActivity activity)
	{
		// The panel is a sibling of the pager. Only the parent's direct children are searched, so
		// format rows sharing the titleText id are not matched. Returns null if there is no panel.
		ViewGroup screen = (ViewGroup) activity.findViewById(ViewIds.pager).getParent();
		for (int i = 0; i < screen.getChildCount(); i++)
		{
			if (screen.getChildAt(i).getId() == ViewIds.titleText)
			{
				return texts(screen.getChildAt(i)).toString();
			}
		}
		return null;
	}

	static void next(NorsalinActivity activity) throws InterruptedException
	{
		shadowOf(activity).clickMenuItem(ViewIds.next_item);
		// Gives the save and the start of the next screen time to run.
		frames(20);
	}

	/**
	 * Opens the app database read-only at its path and returns each row as an Object[]. Blobs come
	 * back as byte[] and all other columns as strings, so numbers compare as "200". The try block
	 * closes the cursor and then the database.
	 */
	public static List<Object[]> query(String sql)
	{
		List<Object[]> rows = new ArrayList<>();
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(core().getDatabaseService().getDatabasePath(), null,
			SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery(sql, null))
		{
			while (cursor.moveToNext())
			{
				Object[] row = new Object[cursor.getColumnCount()];
				for (int i = 0; i < row.length; i++)
				{
					row[i] = cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(i) : cursor.getString(i);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** Creates the blocks project through the setup screen; returns the summary's intent. */
	public static Intent createProject() throws Exception
	{
		// Runs the same steps as the first test without its checks; returns null if the summary
		// was not started.
		NorsalinActivity activity = openSetup();
		enterSample(activity, "20", "24");
		tapColours(activity, "Red", "Blue", "Yellow", "Black");
		next(activity);
		return started(activity, SummaryActivity.class);
	}

	@Test
	public void imageBecomesASavedGridOfPaletteColoursAndTheSummaryOpens() throws Exception
	{
		NorsalinActivity activity = openSetup();
		enterSample(activity, "20", "24");
		tapColours(activity, "Red", "Blue", "Yellow", "Black");
		// the slider's format 100 x 50 at 20 stitches and 24 rows per 10 cm
		assertEquals("200 × 120 px", texts(activity.findViewById(ViewIds.labelsText)).get(0));

		next(activity);
		Intent summary = started(activity, SummaryActivity.class);
		// Starting the summary also finishes the setup screen.
		assertTrue(activity.isFinishing());

		List<Object[]> project = query("select id, size_x, size_y from project");
		assertEquals(1, project.size());
		// Columns 1 and 2 are size_x and size_y, read as strings.
		assertArrayEquals(new Object[]{"200", "120"}, new Object[]{project.get(0)[1], project.get(0)[2]});
		String[] colourOfIndex = new String[BLOCKS.length];
		// Maps each palette index to its colour id; color_index is used as an array slot, so
		// indices must lie in 0-3.
		for (Object[] index : query("select color_index, color_id from palette_index"))
		{
			colourOfIndex[Integer.parseInt((String) index[0])] = (String) index[1];
		}
		byte[] grid = (byte[]) query("select data from grid_data").get(0)[0];
		// Two bytes per cell: 200 * 120 * 2 = 48000.
		assertEquals(200 * 120 * 2, grid.length);
		// Samples every 7th row and every 9th column rather than all 24000 cells.
		for (int y = 0; y < 120; y += 7)
		{
			for (int x = 0; x < 200; x += 9)
			{
				// The 10-px bands scale to 50 stitches, so x / 50 gives the block (x = 99 gives
				// blue). The palette index is the second byte of the cell's pair, e.g. x = 9, y =
				// 7 reads byte (1400 + 9) * 2 + 1 = 2819.
				assertEquals("cell " + x + "," + y, BLOCK_IDS[x / 50], colourOfIndex[grid[(y * 200 + x) * 2 + 1]]);
			}
		}

		SummaryActivity shown = Robolectric.buildActivity(SummaryActivity.class, summary).setup().get();
		frames(20);
		// The summary built from the intent must stay open after its startup work.
		assertFalse(shown.isFinishing());
	}

	/** Two fingers on the image view, spread from 40 to 80 px apart about its centre. */
	static void pinchOut(NorsalinActivity activity) throws InterruptedException
	{
		// The image view is the first child of the sidebar container.
		View view = ((ViewGroup) activity.findViewById(ViewIds.sidebarContainer)).getChildAt(0);
		float cx = view.getWidth() / 2f;
		float cy = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx - 20, cy));
		// Pointer index 1 is shifted into the action's pointer-index bits, so the event says the
		// second finger went down.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy));
		frames(2);
		for (int step = 1; step <= 10; step++)
		{
			// Each step moves both fingers 2 px outwards; at step 10 they reach cx - 40 and cx +
			// 40.
			view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, cx - 20 - 2 * step, cy, cx + 20 + 2 * step, cy));
			frames(1);
		}
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy));
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, cx - 40, cy));
		// Leaves time for the zoomed grid to be dithered again.
		frames(30);
	}

	/**
	 * Builds one event from x, y pairs, one pointer per pair with ids 0, 1, … as fingers. All
	 * events share the gesture's down time and take the current time as their event time.
	 */
	private static MotionEvent touch(long downTime, int action, float... xy)
	{
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Stitches of each colour in the dithered grid. */
	static Map<String, Integer> stitches()
	{
		// Maps each palette colour id to its stitch total in the current project's dithered grid.
		Map<String, Integer> amounts = new HashMap<>();
		for (PaletteIndex index : service(NorsalinContract.class).getProject().getPaletteIndices())
		{
			amounts.put(index.colorId, index.amountTotal);
		}
		return amounts;
	}

	@Test
	public void pinchZoomsIntoTheImageUnlessTheScaleIsLocked() throws Exception
	{
		NorsalinActivity activity = openSetup();
		enterSample(activity, "20", "24");
		tapColours(activity, "Red", "Blue", "Yellow", "Black");
		Map<String, Integer> whole = stitches();
		// 200 x 120 = 24000 stitches, of which red's 50-stitch band holds a quarter, 6000.
		assertEquals(Integer.valueOf(6000), whole.get("yarn_red"));

		// After this click the pinch must leave the counts unchanged; the second click below
		// undoes it, so the next pinch zooms.
		activity.findViewById(ViewIds.menuButton).performClick();
		pinchOut(activity);
		assertEquals(whole, stitches());

		activity.findViewById(ViewIds.menuButton).performClick();
		pinchOut(activity);
		// twice the size about the centre: the middle blocks fill the frame
		await("the zoomed grid", () -> stitches().getOrDefault("yarn_blue", 0) > 9000);
		// At 2x about the centre, image columns 10-30 fill the frame, giving blue and yellow 100 x
		// 120 = 12000 each and red next to none. The thresholds leave room for dithering at the
		// band edges.
		assertTrue(stitches().toString(), stitches().get("yarn_yellow") > 9000 && stitches().get("yarn_red") < 1500);
	}

	@Test
	public void setupIssuesBlockNextAndShowTheirPage() throws Exception
	{
		NorsalinActivity activity = openSetup();
		ViewPager2 pager = activity.findViewById(ViewIds.pager);

		// With no sample entered, next refuses with a toast and moves the pager to the sample
		// page, 1.
		next(activity);
		assertEquals("Please enter the sample correctly.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pager.getCurrentItem());

		enterSample(activity, "20", "24");
		// The pager is set back to 0, so the jump to page 2 can only come from the missing
		// colours.
		pager.setCurrentItem(0);
		next(activity);
		assertEquals("Select at least 2 colours.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, pager.getCurrentItem());

		assertNull(started(activity, SummaryActivity.class));
		// Neither refusal may start the summary or save a project.
		assertEquals(0, query("select id from project").size());
	}

	@Test
	public void tutorialLeadsFromFormatThroughTheLocksAndFromColoursToFinish() throws Exception
	{
		NorsalinActivity activity = openSetup();
		List<String> shown = new ArrayList<>();
		// Collects every showcase's text in the order shown while dismissing each one.
		dismissShowcases(activity, shown);

		assertShownInOrder(shown, TutorialStep.SETUP_FORMAT, TutorialStep.CHANGE_FORMAT, TutorialStep.LOCK_SCALE,
			TutorialStep.LOCK_ROTATION);
		assertShownInOrder(shown, TutorialStep.SETUP_COLORS, TutorialStep.FINISH_SETUP);
		// Six in all: the two ordered chains account for every showcase shown.
		assertEquals(6, shown.size());
		assertTrue(service(TutorialService.class).isStepCompleted(TutorialStep.FINISH_SETUP));
	}

	/**
	 * Keeps only the shown texts that belong to the chain and requires them to equal the chain
	 * exactly. Each step must then appear once and in order, and a repeat fails the check.
	 */
	private static void assertShownInOrder(List<String> shown, TutorialStep... steps)
	{
		List<String> chain = new ArrayList<>();
		for (TutorialStep step : steps)
		{
			chain.add(step.getContent(core()));
		}
		List<String> seen = new ArrayList<>(shown);
		seen.retainAll(chain);
		assertEquals(chain, seen);
	}

	/**
	 * Each pass runs 5 frames and then dismisses the first attached showcase on the decor view,
	 * recording its text. The loop ends after a pass that finds none.
	 */
	private static void dismissShowcases(Activity activity, List<String> steps) throws InterruptedException
	{
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (boolean found = true; found; )
		{
			found = false;
			frames(5);
			for (int i = 0; i < decor.getChildCount(); i++)
			{
				View child = decor.getChildAt(i);
				if (child instanceof MaterialShowcaseView && child.getParent() != null)
				{
					steps.add(((MaterialShowcaseView) child).getContentTextView().getText().toString());
					((MaterialShowcaseView) child).getDismissButton().performClick();
					found = true;
					// Dismissing changes the decor's children, so the scan starts again from the
					// top.
					break;
				}
			}
		}
	}
}
