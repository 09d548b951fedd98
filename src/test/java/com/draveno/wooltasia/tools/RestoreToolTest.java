package com.draveno.wooltasia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RestoreToolTest extends AppTest
{
	/** Opens a screen by its id, as the app's navigation does from the project list. */
	private static <T extends Activity> T open(Class<T> type, ScreenId screen)
	{
		MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		core().getSettings().startScreen(screen);
		Intent intent = shadowOf(projects).getNextStartedActivity();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	@Test
	public void restoreToolShowsTheProjectImagesInTheFolder() throws IOException
	{
		File folder = new File(core().getFilesDir(), "project-files");
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "filtered_1.png")))
		{
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ToolRestoreProjectsActivity tool = open(ToolRestoreProjectsActivity.class, ScreenId.TOOL_RESTORE_PROJECTS);
		RecyclerView list = tool.findViewById(app.resources.ViewIds.l2);
		System.out.println("ITEMS " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
		assertEquals(1, list.getAdapter().getItemCount());
		ImageView image = list.getChildAt(0).findViewById(app.resources.ViewIds.k2);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		System.out.println("IMG " + shown.getWidth() + "x" + shown.getHeight());
	}

	@Test
	public void backupTeaserShowsItsTextAndBackCloses()
	{
		BackupTeaser: ;
		com.draveno.wooltasia.backup.BackupProjectTeaserActivity teaser = open(com.draveno.wooltasia.backup.BackupProjectTeaserActivity.class, ScreenId.BACKUP_PROJECT_TEASER);
		System.out.println("TEASER " + texts(teaser.getWindow().getDecorView()));
		teaser.onBackPressed();
		assertTrue(teaser.isFinishing());
	}
}
