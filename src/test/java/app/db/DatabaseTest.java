/*
 * Checks the app's SQLite database end to end: migrations reach the last version, a unit of work
 * saves a project and its grid data atomically, the ORM maps fields to columns by name, named
 * savepoints nest, and migrations from version 46 rekey old projects. The database and row helpers
 * reach the database the running context opened. v46 builds a separate file migrated only partway.
 * Tests that commit reopen the connection to show the data reached the file.
 */
package app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.data.source.ImageDataSource;
import app.data.source.UserDataSource;
import app.db.migration.Migration;
import app.db.migration.Migrations;

import com.draveno.wooltasia.common.CraftMode;
import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.database.xsqlite.SQLiteSavepoint;
import com.draveno.wooltasia.common.database.xsqlite.XSQLiteDriver;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.testing.AppTest;

import database.UnitOfWork;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.joda.time.Instant;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's SQLite database as the start opens it: migrations, the daos the services use, the ORM
 * and the transaction rules they rest on.
 */
public class DatabaseTest extends AppTest
{
	private static SqlDatabase database()
	{
		return core().getDatabaseService().getDatabase();
	}

	/**
	 * Runs a query and copies its first row into an array, or returns null when no row matches;
	 * the result set and its statement are closed either way.
	 */
	private static Object[] row(String sql, Object... args) throws SQLException
	{
		ResultSet rs = database().query(sql, args);
		try
		{
			if (!rs.next())
			{
				return null;
			}
			Object[] row = new Object[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++)
			{
				// JDBC columns count from 1, so index i reads column i + 1.
				row[i] = rs.getObject(i + 1);
			}
			return row;
		}
		finally
		{
			rs.close();
			rs.getStatement().close();
		}
	}

	/**
	 * Sets sizes, formats, flags, enums, technique and sync time to non-default values, so a round
	 * trip that drops or mistranslates one of them shows.
	 */
	private static Project project()
	{
		Project project = new Project();
		project.sizeX = 3;
		project.sizeY = 2;
		project.formatX = 1.5f;
		project.formatY = 0.75f;
		project.name = "Scarf";
		project.archived = true;
		project.valtanex = Valtanex.KNITTING;
		project.craftMode = CraftMode.MODE_STITCHING;
		project.valtanexTechnique = new ValtanexTechnique("right", "doubleface");
		project.lastSynced = new Instant(1_600_000_000_123L);
		return project;
	}

	@Test
	public void freshDatabaseMigratesAndReadsBackAProjectWithItsGridData() throws Exception
	{
		Migration last = Migrations.MIGRATIONS[Migrations.MIGRATIONS.length - 1];
		assertEquals(((Number) row("pragma user_version;")[0]).intValue(), last.getVersion());

		UnitOfWork unitOfWork = core().getUnitOfWork();
		Project project = project();
		GridData grid = new GridData(3, 2);
		// Cells 1 and 3 get 4 and cell 5 gets 7, and the other three stay 0, so getAmounts later
		// maps 4 to 2.
		grid.data[1] = 4;
		grid.data[3] = 4;
		grid.data[5] = 7;
		grid.setProjectId(project.getId());
		// transactionName gives a distinct name on each call, as the savepoint test shows, so
		// begin and commit must be passed the same string.
		String transaction = SqlDatabase.transactionName("saveOneComplete");
		// andThen starts each step only after the previous one completes, so both inserts run
		// inside the named transaction and an error skips the commit.
		unitOfWork.begin(transaction)
				.andThen(unitOfWork.dao(ImageDataSource.class).insert(project).ignoreElement())
				.andThen(unitOfWork.dao(UserDataSource.class).insert(grid).ignoreElement())
				.andThen(unitOfWork.commit(transaction))
				.blockingAwait();
		// committed to the file: a new connection sees it
		database().close();
		database().open();

		List<?> projects = (List<?>) unitOfWork.dao(ImageDataSource.class).loadAll().blockingGet();
		assertEquals(1, projects.size());
		Project read = (Project) projects.get(0);
		assertEquals(project.getId(), read.getId());
		assertEquals("Scarf", read.name);
		assertEquals(Integer.valueOf(3), read.sizeX);
		assertEquals(0.75f, read.formatY, 0f);
		assertTrue(read.archived);
		assertEquals(Valtanex.KNITTING, read.valtanex);
		assertEquals(CraftMode.MODE_STITCHING, read.craftMode);
		assertEquals("doubleface", read.valtanexTechnique.getTechnique());
		assertEquals(project.lastSynced, read.lastSynced);
		assertEquals(project.createdOn, read.createdOn);
		assertNull(read.sampleId);

		GridData readGrid = (GridData) unitOfWork.dao(UserDataSource.class).findById(project.getId()).blockingGet();
		assertEquals(grid, readGrid);
		assertEquals(Integer.valueOf(2), readGrid.getAmounts().get(4));
	}

