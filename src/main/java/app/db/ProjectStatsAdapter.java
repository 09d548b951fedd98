/*
 * Maps ProjectStats objects to rows of the `ProjectStats` SQLite table for DBFlow: each
 * Object-typed override casts the model and hands it to a typed final method. The insert query
 * leaves `id` out so SQLite picks the key, and bindToInsertStatement fills its eight placeholders.
 * The compiled query includes `id`, and bindInsertStatement binds the key first and then the same
 * eight values shifted by one. Update, delete and exists all locate the row by `id` alone. The key
 * moves in and out of the model through getAutoIncrementingId and updateAutoIncrement.
 */
package app.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Binds, loads and queries {@link ProjectStats} rows of the `ProjectStats` table.
 */
public final class ProjectStatsAdapter extends ModelAdapter {

    /**
     * Column references for building queries; each string matches a column name in
     * getCreationQuery.
     */
    public static final Property idProperty = new Property(ProjectStats.class, "id");
    public static final Property projectIdProperty = new Property(ProjectStats.class, "projectId");
    public static final Property lastUsageTimestampProperty = new Property(ProjectStats.class, "lastUsageTimestamp");
    public static final Property averageStitchDurationProperty = new Property(ProjectStats.class, "averageStitchDuration");
    public static final Property projectDurationProperty = new Property(ProjectStats.class, "projectDuration");
    public static final Property averageColorChangeDurationProperty = new Property(ProjectStats.class, "averageColorChangeDuration");
    public static final Property averageRowDurationProperty = new Property(ProjectStats.class, "averageRowDuration");
    public static final Property stitchCheckCountProperty = new Property(ProjectStats.class, "stitchCheckCount");
    public static final Property stitchUnCheckCountProperty = new Property(ProjectStats.class, "stitchUnCheckCount");

    /**
     * Same nine columns in the same order as the creation and compiled insert queries.
     */
    public static final IProperty[] allProperties = {idProperty, projectIdProperty, lastUsageTimestampProperty, averageStitchDurationProperty, projectDurationProperty, averageColorChangeDurationProperty, averageRowDurationProperty, stitchCheckCountProperty, stitchUnCheckCountProperty};

