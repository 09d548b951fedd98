/*
 * Checks that the app starts into the project list, and provides the launch, storeProject and
 * started helpers used across the test classes. storeProject saves a project through
 * ProjectService.createSharingState the way the creation screen does, launch builds the list
 * screen and settles, and started drains the application's queue of started intents up to the
 * first one for the given screen.
 */
package com.draveno.wooltasia.myprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.application.WooltasiaApplication;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.testing.AppTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.resources.ViewIds;
import repository.TechniqueRepository;

public class StartTest extends AppTest
{
	@Test
	public void startsToTheProjectListShowingStoredProjects()
	{
		// The Robolectric application must be the app's own application class, so start-up runs as
		// it does on a device.
		assertTrue(RuntimeEnvironment.getApplication() instanceof WooltasiaApplication);
		storeProject("Scarf", "default");

		MyProjectsActivity activity = launch();

		RecyclerView list = activity.findViewById(ViewIds.list);
		assertEquals(1, list.getAdapter().getItemCount());
		// The stored project shows its progress of 0.25 as "25 %" and its "default" technique as
		// "Standard".
		assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Scarf", "25 %", "Standard")));
	}

	public static MyProjectsActivity launch()
	{
		MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		return activity;
	}

	/**
	 * Saves a 2 x 2 crochet project, a quarter done, the way the creation screen does (ProjectService.createSharingState);
	 * technique null leaves it without one.
	 */
	public static Project storeProject(String name, String technique)
	{
		Project project = new Project();
		project.setName(name);
		project.setSizeX(2);
		project.setSizeY(2);
		project.setFormatX(2f);
		project.setFormatY(2f);
		project.setValtanex(Valtanex.CROCHETING);
		project.setProgress(0.25f);
		if (technique != null)
		{
			// The technique is looked up by its id in TechniqueRepository and stored as
			// right-handed.
			project.setValtanexTechnique(new ValtanexTechnique(Handedness.RIGHT_HANDED,
				service(TechniqueRepository.class).findTechniqueFeature(technique)));
		}
		GridData grid = new GridData();
		// Eight bytes of grid data for the 2 x 2 project.
		grid.setData(new byte[]{0, 0, 0, 1, 0, 0, 0, 1});
		project.setGridData(grid);
		for (int i = 0; i < 2; i++)
		{
			PaletteIndex color = new PaletteIndex();
			color.colorIndex = i;
			color.colorId = "c" + i;
			color.amountTotal = 2;
			project.getPaletteIndices().add(color);
		}
		// blockingGet returns the project as stored, so callers get its assigned id.
		return (Project) service(ProjectService.class).createSharingState(project).blockingGet();
	}

	/**
	 * The next activity the app started for the given class, skipping others (such as the legacy
	 * migration screen the start opens).
	 */
	public static Intent started(Class<?> activity)
	{
		Intent intent;
		// Each call removes an intent from the application's queue, so intents skipped here are
		// gone for later calls, and null is returned once the queue is empty.
		while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
		{
			// Intents without a component, such as view intents for external links, are skipped
			// rather than dereferenced.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName()))
			{
				return intent;
			}
		}
		return null;
	}
}
