/*
 * Maps Project2 objects to the `project` SQLite table for DBFlow. The static properties name each
 * column for queries, the SQL strings fix the column and placeholder order, and the bind methods
 * fill those placeholders from model fields in that same order. setValuesFromCursor reads a row
 * back into a model. Boolean, technique and craft-mode columns pass through type converters: two
 * come from the database holder in the constructor and one is built here. The static converted
 * properties reach them by looking up the registered adapter instance.
 */
package app.db;

import com.draveno.wooltasia.common.CraftMode;
import com.draveno.wooltasia.legacy.core.LegacyAndroidValtanexTechnique;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import typeconverter.CraftModeConverter;
import typeconverter.LegacyTechniqueConverter;

public final class ProjectAdapter extends ModelAdapter<Project2> {
    public static final Property ID = new Property(Project2.class, "id");
    /**
     * Converted properties fetch their converter lazily from the adapter instance FlowManager
     * holds for the model class. These static fields are initialised before any adapter is
     * constructed, and the converters are instance fields.
     */
    public static final TypeConvertedProperty ARCHIVED = new TypeConvertedProperty(Project2.class, "archived", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class modelClass) {
            return ((ProjectAdapter) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
    });
    public static final Property NAME = new Property(Project2.class, "name");
    public static final Property SAMPLE_X = new Property(Project2.class, "sample_x");
    public static final Property SAMPLE_Y = new Property(Project2.class, "sample_y");
    public static final Property SIZE_X = new Property(Project2.class, "size_x");
    public static final Property SIZE_Y = new Property(Project2.class, "size_y");
    public static final Property FORMAT_X = new Property(Project2.class, "format_x");
    public static final Property FORMAT_Y = new Property(Project2.class, "format_y");
    public static final Property PROGRESS = new Property(Project2.class, "progress");
    public static final Property SELECTION_X = new Property(Project2.class, "selection_x");
    public static final Property SELECTION_Y = new Property(Project2.class, "selection_y");
    public static final Property FLIP_X = new Property(Project2.class, "flip_x");
    public static final Property FLIP_Y = new Property(Project2.class, "flip_y");
    public static final TypeConvertedProperty WORKING_TYPE = new TypeConvertedProperty(Project2.class, "working_type", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class modelClass) {
            return ((ProjectAdapter) FlowManager.getInstanceAdapter(modelClass)).legacyTechniqueConverter;
        }
    });
    public static final TypeConvertedProperty CRAFT_MODE = new TypeConvertedProperty(Project2.class, "craft_mode", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class modelClass) {
            return ((ProjectAdapter) FlowManager.getInstanceAdapter(modelClass)).craftModeConverter;
        }
    });
    public static final TypeConvertedProperty PROJECT_UNLOCKED = new TypeConvertedProperty(Project2.class, "project_unlocked", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class modelClass) {
            return ((ProjectAdapter) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
    });
    public static final Property PURCHASE_TOKEN = new Property(Project2.class, "purchase_token");
    public static final Property PLATE_SIZE_X = new Property(Project2.class, "plate_size_x");
    public static final Property PLATE_SIZE_Y = new Property(Project2.class, "plate_size_y");
    public static final Property PROJECT_STATUS = new Property(Project2.class, "project_status");
    public static final Property PROJECT_MODE = new Property(Project2.class, "project_mode");
    public static final Property ACCESS_TOKEN = new Property(Project2.class, "access_token");
    public static final Property EDIT_TOKEN = new Property(Project2.class, "edit_token");
    public static final Property LAST_SYNC_TIMESTAMP = new Property(Project2.class, "last_sync_timestamp");
    public static final Property LAST_EDIT_TIMESTAMP = new Property(Project2.class, "last_edit_timestamp");
    public static final TypeConvertedProperty SYNC_ENABLED = new TypeConvertedProperty(Project2.class, "sync_enabled", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class modelClass) {
            return ((ProjectAdapter) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
    });
    public static final Property SAMPLE_ID = new Property(Project2.class, "sample_id");
    /**
     * Listed in the same order as the columns in the CREATE and compiled INSERT statements. When
     * adding a column, keep this list, the SQL strings and every bind index in step.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            ID,
            ARCHIVED,
            NAME,
            SAMPLE_X,
            SAMPLE_Y,
            SIZE_X,
            SIZE_Y,
            FORMAT_X,
            FORMAT_Y,
            PROGRESS,
            SELECTION_X,
            SELECTION_Y,
            FLIP_X,
            FLIP_Y,
            WORKING_TYPE,
            CRAFT_MODE,
            PROJECT_UNLOCKED,
            PURCHASE_TOKEN,
            PLATE_SIZE_X,
            PLATE_SIZE_Y,
            PROJECT_STATUS,
            PROJECT_MODE,
            ACCESS_TOKEN,
            EDIT_TOKEN,
            LAST_SYNC_TIMESTAMP,
            LAST_EDIT_TIMESTAMP,
            SYNC_ENABLED,
            SAMPLE_ID
    };
    /**
     * Built directly here, unlike the other two converters, which the constructor takes from the
     * database holder's registry.
     */
    private final CraftModeConverter craftModeConverter = new CraftModeConverter();
    private final LegacyTechniqueConverter legacyTechniqueConverter;
    private final BooleanConverter booleanConverter;

    public ProjectAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The casts assume the holder registered exactly these converter classes for
        // LegacyAndroidValtanexTechnique and Boolean; any other registered class makes
        // construction throw ClassCastException.
        legacyTechniqueConverter = (LegacyTechniqueConverter) databaseHolder.getTypeConverterForClass(LegacyAndroidValtanexTechnique.class);
        booleanConverter = (BooleanConverter) databaseHolder.getTypeConverterForClass(Boolean.class);
    }

    /**
     * Never null because id is a primitive int; a model that has not been saved yet reports 0.
     */
    @Override
    public Number getAutoIncrementingId(Project2 model) {
        return getIdValue(model);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Insert that carries an explicit id: 28 columns and 28 placeholders, filled by
        // bindToStatement through bindInsertWithIdValues.
        return "INSERT INTO `project`(`id`,`archived`,`name`,`sample_x`,`sample_y`,`size_x`,`size_y`,`format_x`,`format_y`,`progress`,`selection_x`,`selection_y`,`flip_x`,`flip_y`,`working_type`,`craft_mode`,`project_unlocked`,`purchase_token`,`plate_size_x`,`plate_size_y`,`project_status`,`project_mode`,`access_token`,`edit_token`,`last_sync_timestamp`,`last_edit_timestamp`,`sync_enabled`,`sample_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Floats are stored as REAL and flags, enums and timestamps as INTEGER. Only id carries a
        // constraint, so the other columns accept NULL, although the binders write 0 rather than
        // NULL to every numeric column.
        return "CREATE TABLE IF NOT EXISTS `project`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `archived` INTEGER, `name` TEXT, `sample_x` REAL, `sample_y` REAL, `size_x` INTEGER, `size_y` INTEGER, `format_x` INTEGER, `format_y` INTEGER, `progress` REAL, `selection_x` INTEGER, `selection_y` INTEGER, `flip_x` INTEGER, `flip_y` INTEGER, `working_type` TEXT, `craft_mode` INTEGER, `project_unlocked` INTEGER, `purchase_token` TEXT, `plate_size_x` INTEGER, `plate_size_y` INTEGER, `project_status` INTEGER, `project_mode` INTEGER, `access_token` TEXT, `edit_token` TEXT, `last_sync_timestamp` INTEGER, `last_edit_timestamp` INTEGER, `sync_enabled` INTEGER, `sample_id` INTEGER)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is filled by bindIdValue at index 1.
        return "DELETE FROM `project` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite's AUTOINCREMENT picks it. It has 27 placeholders, filled by
        // bindValuesAtOffset with startBindIndex 0, which gives indices 1 through 27.
        return "INSERT INTO `project`(`archived`,`name`,`sample_x`,`sample_y`,`size_x`,`size_y`,`format_x`,`format_y`,`progress`,`selection_x`,`selection_y`,`flip_x`,`flip_y`,`working_type`,`craft_mode`,`project_unlocked`,`purchase_token`,`plate_size_x`,`plate_size_y`,`project_status`,`project_mode`,`access_token`,`edit_token`,`last_sync_timestamp`,`last_edit_timestamp`,`sync_enabled`,`sample_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // There are 28 SET placeholders plus the WHERE id, 29 in all. bindUpdateValues binds
        // model.id at both 1 and 29, so the row keeps its own id.
        return "UPDATE `project` SET `id`=?,`archived`=?,`name`=?,`sample_x`=?,`sample_y`=?,`size_x`=?,`size_y`=?,`format_x`=?,`format_y`=?,`progress`=?,`selection_x`=?,`selection_y`=?,`flip_x`=?,`flip_y`=?,`working_type`=?,`craft_mode`=?,`project_unlocked`=?,`purchase_token`=?,`plate_size_x`=?,`plate_size_y`=?,`project_status`=?,`project_mode`=?,`access_token`=?,`edit_token`=?,`last_sync_timestamp`=?,`last_edit_timestamp`=?,`sync_enabled`=?,`sample_id`=? WHERE `id`=?";
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement stmt, Project2 model) {
        bindIdValue(stmt, model);
    }

    /**
     * startBindIndex shifts every column: 0 for the plain insert statement, and 1 when id already
     * occupies index 1.
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement stmt, Project2 model, int startBindIndex) {
        bindValuesAtOffset(stmt, model, startBindIndex);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement stmt, Project2 model) {
        bindUpdateValues(stmt, model);
    }

    @Override
    public final String getTableName() {
        return "`project`";
    }

    /**
     * Goes through checkExistence, so a model with id 0 or below is reported as absent without
     * touching the database.
     */
    @Override
    public boolean exists(Project2 model, DatabaseWrapper database) {
        return checkExistence(model, database);
    }

    @Override
    public final Class getModelClass() {
        return Project2.class;
    }

    /**
     * Receives the id the database assigned and narrows it to int through setIdValue.
     */
    @Override
    public void updateAutoIncrement(Project2 model, Number id) {
        setIdValue(model, id);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Project2 model) {
        return createPrimaryConditionGroup(model);
    }

    public final void bindIdValue(DatabaseStatement stmt, Project2 model) {
        // Index 1 matches the only placeholder in the delete statement.
        stmt.bindLong(1, model.id);
    }

    /**
     * Binds the 27 non-id columns at startBindIndex+1 through startBindIndex+27. Nullable numeric
     * and converted fields are written as 0 when null, not as SQL NULL. String fields and
     * workingType keep NULL through bindStringOrNull.
     */
    public final void bindValuesAtOffset(DatabaseStatement stmt, Project2 model, int startBindIndex) {
        Boolean archived = model.archived;
        // Example: a null archived skips the converter and binds 0. A non-null one binds the
        // Integer the converter returns, and a null result from the converter also falls back to
        // 0.
        Integer archivedInt = archived != null ? this.booleanConverter.getDBValue(archived) : null;
        if (archivedInt != null) {
            stmt.bindNumber(startBindIndex + 1, archivedInt);
        } else {
            stmt.bindLong(startBindIndex + 1, 0);
        }

        stmt.bindStringOrNull(startBindIndex + 2, model.name);
        // Float fields widen to double for binding into the REAL columns.
        stmt.bindDouble(startBindIndex + 3, model.sampleX);
        stmt.bindDouble(startBindIndex + 4, model.sampleY);
        stmt.bindLong(startBindIndex + 5, model.sizeX);
        stmt.bindLong(startBindIndex + 6, model.sizeY);
        stmt.bindLong(startBindIndex + 7, model.formatX);
        stmt.bindLong(startBindIndex + 8, model.formatY);
        stmt.bindDouble(startBindIndex + 9, model.progress);
        Integer selectionX = model.selectionX;
        if (selectionX != null) {
            stmt.bindNumber(startBindIndex + 10, selectionX);
        } else {
            stmt.bindLong(startBindIndex + 10, 0);
        }

        Integer selectionY = model.selectionY;
        if (selectionY != null) {
            stmt.bindNumber(startBindIndex + 11, selectionY);
        } else {
            stmt.bindLong(startBindIndex + 11, 0);
        }

        // Primitive flags have no null case: true binds 1 and false binds 0, and
        // setValuesFromCursor reads them back with getBoolean.
        stmt.bindLong(startBindIndex + 12, (long) (model.flipX ? 1 : 0));
        stmt.bindLong(startBindIndex + 13, (long) (model.flipY ? 1 : 0));
        LegacyAndroidValtanexTechnique workingType = model.workingType;
        // The only converted column that keeps SQL NULL for a null field, because it is bound as a
        // string.
        stmt.bindStringOrNull(startBindIndex + 14, workingType != null ? this.legacyTechniqueConverter.getDBValue(workingType) : null);
        CraftMode craftMode = model.craftMode;
        Integer craftModeInt = craftMode != null ? this.craftModeConverter.getDBValue(craftMode) : null;
        if (craftModeInt != null) {
            stmt.bindNumber(startBindIndex + 15, craftModeInt);
        } else {
            stmt.bindLong(startBindIndex + 15, 0);
        }

        Boolean projectUnlocked = model.projectUnlocked;
        Integer projectUnlockedInt = projectUnlocked != null ? this.booleanConverter.getDBValue(projectUnlocked) : null;
        if (projectUnlockedInt != null) {
            stmt.bindNumber(startBindIndex + 16, projectUnlockedInt);
        } else {
            stmt.bindLong(startBindIndex + 16, 0);
        }

        stmt.bindStringOrNull(startBindIndex + 17, model.purchaseToken);
        stmt.bindLong(startBindIndex + 18, model.plateSizeX);
        stmt.bindLong(startBindIndex + 19, model.plateSizeY);
        stmt.bindLong(startBindIndex + 20, model.projectStatus);
        stmt.bindLong(startBindIndex + 21, model.projectMode);
        stmt.bindStringOrNull(startBindIndex + 22, model.accessToken);
        stmt.bindStringOrNull(startBindIndex + 23, model.editToken);
        // Null timestamps are stored as 0, and setValuesFromCursor reads them back with a 0L
        // default, so a null here reloads as 0 rather than null.
        Long lastSyncTimestamp = model.lastSyncTimestamp;
        if (lastSyncTimestamp != null) {
            stmt.bindNumber(startBindIndex + 24, lastSyncTimestamp);
        } else {
            stmt.bindLong(startBindIndex + 24, 0);
        }

        Long lastEditTimestamp = model.lastEditTimestamp;
        if (lastEditTimestamp != null) {
            stmt.bindNumber(startBindIndex + 25, lastEditTimestamp);
        } else {
            stmt.bindLong(startBindIndex + 25, 0);
        }

        Boolean syncEnabled = model.syncEnabled;
        Integer syncEnabledInt = syncEnabled != null ? this.booleanConverter.getDBValue(syncEnabled) : null;
        if (syncEnabledInt != null) {
            stmt.bindNumber(startBindIndex + 26, syncEnabledInt);
        } else {
            stmt.bindLong(startBindIndex + 26, 0);
        }

        Integer sampleId = model.sampleId;
        if (sampleId != null) {
            stmt.bindNumber(startBindIndex + 27, sampleId);
        } else {
            stmt.bindLong(startBindIndex + 27, 0);
        }

    }

    /**
     * Offset 1 moves the other columns to indices 2 through 28, matching the compiled statement
     * where id comes first. Example: archived lands at 1+1=2 and sampleId at 1+27=28.
     */
    public final void bindInsertWithIdValues(DatabaseStatement stmt, Project2 model) {
        stmt.bindLong(1, model.id);
        bindValuesAtOffset(stmt, model, 1);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Project2 model) {
        setValuesFromCursor(cursor, model);
    }

    public final void bindUpdateValues(DatabaseStatement stmt, Project2 model) {
        // Fills SET `id`=?, so the update rewrites id with the same value it matches on.
        stmt.bindLong(1, model.id);
        Boolean archived = model.archived;
        Integer archivedInt = archived != null
                ? this.booleanConverter.getDBValue(archived) : null;
        if (archivedInt != null) {
            stmt.bindNumber(2, archivedInt);
        } else {
            stmt.bindLong(2, 0);
        }

        stmt.bindStringOrNull(3, model.name);
        stmt.bindDouble(4, model.sampleX);
        stmt.bindDouble(5, model.sampleY);
        stmt.bindLong(6, model.sizeX);
        stmt.bindLong(7, model.sizeY);
        stmt.bindLong(8, model.formatX);
        stmt.bindLong(9, model.formatY);
        stmt.bindDouble(10, model.progress);
        // The same local is reused for selectionX and then selectionY; each is null-checked and
        // bound on its own.
        Integer count = model.selectionX;
        if (count != null) {
            stmt.bindNumber(11, count);
        } else {
            stmt.bindLong(11, 0);
        }

        count = model.selectionY;
        if (count != null) {
            stmt.bindNumber(12, count);
        } else {
            stmt.bindLong(12, 0);
        }

        stmt.bindLong(13, (long) (model.flipX ? 1 : 0));
        stmt.bindLong(14, (long) (model.flipY ? 1 : 0));
        LegacyAndroidValtanexTechnique workingType = model.workingType;
        stmt.bindStringOrNull(15, workingType != null ? this.legacyTechniqueConverter.getDBValue(workingType) : null);
        CraftMode craftMode = model.craftMode;
        Integer craftModeInt = craftMode != null ? this.craftModeConverter.getDBValue(craftMode) : null;
        if (craftModeInt != null) {
            stmt.bindNumber(16, craftModeInt);
        } else {
            stmt.bindLong(16, 0);
        }

        Boolean projectUnlocked = model.projectUnlocked;
        Integer projectUnlockedInt = projectUnlocked != null ? this.booleanConverter.getDBValue(projectUnlocked) : null;
        if (projectUnlockedInt != null) {
            stmt.bindNumber(17, projectUnlockedInt);
        } else {
            stmt.bindLong(17, 0);
        }

        stmt.bindStringOrNull(18, model.purchaseToken);
        stmt.bindLong(19, model.plateSizeX);
        stmt.bindLong(20, model.plateSizeY);
        stmt.bindLong(21, model.projectStatus);
        stmt.bindLong(22, model.projectMode);
        stmt.bindStringOrNull(23, model.accessToken);
        stmt.bindStringOrNull(24, model.editToken);
        Long lastSyncTimestamp = model.lastSyncTimestamp;
        if (lastSyncTimestamp != null) {
            stmt.bindNumber(25, lastSyncTimestamp);
        } else {
            stmt.bindLong(25, 0);
        }

        Long lastEditTimestamp = model.lastEditTimestamp;
        if (lastEditTimestamp != null) {
            stmt.bindNumber(26, lastEditTimestamp);
        } else {
            stmt.bindLong(26, 0);
        }

        Boolean syncEnabled = model.syncEnabled;
        Integer syncEnabledInt = syncEnabled != null ? this.booleanConverter.getDBValue(syncEnabled) : null;
        if (syncEnabledInt != null){
            stmt.bindNumber(27, syncEnabledInt);
        } else {
            stmt.bindLong(27, 0);
        }

        Integer sampleId = model.sampleId;
        if (sampleId != null) {
            stmt.bindNumber(28, sampleId);
        } else {
            stmt.bindLong(28, 0);
        }

        // Index 29 is the WHERE `id`=? placeholder. A model whose id matches no row updates
        // nothing.
        stmt.bindLong(29, model.id);
    }

    public final boolean checkExistence(Project2 model, DatabaseWrapper database) {
        // Ids of 0 or below are treated as not saved, and no query runs for them, since 0 is what
        // an unsaved model's int field holds. Otherwise it counts the rows matching
        // createPrimaryConditionGroup and reports whether any exist.
        return model.id > 0 && SQLite.selectCountOf()
                .from(Project2.class)
                .where(createPrimaryConditionGroup(model))
                .hasData(database);
    }

    public final Number getIdValue(Project2 model) {
        return model.id;
    }

    /**
     * Used with the compiled statement that includes id, so the model's current id is written
     * as-is.
     */
    @Override
    public void bindToStatement(DatabaseStatement stmt, Project2 model) {
        bindInsertWithIdValues(stmt, model);
    }

    /**
     * The primary key is the single id column, so the group holds just id = model.id.
     * checkExistence and getPrimaryConditionClause both build on it.
     */
    public final OperatorGroup createPrimaryConditionGroup(Project2 model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.id));
        return clause;
    }

    public final void setValuesFromCursor(FlowCursor cursor, Project2 model) {
        // A missing or NULL id column yields 0 instead of throwing.
        model.id = cursor.getIntOrDefault("id");
        int columnIndex = cursor.getColumnIndex("archived");
        // Passed to the converters when a column is missing or NULL, mirroring how the binders
        // store null as 0.
        int zeroInt = 0;
        // getColumnIndex returns -1 when the cursor lacks the column, so rows from partial
        // projections still load. Both that case and NULL go through the converter with 0.
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.archived = this.booleanConverter.getModelValue(cursor.getInt(columnIndex));
        } else {
            model.archived = this.booleanConverter.getModelValue(zeroInt);
        }

        model.name = cursor.getStringOrDefault("name");
        model.sampleX = cursor.getFloatOrDefault("sample_x");
        model.sampleY = cursor.getFloatOrDefault("sample_y");
        model.sizeX = cursor.getIntOrDefault("size_x");
        model.sizeY = cursor.getIntOrDefault("size_y");
        model.formatX = cursor.getIntOrDefault("format_x");
        model.formatY = cursor.getIntOrDefault("format_y");
        model.progress = cursor.getFloatOrDefault("progress");
        // With 0 as the default, a NULL or missing selection reloads as 0, never null, matching
        // what the binder wrote for a null field.
        model.selectionX = cursor.getIntOrDefault("selection_x", zeroInt);
        model.selectionY = cursor.getIntOrDefault("selection_y", zeroInt);
        columnIndex = cursor.getColumnIndex("flip_x");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            // A stored 1 reads back as true; a missing or NULL column gives false.
            model.flipX = cursor.getBoolean(columnIndex);
        } else {
            model.flipX = false;
        }

        columnIndex = cursor.getColumnIndex("flip_y");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.flipY = cursor.getBoolean(columnIndex);
        } else {
            model.flipY = false;
        }

        columnIndex = cursor.getColumnIndex("working_type");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.workingType = this.legacyTechniqueConverter.getModelValue(cursor.getString(columnIndex));
        } else {
            // Unlike the integer-backed converters, a missing or NULL working type is passed to
            // the converter as null, so the field gets whatever the converter returns for null.
            model.workingType = this.legacyTechniqueConverter.getModelValue(null);
        }

        columnIndex = cursor.getColumnIndex("craft_mode");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.craftMode = this.craftModeConverter.getModelValue(cursor.getInt(columnIndex));
        } else {
            model.craftMode = this.craftModeConverter.getModelValue(zeroInt);
        }

        columnIndex = cursor.getColumnIndex("project_unlocked");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.projectUnlocked = this.booleanConverter.getModelValue(cursor.getInt(columnIndex));
        } else {
            model.projectUnlocked = this.booleanConverter.getModelValue(zeroInt);
        }

        model.purchaseToken = cursor.getStringOrDefault("purchase_token");
        model.plateSizeX = cursor.getIntOrDefault("plate_size_x");
        model.plateSizeY = cursor.getIntOrDefault("plate_size_y");
        model.projectStatus = cursor.getIntOrDefault("project_status");
        model.projectMode = cursor.getIntOrDefault("project_mode");
        model.accessToken = cursor.getStringOrDefault("access_token");
        model.editToken = cursor.getStringOrDefault("edit_token");
        // The 0L default turns a NULL or missing timestamp into 0 rather than null.
        model.lastSyncTimestamp = cursor.getLongOrDefault("last_sync_timestamp", 0L);
        model.lastEditTimestamp = cursor.getLongOrDefault("last_edit_timestamp", 0L);

        columnIndex = cursor.getColumnIndex("sync_enabled");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.syncEnabled = this.booleanConverter.getModelValue(cursor.getInt(columnIndex));
        } else {
            model.syncEnabled = this.booleanConverter.getModelValue(zeroInt);
        }
        // sampleId is read like the selections: NULL or missing becomes 0.
        model.sampleId = cursor.getIntOrDefault("sample_id", zeroInt);
    }

    @Override
    public final Project2 newInstance() {
        return new Project2();
    }

    public final void setIdValue(Project2 model, Number id) {
        // intValue narrows the database row id to int. An id above Integer.MAX_VALUE, such as
        // 2147483648, would become -2147483648.
        model.id = id.intValue();
    }

    /**
     * Selects DBFlow's saver for models with an autoincrement key, which works with
     * getAutoIncrementingId and updateAutoIncrement above.
     */
    @Override
    public final ModelSaver createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }
}
