package com.draveno.wooltasia.pixelgrid;

import static com.draveno.wooltasia.norsalin.CreateProjectTest.frames;
import static com.draveno.wooltasia.norsalin.CreateProjectTest.query;
import static com.draveno.wooltasia.norsalin.CreateProjectTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.statistics.StatisticsStore;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.norsalin.CreateProjectTest;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.summary.SummaryScreens;
import com.draveno.wooltasia.valtanex.BeadsBoardSizeActivity;
import com.draveno.wooltasia.valtanex.technique.PixelValtanexTechniqueActivity;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import repository.TechniqueRepository;

/**
 * Working a project in the pixel grid editor opened from its summary: the blocks project (four
 * colour blocks, 200 x 120 stitches, crochet row by row) and a stored cross stitch project, whose
 * block tool takes taps; the plate size and technique screens that lead to it.
 */
public class PixelGridTest extends SummaryScreens
{
	private static ActivityController<PixelGridActivity> openGrid() throws Exception
	{
		Intent summaryIntent = CreateProjectTest.createProject();
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, summaryIntent).setup().get();
		frames(20);
		shadowOf(summary).clickMenuItem(ViewIds.pixelGridItemId);
		frames(20);
		ActivityController<PixelGridActivity> grid = Robolectric.buildActivity(PixelGridActivity.class,
			started(summary, PixelGridActivity.class)).setup();
		CreateProjectTest.await("the grid", () -> texts(grid.get().getWindow().getDecorView()).contains("stitches"));
		return grid;
	}

	@Test
	public void rowToolSelectsTheRowsRunOfOneColourVolumeKeysAreConsumedAndTheDrawerOpens() throws Exception
	{
		PixelGridActivity grid = openGrid().get();
		// the row tool starts on the row's run of one colour: the red block
		assertTrue(texts(grid.getWindow().getDecorView()).containsAll(List.of("50", "Red", "stitches")));
		assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// the toolbar's drawer item opens the grid settings at the end
		shadowOf(grid).clickMenuItem(R.id.menu_drawer);
		DrawerLayout drawer = (DrawerLayout) grid.findViewById(ViewIds.navigationView).getParent();
		// nothing draws here, so the drawer's slide is stepped as its draw would
		for (int i = 0; i < 30; i++)
		{
			frames(1);
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(Gravity.END));
	}

	/**
	 * Taps the grid's GL view at (x, y) as a finger does, until the control panel shows the tapped
	 * stitch (the grid takes taps once it has loaded; a tap is handled half a second after it).
	 */
	private static void tapGrid(PixelGridActivity grid, float x, float y) throws InterruptedException
	{
		View view = grid.gridFragment.getView();
		BooleanSupplier shown = () -> grid.findViewById(ViewIds.circleValue) != null
			&& texts(grid.findViewById(ViewIds.circleValue)).contains("1");
		long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
		while (!shown.getAsBoolean() && System.nanoTime() < deadline)
		{
			long t = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			for (int i = 0; i < 100 && !shown.getAsBoolean(); i++)
			{
				frames(1);
			}
		}
	}

	@Test
	public void tappedStitchIsMarkedDoneByCheckAndBackShowsTheProgressInTheSummary() throws Exception
	{
		// a 4 x 3 cross stitch project in blue and white columns, its first row done
		Project project = storedProject("Roses");
		project.setValtanex(Valtanex.EMBROIDERY);
		project.setValtanexTechnique(new ValtanexTechnique(Handedness.RIGHT_HANDED,
			service(TechniqueRepository.class).findTechniqueFeature("embroidery")));
		service(ProjectService.class).updateProject(project).blockingGet();
		// its time statistics file is empty, as a failed save leaves it
		File statistics = new File(RuntimeEnvironment.getApplication().getFilesDir(), StatisticsStore.fileNameFor(project.getId()));
		assertTrue(statistics.createNewFile());
		SummaryActivity summary = openSummary("Roses");
		assertTrue(shown(summary).contains("33 %"));
		shadowOf(summary).clickMenuItem(ViewIds.pixelGridItemId);
		settle();
		ActivityController<PixelGridActivity> controller = Robolectric.buildActivity(PixelGridActivity.class, nextStarted()).setup();
		PixelGridActivity grid = controller.get();

		// the whole grid shows across the view's width, centred: the first stitch of the middle row
		View view = grid.gridFragment.getView();
		tapGrid(grid, view.getWidth() / 8f, view.getHeight() / 2f);
		assertTrue(texts(grid.getWindow().getDecorView()).containsAll(List.of("1", "Blue", "cross")));
		grid.findViewById(ViewIds.circleBadge).performClick();
		frames(20);
		grid.onBackPressed();
		Intent[] back = new Intent[1];
		CreateProjectTest.await("the summary", () -> back[0] != null || (back[0] = nextStarted()) != null);
		controller.pause().stop().destroy();
		CreateProjectTest.await("the saved progress", () -> storedProjects().get(0).getProgress() > 0.4f);
		CreateProjectTest.await("the session's statistics", () -> statistics.length() > 0);

		SummaryActivity after = Robolectric.buildActivity(SummaryActivity.class, back[0]).setup().get();
		CreateProjectTest.await("the progress shown", () -> shown(after).contains("42 %"));
		byte[] cells = storedGrid(project.getId());
		for (int i = 0; i < 12; i++)
		{
			assertEquals("cell " + i, i <= 4 ? 1 : 0, cells[i * 2]);
		}
		assertEquals(5 / 12f, storedProjects().get(0).getProgress(), 1e-6f);
		// the editor's log of the marks was flushed when the screen went
		assertEquals(1, query("select * from project_edit_data").size());
	}

	/** Taps the row of a list whose texts include the given one. */
	private static void tapRow(RecyclerView list, String text)
	{
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (texts(list.getChildAt(i)).contains(text))
			{
				list.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	@Test
	public void plateSizeChosenIsSavedOnTheProjectAndTheGridOpens() throws Exception
	{
		UUID id = (UUID) CreateProjectTest.createProject().getSerializableExtra("extra_project_id");
		BeadsBoardSizeActivity plates = Robolectric.buildActivity(BeadsBoardSizeActivity.class,
			BeadsBoardSizeActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		// the sizes the backend serves
		CreateProjectTest.await("the plate sizes", () -> texts(plates.getWindow().getDecorView()).contains("14 pegs × 14 pegs"));

		tapRow(plates.findViewById(ViewIds.coordinatorRecycler), "14 pegs × 14 pegs");
		shadowOf(plates).clickMenuItem(ViewIds.actionConfirm);
		frames(20);

		assertEquals(id, started(plates, PixelGridActivity.class).getSerializableExtra("extra_project_id"));
		assertArrayEquals(new Object[]{"14", "14"}, query("select plate_size_x, plate_size_y from project").get(0));
	}

	@Test
	public void techniqueAndHandChosenAreSavedAndTheGridOpens() throws Exception
	{
		UUID id = (UUID) CreateProjectTest.createProject().getSerializableExtra("extra_project_id");
		PixelValtanexTechniqueActivity techniques = Robolectric.buildActivity(PixelValtanexTechniqueActivity.class,
			PixelValtanexTechniqueActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
		CreateProjectTest.await("the techniques", () -> texts(techniques.getWindow().getDecorView()).contains("Tunisian"));

		tapRow(techniques.findViewById(ViewIds.g1), "Tunisian");
		techniques.findViewById(ViewIds.imageOne).performClick();
		shadowOf(techniques).clickMenuItem(ViewIds.actionConfirm);
		frames(20);

		assertEquals(id, started(techniques, PixelGridActivity.class).getSerializableExtra("extra_project_id"));
		String technique = (String) query("select working_type from project").get(0)[0];
		assertTrue(technique, technique.contains("tunisian") && technique.contains("left"));
	}

	@Test
	public void fuseBeadsStartAsksForThePlateSizeSavesItAndOpensTheBeadsGrid() throws Exception
	{
		// a fuse beads project not begun yet: the summary offers the start, not the grid
		Project project = storedProject("Heart");
		project.setValtanex(Valtanex.FUSE_BEADS);
		for (int i = 0; i < 4; i++)
		{
			project.getGridData().getData()[i * 2] = 0;
		}
		project.setProgress(0f);
		service(ProjectService.class).updateProject(project).blockingGet();
		SummaryActivity summary = openSummary("Heart");
		shadowOf(summary).clickMenuItem(ViewIds.handednessItemId);
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		settle();
		assertTrue(click(dialog.getWindow().getDecorView(), "14 pegs × 14 pegs"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals(Integer.valueOf(14), storedProjects().get(0).getBoardSizeX());
		PixelGridActivity grid = Robolectric.buildActivity(PixelGridActivity.class, nextStarted()).setup().get();
		CreateProjectTest.await("the beads grid", () -> texts(grid.getWindow().getDecorView()).contains("bead"));
	}
}
