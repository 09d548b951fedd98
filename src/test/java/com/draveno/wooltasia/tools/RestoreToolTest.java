/*
 * Tests two screens reached through the app's own screen navigation: a restore tool that lists
 * project files found in the app's files directory, and a backup teaser. Both tests open the
 * project list first, ask the settings to start the wanted screen, and build that activity from
 * the intent the list started.
 */
package com.draveno.wooltasia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.draveno.wooltasia.backup.BackupProjectTeaserActivity;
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
	/** Opens a screen by its id through the app's navigation, from the project list. */
	private static <T extends Activity> T open(Class<T> type, ScreenId screen)
	{
		// The project list is built and settled first so that its start-up work is done and
		// startScreen has a running activity to start the next screen from.
		MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		core().getSettings().startScreen(screen);
		// Takes whatever intent the list started next and builds the activity of the given class
		// from it, so the screen receives the same extras a real start would pass.
		T activity = Robolectric.buildActivity(type, shadowOf(projects).getNextStartedActivity()).setup().get();
		settle();
		return activity;
	}

	@Test
	public void restoreToolShowsTheProjectImageInTheFolder() throws IOException
	{
		File folder = new File(core().getFilesDir(), "project-files");
		folder.mkdirs();
		// The image is 40 wide and 60 high, so the height check below tells it apart from its
		// width.
		try (FileOutputStream out = new FileOutputStream(new File(folder, "filtered_1.png")))
		{
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// An empty project_1.json is written next to the image; the expected count of one row
		// shows the pair is listed as a single project.
		new File(folder, "project_1.json").createNewFile();

		RecyclerView list = open(ToolRestoreProjectsActivity.class, ScreenId.TOOL_RESTORE_PROJECTS).findViewById(ViewIds.l2);
		assertEquals(1, list.getAdapter().getItemCount());
		ImageView image = list.getChildAt(0).findViewById(ViewIds.k2);
		// 60 is the height of the PNG written above, which shows the row loaded that file.
		assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void backupTeaserShowsItsTextAndBackCloses()
	{
		BackupProjectTeaserActivity teaser = open(BackupProjectTeaserActivity.class, ScreenId.BACKUP_PROJECT_TEASER);
		// The list's toString puts brackets around the items, so this passes only when exactly one
		// non-empty text is shown.
		assertEquals("[Back up your projects in the cloud and keep them safe.]", texts(teaser.getWindow().getDecorView()).toString());
		teaser.onBackPressed();
		assertTrue(teaser.isFinishing());
	}
}
