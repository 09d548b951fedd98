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

import com.draveno.wooltasia.legacy.entities.SampleImage;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Binds, loads and queries {@link SampleImage} rows of the `sample_image` table.
 */
public final class SampleImageAdapter extends ModelAdapter {

    public static final ColumnProperty idProperty = new ColumnProperty(SampleImage.class, "id");

    public static final BaseProperty[] allProperties = {idProperty};

    public SampleImageAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Number F(Object model) {
        return getAutoIncrementValue((SampleImage) model);
    }

    public final Number getAutoIncrementValue(SampleImage model) {
        return model.id;
    }

    @Override
    public void i0(Object model, Number id) {
        setAutoIncrementId((SampleImage) model, id);
    }

    public final void setAutoIncrementId(SampleImage model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public void a(DatabaseStatement statement, Object model) {
        bindPrimaryKey(statement, (SampleImage) model);
    }

    public final void bindPrimaryKey(DatabaseStatement statement, SampleImage model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public void b(DatabaseStatement statement, Object model, int offset) {
        bindValuesWithOffset(statement, (SampleImage) model, offset);
    }

    /**
     * The table has no column besides id, so there is nothing to bind. The inserts rely on this.
     */
    public final void bindValuesWithOffset(DatabaseStatement statement, SampleImage model, int offset) {
    }

    @Override
    public void c(DatabaseStatement statement, Object model) {
        bindUpdateStatement(statement, (SampleImage) model);
    }

    public final void bindUpdateStatement(DatabaseStatement statement, SampleImage model) {
        // Slot 1 is the SET value and slot 2 is the WHERE key; both get the same id.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.id);
    }

    @Override
    public boolean g(Object model, Database db) {
        return exists((SampleImage) model, db);
    }

    public final boolean exists(SampleImage model, Database db) {
        // An id of 0 or below counts as absent without querying the database.
        return model.id > 0 && ModelQueryBuilder
                .select()
                .from(SampleImage.class).where(getPrimaryConditionClause(model)).hasData(db);
    }

    @Override
    public final Class i() {
        return SampleImage.class;
    }

    @Override
    public final CacheStrategy y() {
        return new DefaultCacheStrategy();
    }

    @Override
    public final String d() {
        return "`sample_image`";
    }

    @Override
    public final String I() {
        // The table holds only the auto-assigned key.
        return "CREATE TABLE IF NOT EXISTS `sample_image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public final String H() {
        return "INSERT INTO `sample_image`(`id`) VALUES (?)";
    }

    @Override
    public final String O() {
        // Inserting NULL into an INTEGER PRIMARY KEY AUTOINCREMENT column makes SQLite assign the
        // next id. The statement has no placeholders, so nothing is bound.
        return "INSERT INTO `sample_image`(`id`) VALUES (NULL)";
    }

    @Override
    public final String T() {
        return "UPDATE `sample_image` SET `id`=? WHERE `id`=?";
    }

    @Override
    public final String L() {
        return "DELETE FROM `sample_image` WHERE `id`=?";
    }

    @Override
    public void s(DatabaseStatement statement, Object model) {
        bindInsertStatement(statement, (SampleImage) model);
    }

    /**
     * Only slot 1 is filled; the offset call adds nothing, which matches the single placeholder of
     * the INSERT with id.
     */
    public final void bindInsertStatement(DatabaseStatement statement, SampleImage model) {
        statement.bindLong(1, model.id);
        bindValuesWithOffset(statement, model, 1);
    }

    @Override
    public final SampleImage q() {
        return new SampleImage();
    }

    @Override
    public void p(DatabaseCursor cursor, Object model) {
        loadFromCursor(cursor, (SampleImage) model);
    }

    public final void loadFromCursor(DatabaseCursor cursor, SampleImage model) {
        model.id = cursor.getInt("id");
    }

    @Override
    public WhereClause l(Object model) {
        return getPrimaryConditionClause((SampleImage) model);
    }

    public final WhereClause getPrimaryConditionClause(SampleImage model) {
        WhereClause clause = WhereClause.create();
        clause.and(idProperty.eq(model.id));
        return clause;
    }
}