	@Test
	public void ormMapsColumnsByNameAndReadsWhatMigrationsWrote() throws Exception
	{
		Project project = project();
		project.createdOn = null;
		MoeDroidSQLite.QuerySet insert = MoeDroidSQLite.buildInsert(Project.class, project);
		// @CreationTimestamp fills a missing creation time; converters give the stored forms
		assertTrue(project.createdOn != null);
		// Keeps only the parenthesised column list of the insert, so each column can be paired
		// with its argument by position.
		String columns = insert.getSql().replaceAll("^insert or replace into project \\((.*)\\) values.*$", "$1");
		Map<String, Object> stored = new HashMap<>();
		for (String column : columns.split(","))
		{
			// stored.size() is the number of columns paired so far, which is the index of this
			// column's argument.
			stored.put(column, insert.getArgs()[stored.size()]);
		}
		assertEquals(project.getId().toString(), stored.get("id"));
		assertEquals("knitting", stored.get("valtanex"));
		// The craft mode goes in as its numeric id and the archived flag as 1, the forms the
		// migrated columns hold.
		assertEquals(2, stored.get("craft_mode"));
		assertEquals(1, stored.get("archived"));
		assertEquals("{\"method\":\"doubleface\",\"handedness\":\"right\"}", stored.get("working_type"));
		database().execute(insert.getSql(), insert.getArgs());

		// rows as the migrations write them: enum text, technique JSON, unix millis, null
		database().execute("update project set valtanex = 'crocheting', working_type = ?, created_on = ?, name = null where id = ?;",
				"{\"method\":\"c2c\",\"handedness\":\"left\"}", 1_500_000_000_000L, project.getId());
		// pixelSizeX is preset to a marker value to show whether populate touches fields the
		// result set lacks.
		Project read = new Project();
		read.pixelSizeX = 9f;
		ResultSet rs = database().query("select id, valtanex, working_type, created_on, name from project where id = ?;", project.getId());
		assertTrue(rs.next());
		// populate fills fields by the result set's column names, so only the five selected
		// columns reach read.
		MoeDroidSQLite.populate(read, rs);
		rs.close();
		rs.getStatement().close();
		assertEquals(project.getId(), read.getId());
		assertEquals(Valtanex.CROCHETING, read.valtanex);
		assertEquals("c2c", read.valtanexTechnique.getTechnique());
		// created_on was written as unix millis, and populate must turn that number back into the
		// same Instant.
		assertEquals(new Instant(1_500_000_000_000L), read.createdOn);
		assertNull(read.name);
		// a column the query did not select leaves its field alone
		assertEquals(9f, read.pixelSizeX, 0f);
	}

	@Test
	public void savepointsNestUnderTheirNamesAndOnlyTheOutermostCommits() throws Exception
	{
		SqlDatabase db = database();
		// Two calls for the same operation give different names, so nested begins from one method
		// do not collide.
		String outer = SqlDatabase.transactionName("deleteProject");
		String inner = SqlDatabase.transactionName("deleteProject");
		assertFalse(outer.equals(inner));
		db.beginTransaction(outer);
		db.beginTransaction(inner);
		db.endTransaction(inner);
		// Ending the inner name leaves the outer one open; only ending the outermost takes the
		// database out of its transaction.
		assertTrue(db.inTransaction());
		db.endTransaction(outer);
		assertFalse(db.inTransaction());
		// interleaved operations: the outer one releases the inner one with it
		db.beginTransaction(outer);
		db.beginTransaction(inner);
		// Ending outer while inner is still open releases both, and ending inner afterwards must
		// neither throw nor reopen a transaction.
		db.endTransaction(outer);
		db.endTransaction(inner);
		assertFalse(db.inTransaction());

		// labels are limited to what SQLite takes unquoted
		assertTrue(new SQLiteSavepoint().getSavepointName().matches("SAVEPOINT_[0-9]+"));
		// The names hold a space, a statement separator and a non-ASCII letter; the constructor
		// must reject each with SQLException.
		for (String name : new String[]{"save project", "a;drop table project", "räume"})
		{
			try
			{
				new SQLiteSavepoint(name);
				fail(name);
			}
			catch (SQLException expected)
			{
			}
		}
	}

