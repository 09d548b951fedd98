/*
 * Maps Pegboard objects to the `Pegboard` SQLite table for DBFlow, holding the column properties,
 * the SQL text and the binders that fill each statement's placeholders in the order that SQL
 * expects. The id is auto-incremented: the plain insert leaves it out, and the saver writes the
 * generated key back through updateAutoIncrement. Peg counts use a default of 10 in both
 * directions, when writing a null count and when reading one back.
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

public final class PegboardTable extends ModelAdapter<Pegboard> {
    /**
     * Holds the columns in the same order as the creation query: id, pegsX, pegsY, brand.
     */
    public static final IProperty[] ALL_COLUMNS;
    public static final Property BRAND_COLUMN;
    public static final Property ID_COLUMN;
    public static final Property PEGS_X_COLUMN;
    public static final Property PEGS_Y_COLUMN;

    public PegboardTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    static {
        // Each property name is the raw column name, the same string that loadFromCursor and the
        // SQL text use.
        Property firstColumn = new Property(Pegboard.class, "id");
        ID_COLUMN = firstColumn;
        Property firstColumn2 = new Property(Pegboard.class, "pegsX");
        PEGS_X_COLUMN = firstColumn2;
        Property firstColumn3 = new Property(Pegboard.class, "pegsY");
        PEGS_Y_COLUMN = firstColumn3;
        Property firstColumn4 = new Property(Pegboard.class, "brand");
        BRAND_COLUMN = firstColumn4;
        ALL_COLUMNS = new IProperty[]{firstColumn, firstColumn2, firstColumn3, firstColumn4};
    }

    @Override
    public final Class<Pegboard> getModelClass() {
        return Pegboard.class;
    }

    @Override
    public final String getTableName() {
        return "`Pegboard`";
    }

    /**
     * Boxes the primitive id, so an unsaved model reports 0 rather than null.
     */
    public final Number getId(Pegboard model) {
        return Integer.valueOf(model.id);
    }

    public final void setId(Pegboard model, Number number) {
        model.id = number.intValue();
    }

    /**
     * Index 1 is the only placeholder in the delete query.
     */
    public final void bindId(DatabaseStatement wrapperStatement, Pegboard model) {
        wrapperStatement.bindLong(1, model.id);
    }

    // Missing peg counts are stored as 10.
    public final void bindValues(DatabaseStatement wrapperStatement, Pegboard model, int start) {
        // Placeholders run from start+1 to start+3. bindAllValues passes 1, so pegsX, pegsY and
        // brand fill ?2..?4 after id at ?1. With start 0 they fill ?1..?3 of the id-less insert.
        Integer num = model.pegsX;
        if (num != null) {
            wrapperStatement.bindNumber(start + 1, num);
        } else {
            wrapperStatement.bindLong(start + 1, 10L);
        }
        Integer num2 = model.pegsY;
        if (num2 != null) {
            wrapperStatement.bindNumber(start + 2, num2);
        } else {
            wrapperStatement.bindLong(start + 2, 10L);
        }
        // A null brand is bound as SQL NULL and is not given a default.
        wrapperStatement.bindStringOrNull(start + 3, model.brand);
    }

    /**
     * Fills all four placeholders of getCompiledStatementQuery, with id first.
     */
    public final void bindAllValues(DatabaseStatement wrapperStatement, Pegboard model) {
        wrapperStatement.bindLong(1, model.id);
        bindValues(wrapperStatement, model, 1);
    }

    /**
     * The update query has five placeholders: four SET values, then id again for the WHERE clause,
     * so the row keeps its key. Its null-to-10 handling repeats bindValues and must stay in step
     * with it.
     */
    public final void bindUpdateValues(DatabaseStatement wrapperStatement, Pegboard model) {
        wrapperStatement.bindLong(1, model.id);
        Integer num = model.pegsX;
        if (num != null) {
            wrapperStatement.bindNumber(2, num);
        } else {
            wrapperStatement.bindLong(2, 10L);
        }
        Integer num2 = model.pegsY;
        if (num2 != null) {
            wrapperStatement.bindNumber(3, num2);
        } else {
            wrapperStatement.bindLong(3, 10L);
        }
        wrapperStatement.bindStringOrNull(4, model.brand);
        // Binds id at ?5 for the WHERE clause.
        wrapperStatement.bindLong(5, model.id);
    }

    /**
     * Read-side defaults mirror the write side: a NULL pegsX or pegsY comes back as 10, and id
     * falls back to 0.
     */
    public final void loadFromCursor(FlowCursor databaseCursor, Pegboard model) {
        model.id = databaseCursor.getIntOrDefault("id");
        model.pegsX = databaseCursor.getIntOrDefault("pegsX", 10);
        model.pegsY = databaseCursor.getIntOrDefault("pegsY", 10);
        model.brand = databaseCursor.getStringOrDefault("brand");
    }

    public final boolean exists(Pegboard model, DatabaseWrapper database) {
        // A model with id 0 or less is treated as absent without running a query. Otherwise it
        // counts rows that match the primary-key clause.
        return model.id > 0 && SQLite.selectCountOf().from(Pegboard.class).where(getPrimaryConditionClause(model)).hasData(database);
    }

    public final OperatorGroup getPrimaryConditionClause(Pegboard model) {
        // Builds WHERE id = model.id. exists uses it, so it must match the key bound in the update
        // and delete statements.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID_COLUMN.eq(model.id));
        return clause;
    }

    @Override
    public final Pegboard newInstance() {
        return new Pegboard();
    }

    @Override
    public final ModelSaver createSingleModelSaver() {
        // Works with getAutoIncrementingId and updateAutoIncrement below, which read and write
        // model.id.
        return new AutoIncrementModelSaver();
    }

    @Override
    public final String getCreationQuery() {
        // The schema has no NOT NULL or DEFAULT clauses, so the value 10 comes only from this
        // adapter's binders and loader.
        return "CREATE TABLE IF NOT EXISTS `Pegboard`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pegsX` INTEGER, `pegsY` INTEGER, `brand` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it. bindToInsertStatement fills these three
        // placeholders.
        return "INSERT INTO `Pegboard`(`pegsX`,`pegsY`,`brand`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Pegboard`(`id`,`pegsX`,`pegsY`,`brand`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Both placeholder 1 (SET id) and placeholder 5 (WHERE id) receive the same id from
        // bindUpdateValues.
        return "UPDATE `Pegboard` SET `id`=?,`pegsX`=?,`pegsY`=?,`brand`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Pegboard` WHERE `id`=?";
    }

    /**
     * The caller supplies start, which shifts every index that bindValues uses.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement wrapperStatement, Pegboard model, int start) {
        bindValues(wrapperStatement, model, start);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement wrapperStatement, Pegboard model) {
        bindId(wrapperStatement, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement wrapperStatement, Pegboard pegboard) {
        bindAllValues(wrapperStatement, pegboard);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement wrapperStatement, Pegboard model) {
        bindUpdateValues(wrapperStatement, model);
    }

    @Override
    public final Number getAutoIncrementingId(Pegboard model) {
        return getId(model);
    }

    /**
     * intValue narrows the key, so a key above Integer.MAX_VALUE would not survive.
     */
    @Override
    public final void updateAutoIncrement(Pegboard pegboard, Number number) {
        setId(pegboard, number);
    }
}
