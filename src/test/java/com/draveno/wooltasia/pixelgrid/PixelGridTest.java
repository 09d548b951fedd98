package com.draveno.wooltasia.pixelgrid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.resources.ViewIds;

import com.draveno.wooltasia.norsalin.CreateProjectTest;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PixelGridTest extends AppTest
{
	@Test
	public void explore() throws Exception
	{
		org.robolectric.shadows.ShadowLog.stream = System.out;
		app.log.AppLogger.addLogger(new app.log.AppLogger() {
			public void writeDebug(String m) { System.out.println("DBG " + m); }
			public void writeWarning(String m) { System.out.println("WRN " + m); }
			public void writeError(Throwable t) { System.out.println("ERR " + t); t.printStackTrace(System.out); }
		});
		Intent summaryIntent = CreateProjectTest.createProject();
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, summaryIntent).setup().get();
		CreateProjectTest.frames(30);
		System.out.println("SUMMARY: " + texts(summary.getWindow().getDecorView()));
		shadowOf(summary).clickMenuItem(ViewIds.pixelGridItemId);
		CreateProjectTest.frames(30);
		Intent grid = CreateProjectTest.started(summary, PixelGridActivity.class);
		System.out.println("GRID INTENT " + grid);
		PixelGridActivity activity = Robolectric.buildActivity(PixelGridActivity.class, grid).setup().get();
		CreateProjectTest.frames(100);
		System.out.println("GRID: " + texts(activity.getWindow().getDecorView()));
		activity.findViewById(ViewIds.circleBadge).performClick();
		CreateProjectTest.frames(30);
		System.out.println("GRID2: " + texts(activity.getWindow().getDecorView()));
		activity.onBackPressed();
		CreateProjectTest.frames(200);
		System.out.println("BACK: " + CreateProjectTest.started(activity, SummaryActivity.class) + " finishing=" + activity.isFinishing());
		for (Object[] r : CreateProjectTest.query("select progress, selection_x, selection_y from project")) System.out.println("PROJ " + java.util.Arrays.toString(r));
		byte[] g = (byte[]) CreateProjectTest.query("select data from grid_data").get(0)[0];
		int done = 0; for (int i = 0; i < g.length; i += 2) done += g[i]; System.out.println("DONE " + done);
		for (Object[] r : CreateProjectTest.query("select * from sqlite_master where type='table'")) System.out.println("TBL " + r[1]);
	}
}