	/** A database file of the given name, migrated up to version 46. */
	private static SqlDatabase v46(String name) throws Exception
	{
		String path = RuntimeEnvironment.getApplication().getDatabasePath(name).getAbsolutePath();
		// Its own SqlDatabase on a named file in the app's databases directory, apart from the
		// context's database.
		SqlDatabase old = new SqlDatabase()
		{
			@Override
			protected Connection connect() throws SQLException
			{
				return new XSQLiteDriver().connect("jdbc:sqlite:" + path, new Properties());
			}

			@Override
			public String getDatabasePath()
			{
				return path;
			}
		};
		Migration[] all = Migrations.MIGRATIONS;
		// Finds the index of the first migration at version 47 or above, so copying that many
		// keeps those up to 46; this needs the list ordered by version, and without any migration
		// at 47 or above the loop runs past the end and throws.
		int v47 = 0;
		while (all[v47].getVersion() < 47)
		{
			v47++;
		}
		old.migrate(Arrays.copyOf(all, v47));
		return old;
	}

	@Test
	public void anOldProjectIsRekeyedByUuidWithItsGridDataAndToken() throws Exception
	{
		SqlDatabase old = v46("v46.db");
		Migration[] all = Migrations.MIGRATIONS;
		// An old-shape row: an integer id, text timestamps, and a purchase token with an
		// 'android:' prefix that the migrated project no longer carries, leaving 'GPA.1'.
		old.execute("insert into project (id, size_x, size_y, created_on, last_modified, purchase_token) values (7, 3, 2, '2020-01-02 03:04:05', '2020-01-02 03:04:05', 'android:GPA.1');");
		byte[] data = {0, 1, 0, 1, 0, 2, 0, 1, 0, 1, 0, 2};
		// The cast to Object passes the array as one blob argument instead of spreading it as
		// varargs.
		old.execute("insert into grid_data (project_id, grid_data) values (7, ?);", (Object) data);
		// The full list is passed, and the project is afterwards found only by its new UUID, with
		// its grid data carried along.
		old.migrate(all);

		List<?> projects = (List<?>) new app.repository.ProjectRepository(old).loadAll().blockingGet();
		assertEquals(1, projects.size());
		Project project = (Project) projects.get(0);
		assertEquals(Integer.valueOf(3), project.sizeX);
		assertEquals("GPA.1", project.purchaseToken);
		GridData grid = (GridData) new app.repository.GridDataDao(old).findById(project.getId()).blockingGet();
		assertArrayEquals(data, grid.data);
		old.close();
	}

	@Test
	public void oldSyncedProjectsEachKeepTheirSyncIdAsKey() throws Exception
	{
		SqlDatabase old = v46("v46synced.db");
		String first = "6f1d2c3b-0000-4000-8000-000000000001";
		String second = "6f1d2c3b-0000-4000-8000-000000000002";
		// Projects that already had a sync_id must come out keyed by that same UUID, both of them,
		// not by fresh ids.
		old.execute("insert into project (id, size_x, size_y, created_on, last_modified, sync_id) values (7, 3, 2, '2020-01-02 03:04:05', '2020-01-02 03:04:05', ?);", first);
		old.execute("insert into project (id, size_x, size_y, created_on, last_modified, sync_id) values (8, 3, 2, '2020-01-02 03:04:05', '2020-01-02 03:04:05', ?);", second);
		byte[] data = new byte[12];
		old.execute("insert into grid_data (project_id, grid_data) values (7, ?);", (Object) data);
		old.execute("insert into grid_data (project_id, grid_data) values (8, ?);", (Object) data);
		old.migrate(Migrations.MIGRATIONS);

		List<?> projects = (List<?>) new app.repository.ProjectRepository(old).loadAll().blockingGet();
		assertEquals(2, projects.size());
		for (Object project : projects)
		{
			String id = String.valueOf(((Project) project).getId());
			assertTrue(id, id.equals(first) || id.equals(second));
		}
		old.close();
	}

	@Test
	public void aFailingStatementFailsItsSaveAndRollsItBack() throws Exception
	{
		UnitOfWork unitOfWork = core().getUnitOfWork();
		Project project = project();
		GridData grid = new GridData(3, 2);
		grid.setProjectId(project.getId());
		// the project table keeps last_modified not null
		project.lastModified = null;
		String transaction = SqlDatabase.transactionName("saveOneComplete");
		// The grid is inserted before the project, so the rollback must also undo a statement that
		// had already succeeded.
		Throwable error = unitOfWork.begin(transaction)
				.andThen(unitOfWork.dao(UserDataSource.class).insert(grid).ignoreElement())
				.andThen(unitOfWork.dao(ImageDataSource.class).insert(project).ignoreElement())
				.andThen(unitOfWork.commit(transaction))
				.blockingGet();
		assertTrue(String.valueOf(error), error instanceof SQLException);
		assertFalse(database().inTransaction());
		// The grid row written before the failure is gone, so the whole save was rolled back.
		assertNull(row("select project_id from grid_data where project_id = ?;", project.getId()));
	}
}
