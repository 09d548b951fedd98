package com.draveno.wooltasia.legacy;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.db.GridData2;
import app.db.Peg;
import app.db.Project2;

import bytes.LittleEndianShorts;

import com.draveno.wooltasia.application.WooltasiaApplication;
import com.draveno.wooltasia.legacy.core.LegacyAndroidValtanexTechnique;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(application = LegacyMigrationTest.OldInstall.class)
public class LegacyMigrationTest extends AppTest
{
	static final short[] GRID = {0, 1, 1, 0, 1, 0, 0, 1};

	/** An install of the previous version: its DBFlow database exists when the app starts. */
	public static class OldInstall extends WooltasiaApplication
	{
		@Override
		public void initContext()
		{
			writeOldDatabase(this);
			super.initContext();
		}
	}

	static void writeOldDatabase(Context context)
	{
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
		project.archived = false;
		project.workingType = new LegacyAndroidValtanexTechnique();
		project.save();
		GridData2 grid = new GridData2();
		grid.projectId = project.id;
		grid.gridData = new LittleEndianShorts(GRID);
		grid.save();
		for (int index = 0; index < 2; index++)
		{
			Peg peg = new Peg();
			peg.id = project.id;
			peg.x = index;
			peg.label = index == 0 ? "D001" : "D002";
			peg.weight = 4;
			peg.save();
		}
		FlowManager.close();
	}

	@Test
	public void oldProjectShowsInTheListWithItsGrid()
	{
		MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		System.out.println("SCREEN: " + texts(activity.getWindow().getDecorView()));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("Old scarf"));
		for (Object o : (java.util.List) core().getEntityManager(app.project.ProjectStore.class).observeProjects().blockingFirst())
		{
			com.draveno.wooltasia.common.entity.Project p = (com.draveno.wooltasia.common.entity.Project) o;
			System.out.println("P " + p.getName() + " " + p.getId() + " grid=" + (p.getGridData() == null ? null : java.util.Arrays.toString(p.getGridData().getData())));
			Object g = core().getUnitOfWork().dao(app.data.source.UserDataSource.class).findById(p.getId()).blockingGet();
			System.out.println("G " + java.util.Arrays.toString(((com.draveno.wooltasia.common.entity.GridData) g).getData()));
			System.out.println("E " + java.util.Arrays.toString(new LittleEndianShorts(GRID).toBytes()));
		}
		System.out.println("STARTED " + org.robolectric.Shadows.shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
