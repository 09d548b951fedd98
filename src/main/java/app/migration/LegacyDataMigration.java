/*
 * Copies rows from the legacy DBFlow tables into the new SqlDatabase, but only when the legacy
 * database exists. migrate checks for that database, resets the shared MigrationProgress and
 * starts LegacyMigrationActivity on the main thread. It then initialises DBFlow and runs six copy
 * steps in a fixed order. Each step reads one legacy entity with DBFlow's query builder, logs the
 * row count, turns each row into a positional Object[] that matches one insert statement, and runs
 * that statement as a batch. Finally it completes the progress stream and closes DBFlow.
 */
package app.migration;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draveno.wooltasia.common.entity.Color2;
import app.db.GridData2;
import app.db.GridDataTable;
import app.db.Peg;
import app.db.Pegboard;
import app.db.Project2;
import app.db.migration.MigrationHook;
import app.migration2.MigrationProgress;
import app.db.SqlDatabase;
import app.util.DatabaseUtils2;

import com.google.gson.Gson;
import com.draveno.wooltasia.legacy.android.LegacyMigrationActivity;
import com.draveno.wooltasia.legacy.entities.LegacySample;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Migrates the legacy database.
 */
public class LegacyDataMigration extends MigrationHook {

  /**
   * Used to check for the legacy database, to start the migration activity and to initialise
   * DBFlow.
   */
  private Context context;

  /**
   * Creates a new legacy migration hook.
   *
   * @param context android context
   */
  public LegacyDataMigration(Context context) {
    this.context = context;
  }

  /**
   * Copies every legacy color row; with insert or replace, a new row that conflicts with an
   * existing one on a unique constraint replaces it. The name column takes the value returned by
   * the color's properties names holder.
   */
  private void migrateColors(SqlDatabase db) throws SQLException {
    List<Color2> oldColors = SQLite.select()
      .from(Color2.class)
      .queryList();

    Log.d("LegacyMigration",
      String.format(Locale.ENGLISH,
        "found %d legacy colors", oldColors.size()));

    List<Object[]> oldColorsToMigrate = new ArrayList<>();
    for (Color2 oldColor : oldColors) {
      // Values are positional: their order must match the seven columns and placeholders of the
      // insert below, with brand first and name last.
      oldColorsToMigrate.add(new Object[]{
        oldColor.brand,
        oldColor.colorId,
        oldColor.colorInt,
        oldColor.colorHex,
        oldColor.setId,
        oldColor.articleId,
        oldColor.properties.names.get(),
      });
    }

    // executeBatch runs the statement once per array; the statement behind its result is closed
    // before the next step starts.
    db.executeBatch(
      LegacyDataMigration.class,
      "insert or replace into color (brand, color_id, color_int, color_hex, set_id, article_id, name)"
    + "values (?, ?, ?, ?, ?, ?, ?)",
    oldColorsToMigrate).getStatement().close();
  }

  /**
   * Only the id and project id are selected, from rows whose grid data, id and project id are all
   * non-null; the blob itself is fetched separately below.
   */
  private void migrateGridData(SqlDatabase db) throws SQLException {
    List<GridData2> oldGrids = SQLite.select(
      GridDataTable.ID, GridDataTable.PROJECT_ID)
      .from(GridData2.class)
      .where(GridDataTable.GRID_DATA.isNotNull())
      .and(GridDataTable.ID.isNotNull())
      .and(GridDataTable.PROJECT_ID.isNotNull())
      .queryList();

    Log.d("LegacyMigration",
      String.format(Locale.ENGLISH,
        "found %d legacy grid data", oldGrids.size()));

    List<Object[]> paletteIndices = new ArrayList<>();
    for (GridData2 oldGridData : oldGrids) {
      // Each blob is read straight from the legacy wooltasia_db database by table, column and row
      // id, so n grid rows mean n separate reads.
      byte[] oldBlob = DatabaseUtils2.readBlob(
        FlowManager.getWritableDatabase("wooltasia_db"), "grid_data", "grid_data", oldGridData.id);
      paletteIndices.add(new Object[]{
        oldGridData.id, oldGridData.projectId, oldBlob
      });
    }
    // Unlike the other steps, insert or ignore keeps any grid row already in the new database
    // instead of overwriting it.
    db.executeBatch(LegacyDataMigration.class, "insert or ignore into grid_data (id, project_id, grid_data) values (?, ?, ?);", paletteIndices).getStatement().close();
  }

