/*
 * Registers the model adapters of the legacy schema with the holder, then the migrations keyed by
 * database version, and gives DBFlow the database name and the version to reach. The holder passed
 * in must already carry the type converters, as GeneratedDatabaseHolder puts them in place before
 * calling this constructor. An upgrade works through the migration versions above the file's own,
 * up to getDatabaseVersion, lowest first.
 */
package com.raizlabs.android.dbflow.config;

import app.db.ColorTable;
import app.db.FileCacheTable;
import app.db.GridDataTable;
import app.db.PaletteIndexTable;
import app.db.PegboardTable;
import app.db.ProductSetAdapter;
import app.db.ProductTable;
import app.db.ProjectAdapter;
import app.db.ProjectStatsAdapter;
import app.db.SampleAdapter;
import app.db.SampleImageAdapter;
import app.migration2.*;

/**
 * The legacy database "wooltasia_db" and its tables, as the last legacy version left it.
 */
public final class LegacyDatabase_Database extends DatabaseDefinition {

    public LegacyDatabase_Database(DatabaseHolder holder) {
        // The first four adapters are also handed the holder, from which adapters take their type
        // converters; those from FileCacheTable on get only this definition.
        addModelAdapter(new ProjectAdapter(holder, this), holder);
        addModelAdapter(new ProductSetAdapter(holder, this), holder);
        addModelAdapter(new ColorTable(holder, this), holder);
        addModelAdapter(new GridDataTable(holder, this), holder);
        addModelAdapter(new FileCacheTable(this), holder);
        addModelAdapter(new PaletteIndexTable(this), holder);
        addModelAdapter(new PegboardTable(this), holder);
        addModelAdapter(new ProductTable(this), holder);
        addModelAdapter(new ProjectStatsAdapter(this), holder);
        addModelAdapter(new SampleAdapter(this), holder);
        addModelAdapter(new SampleImageAdapter(this), holder);

        // Version 0 seeds the colours of a new file; the others bring an older file up to date,
        // reporting through MigrationProgress.
        addMigration(0, new ColorSeedMigration());
        // The version key decides when a migration runs, so the calls are in ascending order only
        // for reading. Versions with no entry here (1, 4, 7, 22, 25, 40, 42 and 43) pass with no
        // work. A file at version 1 therefore goes straight on to 2, 3 and then 5.
        addMigration(2, new AddPaletteColorColumns());
        addMigration(3, new ProjectProgressMigration());
        addMigration(5, new AddPaletteIdColumn());
        addMigration(6, new PaletteComputedMigration());
        addMigration(8, new ProjectGridDataMigration());
        addMigration(9, new WorkingTypeMigration());
        addMigration(10, new GaugeTableMigration());
        addMigration(11, new ProjectSelectionMigration());
        addMigration(12, new WorkingTypeSetupMigration());
        addMigration(13, new ProjectRowMigration());
        addMigration(14, new FileCacheTableMigration());
        addMigration(15, new AppSettingsMigration());
        addMigration(16, new LegacyProjectGridMigration());
        addMigration(17, new AppSettingsMigration2());
        addMigration(18, new ProjectUnlockedMigration());
        addMigration(19, new PaletteColorMigration());
        addMigration(20, new ProjectStatsTableMigration());
        addMigration(21, new ProjectCraftModeMigration());
        addMigration(23, new CraftModeResetMigration());
        addMigration(24, new ProjectPlateSizeMigration());
        addMigration(26, new ProjectSoftDeleteMigration());
        addMigration(27, new CreatePegboardTable());
        addMigration(28, new AddProjectSyncColumns());
        addMigration(29, new UpdateProjectSyncTimestamp());
        addMigration(30, new AddEditTimestamp());
        addMigration(31, new RenameProjectTable());
        addMigration(32, new ExtractGridData());
        addMigration(33, new MigrateGridDataToColorIndex());
        addMigration(34, new ProjectTableRenameMigration());
        addMigration(35, new MoveProjectFilesMigration());
        addMigration(36, new ProjectModeMigration());
        addMigration(37, new ColorSetIdMigration());
        addMigration(38, new MoveProjectPngFilesMigration());
        addMigration(39, new RenameAndMoveProjectFilesMigration());
        addMigration(41, new GridDataColorIndexMigration());
        addMigration(44, new GridDataPaletteMigration());
        addMigration(45, new GaugeToSampleMigration());
        // A file at version 45 runs 46 through 60: fifteen migrations, from
        // SampleImageTableMigration to FixMissingWorkingType.
        addMigration(46, new SampleImageTableMigration());
        addMigration(47, new ProjectSampleIdMigration());
        addMigration(48, new SampleHandworkTechniqueMigration());
        addMigration(49, new ProductSetMigration());
        addMigration(50, new ProjectSyncEnabledMigration());
        addMigration(51, new ProductSizeMigration());
        addMigration(52, new ProductSetSizeMigration());
        addMigration(53, new ProductSetTypeMigration());
        addMigration(54, new MoveAppSettingsToPreferences());
        addMigration(55, new DropObsoleteTables());
        addMigration(56, new MigrateWorkingType());
        addMigration(57, new AddPurchaseTokenColumn());
        addMigration(58, new RemoveUnfinishedProjects());
        addMigration(59, new FixProgressScale());
        // A migration keyed above 60 would not run until getDatabaseVersion is raised to its key,
        // since upgrades stop at that version.
        addMigration(60, new FixMissingWorkingType());
    }

    @Override
    public String getDatabaseName() {
        // DBFlow opens the database by this name, so a different name would not find the existing
        // data.
        return "wooltasia_db";
    }

    @Override
    public int getDatabaseVersion() {
        // The version of the last legacy migration (FixMissingWorkingType); a file at that
        // version opens without an upgrade.
        return 60;
    }
}
