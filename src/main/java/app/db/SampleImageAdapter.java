/*
 * Maps SampleImage objects to the `sample_image` table through DBFlow, following the same pattern
 * as the other adapters, with `id` as the only column. Object-typed overrides cast the model and
 * delegate to typed final methods. Because there are no other columns, the plain insert query is
 * `VALUES (NULL)` and binds nothing, which lets SQLite choose the key. The compiled insert, update
 * and delete queries take only the key.
 */
package app.db;

import com.draveno.wooltasia.legacy.entities.SampleImage;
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
 * Binds, loads and queries {@link SampleImage} rows of the `sample_image` table.
 */
public final class SampleImageAdapter extends ModelAdapter {

    /**
     * The only column; allProperties holds just this one.
     */
    public static final Property idProperty = new Property(SampleImage.class, "id");

    public static final IProperty[] allProperties = {idProperty};

    public SampleImageAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementValue((SampleImage) model);
    }

    public final Number getAutoIncrementValue(SampleImage model) {
        return model.id;
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        setAutoIncrementId((SampleImage) model, id);
    }

    public final void setAutoIncrementId(SampleImage model, Number id) {
        // Narrows the key with intValue, so only values that fit in an int are stored unchanged.
        model.id = id.intValue();
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindPrimaryKey(statement, (SampleImage) model);
    }

    public final void bindPrimaryKey(DatabaseStatement statement, SampleImage model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int offset) {
        bindValuesWithOffset(statement, (SampleImage) model, offset);
    }

    /**
     * There are no non-key columns, so nothing is bound and the offset goes unused; insert relies
     * on the NULL literal in getInsertStatementQuery.
     */
    public final void bindValuesWithOffset(DatabaseStatement statement, SampleImage model, int offset) {
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindUpdateStatement(statement, (SampleImage) model);
    }

    /**
     * Binds the same key to `SET id=?` and to `WHERE id=?`, so an update leaves the row as it was.
     */
    public final void bindUpdateStatement(DatabaseStatement statement, SampleImage model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.id);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper db) {
        return exists((SampleImage) model, db);
    }

    public final boolean exists(SampleImage model, DatabaseWrapper db) {
        // Returns false for a key of 0 or below without querying; otherwise checks for a row with
        // this key.
        return model.id > 0 && SQLite
                .select()
                .from(SampleImage.class).where(getPrimaryConditionClause(model)).hasData(db);
    }

    @Override
    public final Class getModelClass() {
        return SampleImage.class;
    }

    @Override
    public final ModelSaver createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    @Override
    public final String getTableName() {
        return "`sample_image`";
    }

    @Override
    public final String getCreationQuery() {
        // With AUTOINCREMENT on the only column, SQLite assigns the key whenever the insert
        // supplies none.
        return "CREATE TABLE IF NOT EXISTS `sample_image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `sample_image`(`id`) VALUES (?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Passing NULL for an INTEGER PRIMARY KEY makes SQLite generate the next key, so this
        // query has no placeholders.
        return "INSERT INTO `sample_image`(`id`) VALUES (NULL)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `sample_image` SET `id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `sample_image` WHERE `id`=?";
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindInsertStatement(statement, (SampleImage) model);
    }

    /**
     * Binds the key at position 1 for the compiled query; the offset call adds nothing because
     * there are no other columns.
     */
    public final void bindInsertStatement(DatabaseStatement statement, SampleImage model) {
        statement.bindLong(1, model.id);
        bindValuesWithOffset(statement, model, 1);
    }

    @Override
    public final SampleImage newInstance() {
        return new SampleImage();
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (SampleImage) model);
    }

    public final void loadFromCursor(FlowCursor cursor, SampleImage model) {
        // getIntOrDefault gives a default rather than failing when the column is missing or null.
        model.id = cursor.getIntOrDefault("id");
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((SampleImage) model);
    }

    public final OperatorGroup getPrimaryConditionClause(SampleImage model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }
}