  /**
   * Copies legacy Peg rows into palette_index, mapping id, x, label and weight, in that order,
   * onto project_id, color_index, color_id and amount_total.
   */
  private void migratePaletteIndices(SqlDatabase db) throws SQLException {
    List<Peg> oldPaletteIndices = SQLite.select()
      .from(Peg.class)
      .queryList();

    Log.d("LegacyMigration",
      String.format(Locale.ENGLISH,
        "found %d legacy palette indices", oldPaletteIndices.size()));

    List<Object[]> paletteIndices = new ArrayList<>();
    for (Peg oldColor : oldPaletteIndices) {
      paletteIndices.add(new Object[]{
        oldColor.id,
        oldColor.x,
        oldColor.label,
        oldColor.weight
      });
    }

    db.executeBatch(
    LegacyDataMigration.class,
    "insert or replace into palette_index "
    + "(project_id, color_index, color_id, amount_total) "
    + "values (?, ?, ?, ?)",
    paletteIndices).getStatement().close();
  }

  /**
   * Migrates pegboard objects.
   */
  private void migratePegboards(SqlDatabase db) throws SQLException {
    List<Pegboard> oldPegboards = SQLite.select()
      .from(Pegboard.class)
      .queryList();

    Log.d("LegacyMigration",
      String.format(Locale.ENGLISH,
        "found %d legacy pegboards", oldPegboards.size()));

    List<Object[]> pegboards = new ArrayList<>();
    // Each pegboard keeps its id; pegsX and pegsY become size_x and size_y.
    for (Pegboard pegboard : oldPegboards) {
      pegboards.add(new Object[]{
        pegboard.id,
        pegboard.pegsX,
        pegboard.pegsY,
        pegboard.brand,
      });
    }

    db.executeBatch(LegacyDataMigration.class, "insert or replace into pegboard (id, size_x, size_y, brand) values (?, ?, ?, ?)", pegboards).getStatement().close();
  }

  /**
   * Copies each legacy project as 26 positional values. The array below and the column list of the
   * insert must keep the same order and length, or values land in the wrong columns.
   */
  private void migrateProjects(SqlDatabase db) throws SQLException {
    List<Project2> oldProjects = SQLite.select()
      .from(Project2.class)
      .queryList();

    Log.d("LegacyMigration",
      String.format(Locale.ENGLISH,
        "found %d legacy projects", oldProjects.size()));

    // One Gson instance serialises each project's working type to a JSON string; a null working
    // type becomes the text null.
    Gson gson = new Gson();

    List<Object[]> projects = new ArrayList<>();
    for (Project2 oldGrid : oldProjects) {
      // A missing craft mode is stored as SQL NULL instead of calling id() on it.
      projects.add(new Object[]{
        oldGrid.id,
        oldGrid.sizeX,
        oldGrid.sizeY,
        oldGrid.formatX,
        oldGrid.formatY,
        oldGrid.sampleX,
        oldGrid.sampleY,
        oldGrid.plateSizeX,
        oldGrid.plateSizeY,
        oldGrid.projectStatus,
        oldGrid.projectMode,
        oldGrid.selectionX,
        oldGrid.selectionY,
        oldGrid.archived,
        // Already a fraction: the legacy migration FixProgressScale (version 59) rescaled it.
        oldGrid.progress,
        oldGrid.flipX,
        oldGrid.flipY,
        gson.toJson(oldGrid.workingType),
        oldGrid.craftMode != null ? oldGrid.craftMode.id() : null,
        oldGrid.projectUnlocked,
        oldGrid.accessToken,
        oldGrid.editToken,
        oldGrid.lastSyncTimestamp,
        oldGrid.lastEditTimestamp,
        oldGrid.sampleId,
        oldGrid.name,
      });
    }

    db.executeBatch(
      LegacyDataMigration.class,
      "insert or replace into project "
      + "(id, size_x, size_y, format_x, format_y, sample_x, sample_y, plate_size_x, plate_size_y, project_status, project_mode, "
      + "selection_x, selection_y, archived, progress, "
      + "flip_x, flip_y, working_type, craft_mode, "
      + "project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, "
      + "sample_id, name) "
      + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
      projects).getStatement().close();
  }

