/*
 * Recovers grid data for projects that have none in the new database. It copies grid rows from the
 * legacy DBFlow store, then deletes any project that still has no grid data. migrate first counts
 * such projects and stops if the count is zero or cannot be read. Otherwise it resets
 * MigrationProgress, starts LegacyMigrationActivity on the main thread, wraps the copy in DBFlow
 * init and close, and completes the progress stream.
 */
package app.migration;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.db.GridData2;
import app.db.GridDataTable;
import app.db.migration.MigrationHook;
import app.log.AppLogger;
import app.migration2.MigrationProgress;
import app.db.SqlDatabase;
import app.util.DatabaseUtils2;

import com.draveno.wooltasia.legacy.android.LegacyMigrationActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Recovers legacy grid files.
 */
public class LegacyGridMigration extends MigrationHook {

  // android UI context
  private Context context;

  /**
   * Creates a new legacy migration hook.
   *
   * @param context android context
   */
  public LegacyGridMigration(Context context) {
    this.context = context;
  }

  /**
   * Migrates legacy grid data entities and removes projects without grid data.
   */
  private void migrateGrids(SqlDatabase db) throws SQLException {
    // Blobs are left out of this query and read from the legacy file one row id at a time.
    List<GridData2> oldGrids = SQLite.select(
      GridDataTable.ID, GridDataTable.PROJECT_ID)
      .from(GridData2.class)
      .where(GridDataTable.GRID_DATA.isNotNull())
      .and(GridDataTable.ID.isNotNull())
      .and(GridDataTable.PROJECT_ID.isNotNull())
      .queryList();

    Log.d("LegacyMigration", String.format(Locale.ENGLISH,
      "found %d legacy grid data", oldGrids.size()));

    List<Object[]> paletteIndices = new ArrayList<>();
    for (GridData2 oldGridData : oldGrids) {
      byte[] oldBlob = DatabaseUtils2.readBlob(
        FlowManager.getWritableDatabase("wooltasia_db"), "grid_data", "grid_data", oldGridData.id);
      paletteIndices.add(new Object[]{
        oldGridData.id, oldGridData.projectId, oldBlob
      });
    }
    // insert or ignore leaves existing grid rows untouched and adds only the missing ones.
    db.executeBatch(LegacyGridMigration.class, "insert or ignore into grid_data (id, project_id, grid_data) values (?, ?, ?);", paletteIndices).getStatement().close();
    // Runs after the insert so that recovered projects survive. For example, with projects 1, 2
    // and 3 and grid data afterwards only for 1 and 3, project 2 is deleted.
    db.execute("delete from project where id not in (select project_id from grid_data);");
  }

  /**
   * Opens the migration activity.
   */
  private void openMigrationActivity() {
    Intent launch = new Intent(context, LegacyMigrationActivity.class);
    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(launch);
  }

  /**
   * Unlike the full legacy migration, this does not check that the legacy database exists; it
   * proceeds whenever projects lack grid data.
   */
  @Override
  public void migrate(SqlDatabase db) throws SQLException {
    Log.d("LegacyMigrationHook", "legacy files to recover found.");
    Log.d("LegacyMigrationHook", "recovery available.");

    {
      // The statement is closed on every path out of this block.
      ResultSet rs = db.query("select count(*) as count from project where project.id not in (select project_id from grid_data);");
      if (!rs.next()) {
        rs.getStatement().close();
        return;
      }
      // A count of 0 means nothing to recover, so progress, the activity and DBFlow are left
      // untouched.
      if (rs.getInt("count") == 0) {
        AppLogger.logDebug("LegacyMigrationHook", "no projects with missing grid data found.");
        rs.getStatement().close();
        return;
      }
      rs.getStatement().close();
    }

    // reset migration progress
    MigrationProgress.reset();

    // open migration activity
    Completable.fromAction(this::openMigrationActivity)
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe();

    FlowManager.init(context);

    // migrate grids
    migrateGrids(db);

    // report completion
    MigrationProgress.running.set(true);
    MigrationProgress.messages.onComplete();

    FlowManager.close();
  }
}
