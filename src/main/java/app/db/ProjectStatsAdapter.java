package app.db;

import app.db.cache.CacheStrategy;
import app.db.cache.DefaultCacheStrategy;
import app.db.property.BaseProperty;
import app.db.property.ColumnProperty;
import app.db.query.ModelQueryBuilder;
import app.db.query.WhereClause;
import app.db.sql.Database;
import app.db.sql.DatabaseCursor;
import app.db.sql.DatabaseStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Binds, loads and queries {@link ProjectStats} rows of the `ProjectStats` table.
 */
public final class ProjectStatsAdapter extends ModelAdapter {

    public static final ColumnProperty idProperty = new ColumnProperty(ProjectStats.class, "id");
    public static final ColumnProperty projectIdProperty = new ColumnProperty(ProjectStats.class, "projectId");
    public static final ColumnProperty lastUsageTimestampProperty = new ColumnProperty(ProjectStats.class, "lastUsageTimestamp");
    public static final ColumnProperty averageStitchDurationProperty = new ColumnProperty(ProjectStats.class, "averageStitchDuration");
    public static final ColumnProperty projectDurationProperty = new ColumnProperty(ProjectStats.class, "projectDuration");
    public static final ColumnProperty averageColorChangeDurationProperty = new ColumnProperty(ProjectStats.class, "averageColorChangeDuration");
    public static final ColumnProperty averageRowDurationProperty = new ColumnProperty(ProjectStats.class, "averageRowDuration");
    public static final ColumnProperty stitchCheckCountProperty = new ColumnProperty(ProjectStats.class, "stitchCheckCount");
    public static final ColumnProperty stitchUnCheckCountProperty = new ColumnProperty(ProjectStats.class, "stitchUnCheckCount");

    /**
     * Lists the columns in the same order as the CREATE TABLE and the INSERT with id.
     */
    public static final BaseProperty[] allProperties = {idProperty, projectIdProperty, lastUsageTimestampProperty, averageStitchDurationProperty, projectDurationProperty, averageColorChangeDurationProperty, averageRowDurationProperty, stitchCheckCountProperty, stitchUnCheckCountProperty};

    public ProjectStatsAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Number F(Object model) {
        return getAutoIncrementValue((ProjectStats) model);
    }

    public final Number getAutoIncrementValue(ProjectStats model) {
        return model.id;
    }

    @Override
    public void i0(Object model, Number id) {
        setAutoIncrementId((ProjectStats) model, id);
    }

