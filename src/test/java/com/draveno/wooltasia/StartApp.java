package com.draveno.wooltasia;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app from its launcher, through WooltasiaApplication, against the backend stand-in, and
 * prints what the first screen shows. Run it with: mvn -q -B test -Dtest=StartApp
 */
public class StartApp extends AppTest
{
	@Test
	public void start()
	{
		MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		System.out.println("Backend stand-in: " + backend.baseUrl());
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		for (String text : texts(activity.getWindow().getDecorView()))
		{
			System.out.println("  " + text);
		}
		RecyclerView list = activity.findViewById(app.resources.ViewIds.list);
		System.out.println("Projects listed: " + (list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()));
	}
}