  /**
   * Migrates cached samples.
   *
   * @param db database instance
   * @throws SQLException SQL exception
   */
  private void migrateSamples(SqlDatabase db) throws SQLException {
    List<LegacySample> oldSamples = SQLite.select()
      .from(LegacySample.class)
      .queryList();

    Log.d("LegacyMigration",
      String.format(Locale.ENGLISH,
        "found %d legacy samples", oldSamples.size()));

    List<Object[]> samples = new ArrayList<>();
    for (LegacySample oldSample : oldSamples) {
      // A legacy width or height of 0 is replaced by 10; for example, sizeX 0 and sizeY 12 are
      // stored as 10 and 12. handworkTechnique fills the sample_method column.
      samples.add(new Object[]{
        oldSample.id,
        oldSample.sampleX,
        oldSample.sampleY,
        oldSample.sizeX == 0 ? 10f : oldSample.sizeX,
        oldSample.sizeY == 0 ? 10f : oldSample.sizeY,
        oldSample.weight,
        oldSample.needle,
        oldSample.needleBrand,
        oldSample.brand,
        oldSample.shop,
        oldSample.price,
        oldSample.woolName,
        oldSample.woolArea,
        oldSample.woolColor,
        oldSample.woolColorId,
        oldSample.woolNumYarns,
        oldSample.woolRunLength,
        oldSample.woolRunWeight,
        oldSample.handworkTechnique
      });
    }
    // The 19 placeholders line up one to one with the 19 values built above.
    db.executeBatch(
      LegacyDataMigration.class,
      "insert or replace into sample"
      + " (id, sample_x, sample_y, size_x, size_y, weight, needle, needle_brand,"
      + " brand, shop, price, wool_name, wool_area, wool_color, wool_color_id,"
      + " wool_num_yarns, wool_run_length, wool_run_weight, sample_method)"
      + " values "
      + "(?, ?, ?, ?, ?, "
      + "?, ?, ?, ?, ?, "
      + "?, ?, ?, ?, ?, "
      + "?, ?, ?, ?)",
      samples).getStatement().close();
  }

  /**
   * Opens the migration activity.
   */
  private void openMigrationActivity() {
    Intent launch = new Intent(context, LegacyMigrationActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity, such
    // as an application context.
    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(launch);
  }

  /**
   * If the legacy database is absent, this returns at once, with no progress reset and no activity
   * started. Otherwise the copy runs on the calling thread while the activity launch is scheduled
   * on the main thread, without waiting for it. An SQLException from any step propagates, so the
   * later steps, the completion signal and FlowManager.close are all skipped.
   */
  @Override
  public void migrate(SqlDatabase db) throws SQLException {
    if (!DatabaseUtils2.isDatabaseCreated(context)) {
      Log.d("LegacyMigrationHook", "legacy database does not exist");
      return;
    }

    Log.d("LegacyMigrationHook", "legacy database found.");
    Log.d("LegacyMigrationHook", "migration required.");

    // reset migration progress
    MigrationProgress.reset();

    // open migration activity
    Completable.fromAction(this::openMigrationActivity)
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe();

    // DBFlow has to be initialised before the steps' SQLite.select queries can read the legacy
    // tables.
    FlowManager.init(context);

    // migrate pegboards
    migratePegboards(db);

    // migrate colors
    migrateColors(db);

    // migrate samples
    migrateSamples(db);

    // migrate projects
    migrateProjects(db);

    // migrate grids
    migrateGridData(db);

    // migrate palette indices
    migratePaletteIndices(db);

    // report completion
    MigrationProgress.running.set(true);
    // Completes the shared messages stream, so its subscribers learn that all six steps have
    // finished.
    MigrationProgress.messages.onComplete();

    FlowManager.close();
  }
}
