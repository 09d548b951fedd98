/*
 * Checks that an import archive found in the files folder at start is restored and then removed.
 * PendingImport prepares the archive before the app's own initContext: it builds the schema
 * through AndroidStorage, inserts one project with its grid, zips the database file, and then
 * deletes the project so only the archive holds it. The test opens the project list, expects the
 * backed-up project there, and expects the archive file to be gone.
 */
package com.draveno.wooltasia.legacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.db.migration.HookedMigration16;
import app.db.migration.MigrationHook;
import app.db.migration.Migrations;
import app.db.migration.ReservedVersionMigration;

import com.draveno.wooltasia.application.WooltasiaApplication;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import storage.AndroidStorage;

@Config(application = PendingImportTest.PendingImport.class)
public class PendingImportTest extends AppTest
{
	/**
	 * An install whose files folder holds an import archive: a backup of the databases folder with
	 * one project, which the install's own database lacks.
	 */
	public static class PendingImport extends WooltasiaApplication
	{
		@Override
		public void initContext()
		{
			File database = getDatabasePath("wooltasia.db");
			try
			{
				// Hooks left by an earlier app in this JVM would reach that app's files.
				MigrationHook.unregister(HookedMigration16.class);
				MigrationHook.unregister(ReservedVersionMigration.class);
				// AndroidStorage works on the same wooltasia.db file that is zipped below.
				AndroidStorage backup = new AndroidStorage(null, this);
				// Running every migration first creates the project and grid_data tables that the
				// inserts need.
				backup.migrate(Migrations.MIGRATIONS);
				String id = UUID.randomUUID().toString();
				String now = String.valueOf(System.currentTimeMillis());
				// The id and both timestamps are bound as parameters, and last_modified and
				// created_on use the same value.
				backup.execute("insert into project (id, name, size_x, size_y, format_x, format_y, pixel_size_x, pixel_size_y, progress, valtanex, last_modified, created_on)"
						+ " values (?, 'Backed-up scarf', 4, 2, 4, 2, 10, 10, 0.5, 'crocheting', ?, ?);", id, now, now);
				backup.execute("insert into grid_data (project_id, data) values (?, ?);", id, new byte[16]);
				// try-with-resources closes the zip before the project is deleted, so the archive
				// is complete and holds the row.
				try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(getFilesDir(), "wooltasia.import.zip"))))
				{
					zip.putNextEntry(new ZipEntry("databases/wooltasia.db"));
					zip.write(Files.readAllBytes(database.toPath()));
				}
				// Deleting after zipping leaves the project only in the archive, so the list can
				// show it only if the import restores it.
				backup.execute("delete from project;");
				backup.close();
			}
			catch (IOException | SQLException e)
			{
				// Any I/O or SQL failure stops the start here, rather than letting the test run
				// against a half-prepared install.
				throw new IllegalStateException(e);
			}
			// super.initContext runs last, so the app's start finds both the emptied database and
			// the archive.
			super.initContext();
		}
	}

	@Test
	public void archiveIsRestoredAtStart()
	{
		MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		settle();
		assertTrue(texts(activity.getWindow().getDecorView()).contains("Backed-up scarf"));
		// A restored archive must be removed, or it would be imported again at the next start.
		assertFalse(new File(core().getFilesDir(), "wooltasia.import.zip").exists());
	}
}
