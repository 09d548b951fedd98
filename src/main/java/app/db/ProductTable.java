package app.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps Product to the lowercase `product` table. Column names are snake_case while the fields are
 * camelCase; the mapping lives in the column constants and loadFromCursor.
 */
public final class ProductTable extends ModelAdapter<Product> {
    public static final a6.a_2[] ALL_COLUMNS;
    public static final a6.b_2 ARTICLE_ID_COLUMN;
    public static final a6.b_2 ID_COLUMN;
    public static final a6.b_2 NAME_COLUMN;
    public static final a6.b_2 SET_ID_COLUMN;

    public ProductTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    static {
        a6.b_2 firstColumn = new a6.b_2(Product.class, "id");
        ID_COLUMN = firstColumn;
        a6.b_2 firstColumn2 = new a6.b_2(Product.class, "article_id");
        ARTICLE_ID_COLUMN = firstColumn2;
        a6.b_2 firstColumn3 = new a6.b_2(Product.class, "set_id");
        SET_ID_COLUMN = firstColumn3;
        a6.b_2 firstColumn4 = new a6.b_2(Product.class, "name");
        NAME_COLUMN = firstColumn4;
        ALL_COLUMNS = new a6.a_2[]{firstColumn, firstColumn2, firstColumn3, firstColumn4};
    }

    @Override
    public final Class<Product> i() {
        return Product.class;
    }

    @Override
    public final String d() {
        return "`product`";
    }

    public final Number getId(Product model) {
        return Integer.valueOf(model.id);
    }

    public final void setId(Product model, Number number) {
        model.id = number.intValue();
    }

    public final void bindId(e6.g wrapperStatement, Product model) {
        wrapperStatement.bindLong(1, model.id);
    }

    /**
     * No fallback values here, unlike the peg counts in PegboardTable. Slots are start+1..start+3:
     * 1..3 for the insert without id, 2..4 after the id.
     */
    public final void bindValues(e6.g wrapperStatement, Product model, int start) {
        wrapperStatement.a(start + 1, model.articleId);
        wrapperStatement.a(start + 2, model.setId);
        wrapperStatement.a(start + 3, model.name);
    }

    public final void bindAllValues(e6.g wrapperStatement, Product model) {
        wrapperStatement.bindLong(1, model.id);
        bindValues(wrapperStatement, model, 1);
    }

    /**
     * The update has five placeholders. Slots 1..4 are the new values, with id rewritten to
     * itself, and slot 5 is the WHERE key.
     */
    public final void bindUpdateValues(e6.g wrapperStatement, Product model) {
        wrapperStatement.bindLong(1, model.id);
        wrapperStatement.a(2, model.articleId);
        wrapperStatement.a(3, model.setId);
        wrapperStatement.a(4, model.name);
        wrapperStatement.bindLong(5, model.id);
    }

    public final void loadFromCursor(e6.j_2 databaseCursor, Product model) {
        model.id = databaseCursor.k("id");
        model.articleId = databaseCursor.G("article_id");
        model.setId = databaseCursor.G("set_id");
        model.name = databaseCursor.G("name");
    }

    public final boolean exists(Product model, e6.i_2 database) {
        // An id of 0 or below returns false before any query, so unsaved products are treated as
        // new.
        return model.id > 0 && z5.l_2.b().b(Product.class).p(getPrimaryConditionClause(model)).h(database);
    }

    public final z5.j_2 getPrimaryConditionClause(Product model) {
        z5.j_2 clause = z5.j_2.o();
        clause.m(ID_COLUMN.b(model.id));
        return clause;
    }

    @Override
    public final Product q() {
        return new Product();
    }

    @Override
    public final d6.c_2 y() {
        return new d6.a_2();
    }

    @Override
    public final String I() {
        // All three data columns are TEXT with no defaults or constraints. AUTOINCREMENT makes
        // SQLite assign the id on insert.
        return "CREATE TABLE IF NOT EXISTS `product`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `article_id` TEXT, `set_id` TEXT, `name` TEXT)";
    }

    @Override
    public final String O() {
        // Leaves id out so the database assigns it; its three placeholders take bindValues with
        // start 0.
        return "INSERT INTO `product`(`article_id`,`set_id`,`name`) VALUES (?,?,?)";
    }

    @Override
    public final String H() {
        return "INSERT INTO `product`(`id`,`article_id`,`set_id`,`name`) VALUES (?,?,?,?)";
    }

    @Override
    public final String T() {
        return "UPDATE `product` SET `id`=?,`article_id`=?,`set_id`=?,`name`=? WHERE `id`=?";
    }

    @Override
    public final String L() {
        return "DELETE FROM `product` WHERE `id`=?";
    }

    @Override
    public final void p(e6.j_2 databaseCursor, Product product) {
        loadFromCursor(databaseCursor, product);
    }

    @Override
    public final void b(e6.g wrapperStatement, Product model, int start) {
        bindValues(wrapperStatement, model, start);
    }

    @Override
    public final void a(e6.g wrapperStatement, Product model) {
        bindId(wrapperStatement, model);
    }

    @Override
    public final void s(e6.g wrapperStatement, Product product) {
        bindAllValues(wrapperStatement, product);
    }

    @Override
    public final void c(e6.g wrapperStatement, Product model) {
        bindUpdateValues(wrapperStatement, model);
    }

    @Override
    public final boolean g(Product model, e6.i_2 database) {
        return exists(model, database);
    }

    @Override
    public final z5.j_2 l(Product model) {
        return getPrimaryConditionClause(model);
    }

    @Override
    public final Number F(Product model) {
        return getId(model);
    }

    @Override
    public final void i0(Product product, Number number) {
        setId(product, number);
    }
}
