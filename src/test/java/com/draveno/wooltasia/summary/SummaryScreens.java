package com.draveno.wooltasia.summary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;
import com.draveno.wooltasia.user.UserService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.data.source.ImageDataSource;
import app.data.source.UserDataSource;
import app.repository.ProjectRepository;
import repository.TechniqueRepository;

/**
 * Stored projects and the way a user reaches their summary, for the summary, export and sharing
 * tests.
 */
public abstract class SummaryScreens extends AppTest
{
	/** A 4x3 crochet project in two colours of the colour set "summary", first row marked. */
	protected static Project storedProject(String name)
	{
		synchronized (backend)
		{
			JsonArray sets = backend.appData().getAsJsonArray("colorsets");
			if (!sets.toString().contains("\"summary\""))
			{
				sets.add(JsonParser.parseString("{\"set_id\":\"summary\",\"name\":\"Summary\",\"colors\":["
					+ "{\"color_id\":\"c0\",\"color_name\":\"Blue\",\"color_hex\":\"#2040D0\",\"available\":true,\"listed\":true},"
					+ "{\"color_id\":\"c1\",\"color_name\":\"White\",\"color_hex\":\"#FFFFFF\",\"available\":true,\"listed\":true}]}"));
			}
		}
		Project project = new Project();
		project.setName(name);
		project.setRequiredColorSetId("summary");
		project.setValtanex(Valtanex.CROCHETING);
		project.setValtanexTechnique(new ValtanexTechnique(Handedness.RIGHT_HANDED,
			service(TechniqueRepository.class).findTechniqueFeature("default")));
		project.setSizeX(4);
		project.setSizeY(3);
		project.setFormatX(20f);
		project.setFormatY(15f);
		project.setPixelSizeX(5f);
		project.setPixelSizeY(5f);
		byte[] data = new byte[24];
		for (int cell = 0; cell < 12; cell++)
		{
			data[cell * 2] = (byte) (cell < 4 ? 1 : 0);
			data[cell * 2 + 1] = (byte) (cell % 2);
		}
		GridData grid = new GridData();
		grid.setData(data);
		project.setGridData(grid);
		project.setProgress(4 / 12f);
		for (int i = 0; i < 2; i++)
		{
			PaletteIndex index = new PaletteIndex();
			index.projectId = project.getId();
			index.colorIndex = i;
			index.colorId = "c" + i;
			index.amountTotal = 6;
			project.getPaletteIndices().add(index);
		}
		return (Project) service(ProjectService.class).createSharingState(project).blockingGet();
	}

	/** Signs a new user up and in through the app's user service. */
	protected static void signIn(String email)
	{
		UserService users = service(UserService.class);
		users.signUp(email, "secret", "DE").blockingGet();
		users.login(email, "secret").blockingGet();
	}

	/** Lets the app work until the value is there (waits that use real time included). */
	protected static <T> T await(Supplier<T> value)
	{
		long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
		while (System.nanoTime() < deadline)
		{
			settle();
			T found = value.get();
			if (found != null && !Boolean.FALSE.equals(found))
			{
				return found;
			}
		}
		throw new AssertionError("gave up waiting; the app recorded " + FirebaseCrashlytics.getInstance().getRecordedExceptions());
	}

	/** The grid data the database holds for a project. */
	protected static byte[] storedGrid(UUID projectId)
	{
		return ((GridData) core().getUnitOfWork().dao(UserDataSource.class).findById(projectId).blockingGet()).getData();
	}

	/** The projects as the database holds them. */
	@SuppressWarnings("unchecked")
	protected static List<Project> storedProjects()
	{
		ProjectRepository projects = (ProjectRepository) core().getUnitOfWork().dao(ImageDataSource.class);
		return (List<Project>) projects.loadAll().blockingGet();
	}

	/** Starts the app at its project list and taps the project's card. */
	protected static SummaryActivity openSummary(String name)
	{
		MyProjectsActivity list = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		if (!click(list.getWindow().getDecorView(), name))
		{
			throw new AssertionError("no project card " + name + " in " + texts(list.getWindow().getDecorView()));
		}
		settle();
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, nextStarted()).setup().get();
		settle();
		return summary;
	}

	/** The intent of the next activity the app started, past the migration screen of its start. */
	protected static Intent nextStarted()
	{
		Intent next;
		do
		{
			next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		while (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("LegacyMigrationActivity"));
		return next;
	}

	/** Clicks the innermost clickable view showing the text. */
	protected static boolean click(View view, String text)
	{
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				if (click(group.getChildAt(i), text))
				{
					return true;
				}
			}
		}
		return texts(view).contains(text) && view.isClickable() && view.performClick();
	}

	protected static List<String> shown(Activity activity)
	{
		return texts(activity.getWindow().getDecorView());
	}
}
