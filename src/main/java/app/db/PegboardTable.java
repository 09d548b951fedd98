package app.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps Pegboard to the `Pegboard` table. Bind slots and SQL strings below must stay in the same
 * column order: id, pegsX, pegsY, brand.
 */
public final class PegboardTable extends ModelAdapter<Pegboard> {
    public static final a6.a_2[] ALL_COLUMNS;
    public static final a6.b_2 BRAND_COLUMN;
    public static final a6.b_2 ID_COLUMN;
    public static final a6.b_2 PEGS_X_COLUMN;
    public static final a6.b_2 PEGS_Y_COLUMN;

    public PegboardTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    static {
        a6.b_2 firstColumn = new a6.b_2(Pegboard.class, "id");
        ID_COLUMN = firstColumn;
        a6.b_2 firstColumn2 = new a6.b_2(Pegboard.class, "pegsX");
        PEGS_X_COLUMN = firstColumn2;
        a6.b_2 firstColumn3 = new a6.b_2(Pegboard.class, "pegsY");
        PEGS_Y_COLUMN = firstColumn3;
        a6.b_2 firstColumn4 = new a6.b_2(Pegboard.class, "brand");
        BRAND_COLUMN = firstColumn4;
        // The order here matches the column order in the CREATE TABLE statement.
        ALL_COLUMNS = new a6.a_2[]{firstColumn, firstColumn2, firstColumn3, firstColumn4};
    }

    @Override
    public final Class<Pegboard> i() {
        return Pegboard.class;
    }

    @Override
    public final String d() {
        return "`Pegboard`";
    }

    public final Number getId(Pegboard model) {
        return Integer.valueOf(model.id);
    }

    public final void setId(Pegboard model, Number number) {
        model.id = number.intValue();
    }

    public final void bindId(e6.g wrapperStatement, Pegboard model) {
        wrapperStatement.bindLong(1, model.id);
    }

    // Missing peg counts are stored as 10.
    public final void bindValues(e6.g wrapperStatement, Pegboard model, int start) {
        // Slots are start+1..start+3. With start 0 they fill the three placeholders of the insert
        // without id; with start 1 they fill slots 2..4 after the id.
        Integer num = model.pegsX;
        if (num != null) {
            wrapperStatement.b(start + 1, num);
        } else {
            wrapperStatement.bindLong(start + 1, 10L);
        }
        Integer num2 = model.pegsY;
        if (num2 != null) {
            wrapperStatement.b(start + 2, num2);
        } else {
            wrapperStatement.bindLong(start + 2, 10L);
        }
        wrapperStatement.a(start + 3, model.brand);
    }

    /**
     * The id goes in slot 1, then offset 1 shifts the rest to slots 2..4, matching the four
     * placeholders of the insert with id.
     */
    public final void bindAllValues(e6.g wrapperStatement, Pegboard model) {
        wrapperStatement.bindLong(1, model.id);
        bindValues(wrapperStatement, model, 1);
    }

    /**
     * The update has five placeholders. Slots 1..4 are the new values and slot 5 is the WHERE key.
     * The null-to-10 rule repeats bindValues, so change both together.
     */
    public final void bindUpdateValues(e6.g wrapperStatement, Pegboard model) {
        wrapperStatement.bindLong(1, model.id);
        Integer num = model.pegsX;
        if (num != null) {
            wrapperStatement.b(2, num);
        } else {
            wrapperStatement.bindLong(2, 10L);
        }
        Integer num2 = model.pegsY;
        if (num2 != null) {
            wrapperStatement.b(3, num2);
        } else {
            wrapperStatement.bindLong(3, 10L);
        }
        wrapperStatement.a(4, model.brand);
        // Same id as slot 1, so the row keeps its key.
        wrapperStatement.bindLong(5, model.id);
    }

    public final void loadFromCursor(e6.j_2 databaseCursor, Pegboard model) {
        model.id = databaseCursor.k("id");
        // 10 is passed here too, the same value written for a null count.
        model.pegsX = databaseCursor.p("pegsX", 10);
        model.pegsY = databaseCursor.p("pegsY", 10);
        model.brand = databaseCursor.G("brand");
    }

    public final boolean exists(Pegboard model, e6.i_2 database) {
        // An id of 0 or below returns false without querying, so a model whose id was never set
        // counts as new.
        return model.id > 0 && z5.l_2.b().b(Pegboard.class).p(getPrimaryConditionClause(model)).h(database);
    }

    public final z5.j_2 getPrimaryConditionClause(Pegboard model) {
        z5.j_2 clause = z5.j_2.o();
        clause.m(ID_COLUMN.b(model.id));
        return clause;
    }

    @Override
    public final Pegboard q() {
        return new Pegboard();
    }

    @Override
    public final d6.c_2 y() {
        return new d6.a_2();
    }

    @Override
    public final String I() {
        // The columns have no DEFAULT, so the 10 for missing counts comes only from the binding
        // code. The model's enabled field has no column here.
        return "CREATE TABLE IF NOT EXISTS `Pegboard`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pegsX` INTEGER, `pegsY` INTEGER, `brand` TEXT)";
    }

    @Override
    public final String O() {
        return "INSERT INTO `Pegboard`(`pegsX`,`pegsY`,`brand`) VALUES (?,?,?)";
    }

    @Override
    public final String H() {
        return "INSERT INTO `Pegboard`(`id`,`pegsX`,`pegsY`,`brand`) VALUES (?,?,?,?)";
    }

    @Override
    public final String T() {
        return "UPDATE `Pegboard` SET `id`=?,`pegsX`=?,`pegsY`=?,`brand`=? WHERE `id`=?";
    }

    @Override
    public final String L() {
        return "DELETE FROM `Pegboard` WHERE `id`=?";
    }

    @Override
    public final void p(e6.j_2 databaseCursor, Pegboard pegboard) {
        loadFromCursor(databaseCursor, pegboard);
    }

    @Override
    public final void b(e6.g wrapperStatement, Pegboard model, int start) {
        bindValues(wrapperStatement, model, start);
    }

    @Override
    public final void a(e6.g wrapperStatement, Pegboard model) {
        bindId(wrapperStatement, model);
    }

    @Override
    public final void s(e6.g wrapperStatement, Pegboard pegboard) {
        bindAllValues(wrapperStatement, pegboard);
    }

    @Override
    public final void c(e6.g wrapperStatement, Pegboard model) {
        bindUpdateValues(wrapperStatement, model);
    }

    @Override
    public final boolean g(Pegboard model, e6.i_2 database) {
        return exists(model, database);
    }

    @Override
    public final z5.j_2 l(Pegboard model) {
        return getPrimaryConditionClause(model);
    }

    @Override
    public final Number F(Pegboard model) {
        return getId(model);
    }

    @Override
    public final void i0(Pegboard pegboard, Number number) {
        setId(pegboard, number);
    }
}
