/*
 * Maps Product objects to the lowercase `product` table for DBFlow, with the same structure as
 * PegboardTable: static column properties, SQL text, placeholder binders in SQL order, and a
 * cursor loader. The camelCase fields articleId and setId are stored in the snake_case columns
 * article_id and set_id. The id is auto-incremented and written back after insert. The text fields
 * have no defaults, so a null is stored as NULL.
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

public final class ProductTable extends ModelAdapter<Product> {
    /**
     * Holds the columns in creation-query order: id, article_id, set_id, name.
     */
    public static final IProperty[] ALL_COLUMNS;
    public static final Property ARTICLE_ID_COLUMN;
    public static final Property ID_COLUMN;
    public static final Property NAME_COLUMN;
    public static final Property SET_ID_COLUMN;

    public ProductTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    static {
        Property firstColumn = new Property(Product.class, "id");
        ID_COLUMN = firstColumn;
        // The column name is article_id, not the field name articleId. loadFromCursor and the SQL
        // strings rely on this spelling.
        Property firstColumn2 = new Property(Product.class, "article_id");
        ARTICLE_ID_COLUMN = firstColumn2;
        Property firstColumn3 = new Property(Product.class, "set_id");
        SET_ID_COLUMN = firstColumn3;
        Property firstColumn4 = new Property(Product.class, "name");
        NAME_COLUMN = firstColumn4;
        ALL_COLUMNS = new IProperty[]{firstColumn, firstColumn2, firstColumn3, firstColumn4};
    }

    @Override
    public final Class<Product> getModelClass() {
        return Product.class;
    }

    @Override
    public final String getTableName() {
        return "`product`";
    }

    /**
     * Boxes the primitive id, so a model that was never saved reports 0.
     */
    public final Number getId(Product model) {
        return Integer.valueOf(model.id);
    }

    public final void setId(Product model, Number number) {
        model.id = number.intValue();
    }

    /**
     * Fills the single placeholder of the delete query.
     */
    public final void bindId(DatabaseStatement wrapperStatement, Product model) {
        wrapperStatement.bindLong(1, model.id);
    }

    public final void bindValues(DatabaseStatement wrapperStatement, Product model, int start) {
        // Fills start+1 to start+3. With start 1 (bindAllValues), articleId, setId and name go to
        // ?2..?4.
        wrapperStatement.bindStringOrNull(start + 1, model.articleId);
        wrapperStatement.bindStringOrNull(start + 2, model.setId);
        wrapperStatement.bindStringOrNull(start + 3, model.name);
    }

    /**
     * Matches the four placeholders of getCompiledStatementQuery, with id at ?1.
     */
    public final void bindAllValues(DatabaseStatement wrapperStatement, Product model) {
        wrapperStatement.bindLong(1, model.id);
        bindValues(wrapperStatement, model, 1);
    }

    /**
     * Binds five placeholders: id, the three text fields, then id again for WHERE. Keep it in step
     * with bindValues if columns change.
     */
    public final void bindUpdateValues(DatabaseStatement wrapperStatement, Product model) {
        wrapperStatement.bindLong(1, model.id);
        wrapperStatement.bindStringOrNull(2, model.articleId);
        wrapperStatement.bindStringOrNull(3, model.setId);
        wrapperStatement.bindStringOrNull(4, model.name);
        wrapperStatement.bindLong(5, model.id);
    }

    /**
     * The cursor is read by column name, so the snake_case names must match the schema. A NULL
     * text column yields null, and a missing id yields 0.
     */
    public final void loadFromCursor(FlowCursor databaseCursor, Product model) {
        model.id = databaseCursor.getIntOrDefault("id");
        model.articleId = databaseCursor.getStringOrDefault("article_id");
        model.setId = databaseCursor.getStringOrDefault("set_id");
        model.name = databaseCursor.getStringOrDefault("name");
    }

    public final boolean exists(Product model, DatabaseWrapper database) {
        // Skips the database for ids of 0 or less, treating them as unsaved. Otherwise it checks
        // for a row with this primary key.
        return model.id > 0 && SQLite.selectCountOf().from(Product.class).where(getPrimaryConditionClause(model)).hasData(database);
    }

    public final OperatorGroup getPrimaryConditionClause(Product model) {
        // Builds WHERE id = model.id for exists and other key-based lookups.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID_COLUMN.eq(model.id));
        return clause;
    }

    @Override
    public final Product newInstance() {
        return new Product();
    }

    @Override
    public final ModelSaver createSingleModelSaver() {
        // Relies on getAutoIncrementingId and updateAutoIncrement to read and assign model.id.
        return new AutoIncrementModelSaver();
    }

    @Override
    public final String getCreationQuery() {
        // The three text columns are nullable and have no defaults.
        return "CREATE TABLE IF NOT EXISTS `product`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `article_id` TEXT, `set_id` TEXT, `name` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite generates it. The three placeholders come from bindValues
        // through bindToInsertStatement.
        return "INSERT INTO `product`(`article_id`,`set_id`,`name`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `product`(`id`,`article_id`,`set_id`,`name`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Placeholders 1 and 5 both receive model.id.
        return "UPDATE `product` SET `id`=?,`article_id`=?,`set_id`=?,`name`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `product` WHERE `id`=?";
    }

    /**
     * The caller's start offset is passed straight to bindValues.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement wrapperStatement, Product model, int start) {
        bindValues(wrapperStatement, model, start);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement wrapperStatement, Product model) {
        bindId(wrapperStatement, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement wrapperStatement, Product product) {
        bindAllValues(wrapperStatement, product);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement wrapperStatement, Product model) {
        bindUpdateValues(wrapperStatement, model);
    }

    @Override
    public final Number getAutoIncrementingId(Product model) {
        return getId(model);
    }

    /**
     * Stores the generated key through intValue, so it is narrowed to int.
     */
    @Override
    public final void updateAutoIncrement(Product product, Number number) {
        setId(product, number);
    }
}