    public ProjectStatsAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementValue((ProjectStats) model);
    }

    public final Number getAutoIncrementValue(ProjectStats model) {
        return model.id;
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        setAutoIncrementId((ProjectStats) model, id);
    }

    public final void setAutoIncrementId(ProjectStats model, Number id) {
        // intValue narrows a wider Number, so only keys up to Integer.MAX_VALUE round-trip into
        // the int field.
        model.id = id.intValue();
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindPrimaryKey(statement, (ProjectStats) model);
    }

    public final void bindPrimaryKey(DatabaseStatement statement, ProjectStats model) {
        // Fills the single placeholder of the delete query, `WHERE id=?`.
        statement.bindLong(1, model.id);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int offset) {
        bindValuesWithOffset(statement, (ProjectStats) model, offset);
    }

    /**
     * The offset shifts every position: with offset 0 projectId lands at 1 and stitchUnCheckCount
     * at 8, as the insert query without id needs; with offset 1 they land at 2 and 9, after an id
     * at 1. The order here must follow the column order in those queries.
     */
    public final void bindValuesWithOffset(DatabaseStatement statement, ProjectStats model, int offset) {
        statement.bindLong(offset + 1, model.projectId);
        statement.bindLong(offset + 2, model.lastUsageTimestamp);
        statement.bindLong(offset + 3, model.averageStitchDuration);
        statement.bindLong(offset + 4, model.projectDuration);
        statement.bindLong(offset + 5, model.averageColorChangeDuration);
        statement.bindLong(offset + 6, model.averageRowDuration);
        statement.bindLong(offset + 7, model.stitchCheckCount);
        statement.bindLong(offset + 8, model.stitchUnCheckCount);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindUpdateStatement(statement, (ProjectStats) model);
    }

    /**
     * Position 1 is `SET id=?` and position 10 is `WHERE id=?`, both given model.id, so the row is
     * found by its current key and keeps it; positions 2–9 are the other columns in table order.
     */
    public final void bindUpdateStatement(DatabaseStatement statement, ProjectStats model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.projectId);
        statement.bindLong(3, model.lastUsageTimestamp);
        statement.bindLong(4, model.averageStitchDuration);
        statement.bindLong(5, model.projectDuration);
        statement.bindLong(6, model.averageColorChangeDuration);
        statement.bindLong(7, model.averageRowDuration);
        statement.bindLong(8, model.stitchCheckCount);
        statement.bindLong(9, model.stitchUnCheckCount);
        statement.bindLong(10, model.id);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper db) {
        return exists((ProjectStats) model, db);
    }

    /**
     * A key of 0 or below returns false without touching the database; otherwise hasData is true
     * when a select on the primary clause returns at least one row.
     */
    public final boolean exists(ProjectStats model, DatabaseWrapper db) {
        return model.id > 0 && SQLite
                .select()
                .from(ProjectStats.class).where(getPrimaryConditionClause(model)).hasData(db);
    }

    @Override
    public final Class getModelClass() {
        return ProjectStats.class;
    }

    @Override
    public final ModelSaver createSingleModelSaver() {
        // Picks DBFlow's saver for auto-incrementing keys, which works with the auto-increment
        // getters and setters above.
        return new AutoIncrementModelSaver();
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name as an SQL identifier, as in every query string below.
        return "`ProjectStats`";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat call a no-op. `id` is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns a new key whenever an insert supplies none.
        return "CREATE TABLE IF NOT EXISTS `ProjectStats`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `lastUsageTimestamp` INTEGER, `averageStitchDuration` INTEGER, `projectDuration` INTEGER, `averageColorChangeDuration` INTEGER, `averageRowDuration` INTEGER, `stitchCheckCount` INTEGER, `stitchUnCheckCount` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Nine placeholders, `id` included, filled by bindToStatement.
        return "INSERT INTO `ProjectStats`(`id`,`projectId`,`lastUsageTimestamp`,`averageStitchDuration`,`projectDuration`,`averageColorChangeDuration`,`averageRowDuration`,`stitchCheckCount`,`stitchUnCheckCount`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Eight placeholders without `id`, so SQLite generates the key; bindToInsertStatement with
        // offset 0 fills positions 1–8.
        return "INSERT INTO `ProjectStats`(`projectId`,`lastUsageTimestamp`,`averageStitchDuration`,`projectDuration`,`averageColorChangeDuration`,`averageRowDuration`,`stitchCheckCount`,`stitchUnCheckCount`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Ten placeholders: nine SET values and the WHERE key, bound by bindUpdateStatement.
        return "UPDATE `ProjectStats` SET `id`=?,`projectId`=?,`lastUsageTimestamp`=?,`averageStitchDuration`=?,`projectDuration`=?,`averageColorChangeDuration`=?,`averageRowDuration`=?,`stitchCheckCount`=?,`stitchUnCheckCount`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ProjectStats` WHERE `id`=?";
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindInsertStatement(statement, (ProjectStats) model);
    }

    /**
     * Example: id goes to 1, then offset 1 puts projectId at 2 through stitchUnCheckCount at 9,
     * matching the compiled query's column list.
     */
    public final void bindInsertStatement(DatabaseStatement statement, ProjectStats model) {
        statement.bindLong(1, model.id);
        bindValuesWithOffset(statement, model, 1);
    }

    @Override
    public final ProjectStats newInstance() {
        return new ProjectStats();
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (ProjectStats) model);
    }

    /**
     * Reads by column name, so column order in the cursor does not matter. The OrDefault getters
     * give a default value instead of failing on a missing or null column.
     */
    public final void loadFromCursor(FlowCursor cursor, ProjectStats model) {
        model.id = cursor.getIntOrDefault("id");
        model.projectId = cursor.getIntOrDefault("projectId");
        model.lastUsageTimestamp = cursor.getLongOrDefault("lastUsageTimestamp");
        model.averageStitchDuration = cursor.getLongOrDefault("averageStitchDuration");
        model.projectDuration = cursor.getLongOrDefault("projectDuration");
        model.averageColorChangeDuration = cursor.getLongOrDefault("averageColorChangeDuration");
        model.averageRowDuration = cursor.getLongOrDefault("averageRowDuration");
        model.stitchCheckCount = cursor.getLongOrDefault("stitchCheckCount");
        model.stitchUnCheckCount = cursor.getLongOrDefault("stitchUnCheckCount");
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((ProjectStats) model);
    }

    public final OperatorGroup getPrimaryConditionClause(ProjectStats model) {
        // A group with a single condition, `id` = model.id; exists uses it as its WHERE clause.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }
}