    public final void setAutoIncrementId(ProjectStats model, Number id) {
        // The id field is set with intValue(), so a generated key beyond int range would be
        // narrowed.
        model.id = id.intValue();
    }

    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindPrimaryKey(statement, (ProjectStats) model);
    }

    public final void bindPrimaryKey(DatabaseStatement statement, ProjectStats model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public void b(DatabaseStatement statement, Object model, int offset) {
        bindValuesWithOffset(statement, (ProjectStats) model, offset);
    }

    /**
     * The offset shifts every placeholder. With offset 0 the values fill slots 1–8 of the INSERT
     * without id. With offset 1 they fill slots 2–9 of the INSERT whose slot 1 is id.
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
    public void c(DatabaseStatement statement, Object model) {
        bindUpdateStatement(statement, (ProjectStats) model);
    }

    /**
     * Ten placeholders: 1–9 are the SET columns and 10 is the WHERE key. The same id goes into
     * slots 1 and 10, so the row keeps its key.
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
    public boolean g(Object model, Database db) {
        return exists((ProjectStats) model, db);
    }

    public final boolean exists(ProjectStats model, Database db) {
        // An id of 0 or below counts as absent without querying the database.
        return model.id > 0 && ModelQueryBuilder
                .select()
                .from(ProjectStats.class).where(getPrimaryConditionClause(model)).hasData(db);
    }

    @Override
    public final Class i() {
        return ProjectStats.class;
    }

    @Override
    public final CacheStrategy y() {
        // Returns a new strategy on every call.
        return new DefaultCacheStrategy();
    }

    @Override
    public final String d() {
        return "`ProjectStats`";
    }

    @Override
    public final String I() {
        // The id is AUTOINCREMENT, so SQLite assigns it when an insert leaves it out.
        return "CREATE TABLE IF NOT EXISTS `ProjectStats`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `projectId` INTEGER, `lastUsageTimestamp` INTEGER, `averageStitchDuration` INTEGER, `projectDuration` INTEGER, `averageColorChangeDuration` INTEGER, `averageRowDuration` INTEGER, `stitchCheckCount` INTEGER, `stitchUnCheckCount` INTEGER)";
    }

    @Override
    public final String H() {
        return "INSERT INTO `ProjectStats`(`id`,`projectId`,`lastUsageTimestamp`,`averageStitchDuration`,`projectDuration`,`averageColorChangeDuration`,`averageRowDuration`,`stitchCheckCount`,`stitchUnCheckCount`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String O() {
        // Leaves out id, so SQLite picks the key. Its eight placeholders match
        // bindValuesWithOffset with offset 0.
        return "INSERT INTO `ProjectStats`(`projectId`,`lastUsageTimestamp`,`averageStitchDuration`,`projectDuration`,`averageColorChangeDuration`,`averageRowDuration`,`stitchCheckCount`,`stitchUnCheckCount`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String T() {
        // The id appears both in SET and in WHERE, matching the ten slots of bindUpdateStatement.
        return "UPDATE `ProjectStats` SET `id`=?,`projectId`=?,`lastUsageTimestamp`=?,`averageStitchDuration`=?,`projectDuration`=?,`averageColorChangeDuration`=?,`averageRowDuration`=?,`stitchCheckCount`=?,`stitchUnCheckCount`=? WHERE `id`=?";
    }

    @Override
    public final String L() {
        return "DELETE FROM `ProjectStats` WHERE `id`=?";
    }

    @Override
    public void s(DatabaseStatement statement, Object model) {
        bindInsertStatement(statement, (ProjectStats) model);
    }

    public final void bindInsertStatement(DatabaseStatement statement, ProjectStats model) {
        // Slot 1 is id, and offset 1 puts the other eight values in slots 2–9 of the nine-column
        // INSERT.
        statement.bindLong(1, model.id);
        bindValuesWithOffset(statement, model, 1);
    }

    @Override
    public final ProjectStats q() {
        return new ProjectStats();
    }

    @Override
    public void p(DatabaseCursor cursor, Object model) {
        loadFromCursor(cursor, (ProjectStats) model);
    }

    public final void loadFromCursor(DatabaseCursor cursor, ProjectStats model) {
        // The id and projectId columns are read as int and the rest as long, matching what the
        // fields are assigned from.
        model.id = cursor.getInt("id");
        model.projectId = cursor.getInt("projectId");
        model.lastUsageTimestamp = cursor.getLong("lastUsageTimestamp");
        model.averageStitchDuration = cursor.getLong("averageStitchDuration");
        model.projectDuration = cursor.getLong("projectDuration");
        model.averageColorChangeDuration = cursor.getLong("averageColorChangeDuration");
        model.averageRowDuration = cursor.getLong("averageRowDuration");
        model.stitchCheckCount = cursor.getLong("stitchCheckCount");
        model.stitchUnCheckCount = cursor.getLong("stitchUnCheckCount");
    }

    @Override
    public WhereClause l(Object model) {
        return getPrimaryConditionClause((ProjectStats) model);
    }

    public final WhereClause getPrimaryConditionClause(ProjectStats model) {
        WhereClause clause = WhereClause.create();
        // Rows are matched by id alone; the lookup, update and delete all rely on this key.
        clause.and(idProperty.eq(model.id));
        return clause;
    }
}
