package com.draveno.wooltasia.myprojects;

import static org.junit.Assert.assertNotNull;

import com.draveno.wooltasia.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest
{
	@Test
	public void startsToTheProjectList()
	{
		MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		System.out.println("SCREEN: " + texts(activity.getWindow().getDecorView()));
		assertNotNull(activity);
	}
}
