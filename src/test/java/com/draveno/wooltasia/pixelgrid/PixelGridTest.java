package com.draveno.wooltasia.pixelgrid;

import static com.draveno.wooltasia.norsalin.CreateProjectTest.frames;
import static com.draveno.wooltasia.norsalin.CreateProjectTest.query;
import static com.draveno.wooltasia.norsalin.CreateProjectTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.draveno.wooltasia.norsalin.CreateProjectTest;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.draveno.wooltasia.valtanex.BeadsBoardSizeActivity;
import com.draveno.wooltasia.valtanex.technique.PixelValtanexTechniqueActivity;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Working the blocks project (four colour blocks, 200 x 120 stitches, crochet row by row) in the
 * pixel grid editor opened from its summary.
 */
public class PixelGridTest extends AppTest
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
	public void checkMarksTheSelectedStitchesDoneAndBackShowsTheProgressInTheSummary() throws Exception
	{
		ActivityController<PixelGridActivity> controller = openGrid();
		PixelGridActivity grid = controller.get();
		// the row tool starts on the row's run of one colour: the red block
		assertTrue(texts(grid.getWindow().getDecorView()).containsAll(List.of("50", "Red", "stitches")));
		assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		grid.findViewById(ViewIds.circleBadge).performClick();
		frames(20);
		grid.onBackPressed();
		frames(20);
		Intent summary = started(grid, SummaryActivity.class);
		controller.pause().stop().destroy();
		frames(20);

		Object[] project = query("select id, progress from project").get(0);
		assertEquals(UUID.fromString((String) project[0]), summary.getSerializableExtra("extra_project_id"));
		assertEquals(50f / (200 * 120), Float.parseFloat((String) project[1]), 1e-6f);
		byte[] cells = (byte[]) query("select data from grid_data").get(0)[0];
		for (int i = 0; i < 200 * 120; i++)
		{
			assertEquals("cell " + i, i < 50 ? 1 : 0, cells[i * 2]);
		}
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
}
