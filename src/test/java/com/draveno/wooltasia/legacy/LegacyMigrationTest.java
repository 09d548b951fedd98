/*
 * Starts the app as an upgrade from the previous version: the @Config swaps in OldInstall, which
 * writes a DBFlow database through the old models before the app's own initContext runs. One test
 * checks that the migrated project appears in the list with its grid bytes unchanged. Another
 * checks that the start opens the migration screen and that this screen closes by itself. A third
 * feeds MigrationProgress directly and checks the screen's message and two bars, and that it stays
 * open until MigrationProgress.running is set.
 */
package com.draveno.wooltasia.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.data.source.UserDataSource;
import app.db.GridData2;
import app.db.Peg;
import app.db.Project2;
import app.migration2.MigrationProgress;
import app.project.ProjectStore;
import app.resources.ViewIds;

import bytes.LittleEndianShorts;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.draveno.wooltasia.application.WooltasiaApplication;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.legacy.android.LegacyMigrationActivity;
import com.draveno.wooltasia.legacy.core.LegacyAndroidValtanexTechnique;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every test here runs with OldInstall as the application, so each one starts with the old
 * database present.
 */
@Config(application = LegacyMigrationTest.OldInstall.class)
public class LegacyMigrationTest extends AppTest
{
	/** Cells of a 4 x 2 grid as the old version stored them: colour index in the high byte. */
	private static final short[] GRID = {0x0100, 0x0100, 0x0000, 0x0101, 0x0000, 0x0100, 0x0101, 0x0000};

	/** An install of the previous version: its DBFlow database exists when the app starts. */
	public static class OldInstall extends WooltasiaApplication
	{
		@Override
		public void initContext()
		{
			// The old database must exist before super.initContext, which is where the app looks
			// for it.
			writeOldDatabase(this);
			super.initContext();
		}
	}

	/** Writes one project with its grid and two palette colours through the old version's models. */
	static void writeOldDatabase(Context context)
	{
		// DBFlow is initialised only for these writes and closed at the end, so the old database
		// is not left open when the app starts.
		FlowManager.init(context);
		Project2 project = new Project2();
		project.name = "Old scarf";
		project.sizeX = 4;
		project.sizeY = 2;
		project.formatX = 4;
		project.formatY = 2;
		project.sampleX = 10;
		project.sampleY = 10;
		project.progress = 0.5f;
		project.workingType = new LegacyAndroidValtanexTechnique();
		project.save();
		GridData2 grid = new GridData2();
		// The grid and both colours point at the project through its id, which is read only after
		// project.save().
		grid.projectId = project.id;
		grid.gridData = new LittleEndianShorts(GRID);
		grid.save();
		for (int index = 0; index < 2; index++)
		{
			Peg colour = new Peg();
			colour.id = project.id;
			colour.x = index;
			colour.label = index == 0 ? "D001" : "D002";
			colour.weight = 4;
			colour.save();
		}
		FlowManager.close();
	}

	@Test
	public void oldProjectShowsInTheListWithItsGrid()
	{
		MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		// settle lets the start-up migration and the list loading finish before the screen is
		// read.
		settle();
		assertTrue(texts(activity.getWindow().getDecorView()).contains("Old scarf"));

		Project project = (Project) ((List) core().getEntityManager(ProjectStore.class).observeProjects().blockingFirst()).get(0);
		GridData grid = (GridData) core().getUnitOfWork().dao(UserDataSource.class).findById(project.getId()).blockingGet();
		// The migrated grid must hold exactly the little-endian bytes of GRID, so the cell values
		// reach the new store unchanged.
		assertArrayEquals(new LittleEndianShorts(GRID).toBytes(), grid.getData());
	}

	@Test
	public void migrationScreenOpensAndClosesWhenTheMigrationIsFinished()
	{
		settle();
		// The start itself launches the migration screen; its intent is taken from the
		// application's queue and used to build that screen.
		Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LegacyMigrationActivity.class.getName(), started.getComponent().getClassName());
		LegacyMigrationActivity screen = Robolectric.buildActivity(LegacyMigrationActivity.class, started).setup().get();
		settle();
		// With the migration already done, the screen finishes on its own after settling.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void migrationScreenShowsProgressUntilFinished()
	{
		// MigrationProgress is static; reset clears what earlier tests left in it.
		MigrationProgress.reset();
		MigrationProgress.messages.onNext(MigrationProgress.MigrationMessage.create("migrating projects", 40f));
		MigrationProgress.publishProgress(28);
		LegacyMigrationActivity screen = Robolectric.buildActivity(LegacyMigrationActivity.class).setup().get();
		settle();
		// A back press must not close the screen while the migration is still running, as the
		// isFinishing check below confirms.
		screen.onBackPressed();
		// Only the latest message's text is shown, with its 40 on the second bar.
		assertEquals("[migrating projects]", texts(screen.getWindow().getDecorView()).toString());
		assertEquals(50f, ((RoundCornerProgressBar) screen.findViewById(ViewIds.firstProgressBar)).getProgress(), 0.01f);
		assertEquals(40f, ((RoundCornerProgressBar) screen.findViewById(ViewIds.secondProgressBar)).getProgress(), 0.01f);
		assertFalse(screen.isFinishing());

		// Setting running and settling lets the screen see the change and finish.
		MigrationProgress.running.set(true);
		settle();
		assertTrue(screen.isFinishing());
	}
}
