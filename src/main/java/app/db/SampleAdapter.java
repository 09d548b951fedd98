package app.db;

import com.draveno.wooltasia.legacy.entities.LegacySample;
import com.draveno.wooltasia.legacy.entities.SampleImage;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter for the `sample` table, which also saves, updates and deletes the images of a sample.
 */
public final class SampleAdapter extends ModelAdapter

{

    // region Column Definitions
    public static final a6.b_2 ID =
    new a6.b_2(LegacySample.class, "id");
    public static final a6.b_2 X = new a6.b_2(LegacySample.class, "x");
    public static final a6.b_2 Y = new a6.b_2(LegacySample.class, "y");
    public static final a6.b_2 WEIGHT = new a6.b_2(LegacySample.class, "weight");
    public static final a6.b_2 NEEDLE = new a6.b_2(LegacySample.class, "needle");
    public static final a6.b_2 NEEDLE_BRAND =
    new a6.b_2(LegacySample.class, "needle_brand");
    public static final a6.b_2 BRAND = new a6.b_2(LegacySample.class, "brand");
    public static final a6.b_2 SHOP = new a6.b_2(LegacySample.class, "shop");
    public static final a6.b_2 PRICE = new a6.b_2(LegacySample.class, "price");
    public static final a6.b_2 WOOL_NAME =
    new a6.b_2(LegacySample.class, "wool_name");
    public static final a6.b_2 WOOL_AREA =
    new a6.b_2(LegacySample.class, "wool_area");
    public static final a6.b_2 WOOL_COLOR =
    new a6.b_2(LegacySample.class, "wool_color");
    public static final a6.b_2 WOOL_COLOR_ID =
    new a6.b_2(LegacySample.class, "wool_color_id");
    public static final a6.b_2 WOOL_NUM_YARNS =
    new a6.b_2(LegacySample.class, "wool_num_yarns");
    public static final a6.b_2 WOOL_RUN_LENGTH =
    new a6.b_2(
        LegacySample.class, "wool_run_length");
    public static final a6.b_2 WOOL_RUN_WEIGHT =
    new a6.b_2(
        LegacySample.class, "wool_run_weight");
    /**
     * The property name drops the `sample_` prefix, but the column string keeps it. I(), O(), H(),
     * T() and loadFromCursor all repeat this string, so a rename must change every one of them.
     */
    public static final a6.b_2 HANDWORK_TECHNIQUE =
    new a6.b_2(
        LegacySample.class, "sample_handwork_technique");
  /**
   * This array must stay below the fields it lists. Static fields initialise in textual order, so
   * placing it above them would fill it with nulls. Its order follows the column order of I().
   */
  public static final a6.a_2[] ALL_COLUMN_PROPERTIES ={ID, X,Y,WEIGHT,NEEDLE,NEEDLE_BRAND,BRAND,SHOP,PRICE,WOOL_NAME,WOOL_AREA,WOOL_COLOR,WOOL_COLOR_ID,WOOL_NUM_YARNS,WOOL_RUN_LENGTH,WOOL_RUN_WEIGHT,HANDWORK_TECHNIQUE};
    // endregion

    public SampleAdapter(DatabaseDefinition holder) {
        super(holder);
    }

    /**
    * Gets the table name.
    *
    * @return The name of the table this class references.
    */
    @Override
    public final String d() {
        return "`sample`";
    }

    /**
     * Gets the creation statement.
     *
     * @return The statement to create the table this class represents.
     */
    @Override
    public final String I() {
    // AUTOINCREMENT keeps SQLite from reusing an id, even after a delete. Stored ids start at 1,
    // which is consistent with the id > 0 test in checkExists.
    return "CREATE TABLE IF NOT EXISTS `sample`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `x` INTEGER, `y` INTEGER, `weight` REAL, `needle` REAL, `needle_brand` TEXT, `brand` TEXT, `shop` TEXT, `price` REAL, `wool_name` TEXT, `wool_area` TEXT, `wool_color` TEXT, `wool_color_id` TEXT, `wool_num_yarns` INTEGER, `wool_run_length` INTEGER, `wool_run_weight` INTEGER, `sample_handwork_technique` TEXT)";
    }

    /**
     * Binds the columns of the {@link LegacySample} except the id into the specified statement.
     *
     * @param sample     The object to bind.
     * @param statement The statement
     * @param start     The offset added to each column index.
     */
    public final void bindToInsertValues(e6.g statement,
                                            LegacySample sample, int start) {
    // Column n of O() is bound at index n + start. With start 0, x lands at 1 and
    // handworkTechnique at 16, filling O()'s 16 placeholders. With start 1 they land at 2 and 17,
    // leaving index 1 free for the id.
    statement.bindLong(1 + start, sample.sampleX);
    statement.bindLong(2 + start, sample.sampleY);
    statement.bindDouble(3 + start, sample.weight);
    statement.bindDouble(4 + start, sample.needle);
    statement.a(5 + start, sample.needleBrand);
    statement.a(6 + start, sample.brand);
    statement.a(7 + start, sample.shop);
    statement.bindDouble(8 + start, sample.price);
    statement.a(9 + start, sample.woolName);
    statement.a(10 + start, sample.woolArea);
    statement.a(11 + start, sample.woolColor);
    statement.a(12 + start, sample.woolColorId);
    statement.bindLong(13 + start, sample.woolNumYarns);
    statement.bindLong(14 + start, sample.woolRunLength);
    statement.bindLong(15 + start, sample.woolRunWeight);
    statement.a(16 + start, sample.handworkTechnique);
    }

    /**
     * Binds the id and all other columns of the {@link LegacySample} into the specified statement.
     *
     * @param sample     The object to bind.
     * @param statement The statement
     */
    public final void bindToUpdateStatement(e6.g statement,
                                            LegacySample sample) {
    // The non-key columns land at indices 2 to 17, and the id is then bound at index 1.
    bindToInsertValues(statement, sample, 1);
    bindPrimaryKey(statement,sample);
    }

    /**
     * Binds all columns of the {@link LegacySample} and the id of the WHERE clause into the specified statement.
     *
     * @param sample     The object to bind.
     * @param statement The statement
     */
    public final void bindToFullStatement(e6.g statement,
                                                  LegacySample sample) {
                // The layout follows T(): index 1 is the SET `id`, 2 to 17 are the other columns
                // in table order, and 18 is the WHERE `id`. If an index shifts, a value is written
                // into the wrong column.
                statement.bindLong(1,sample.id);
    statement.bindLong(2, sample.sampleX);
    statement.bindLong(3, sample.sampleY);
    statement.bindDouble(4, sample.weight);
    statement.bindDouble(5, sample.needle);
    statement.a(6, sample.needleBrand);
    statement.a(7, sample.brand);
    statement.a(8, sample.shop);
    statement.bindDouble(9, sample.price);
    statement.a(10, sample.woolName);
    statement.a(11, sample.woolArea);
    statement.a(12, sample.woolColor);
    statement.a(13, sample.woolColorId);
    statement.bindLong(14, sample.woolNumYarns);
    statement.bindLong(15, sample.woolRunLength);
    statement.bindLong(16, sample.woolRunWeight);
    statement.a(17, sample.handworkTechnique);
    // This is the same id as index 1, so the statement rewrites the row in place and never changes
    // its key.
    statement.bindLong(18, sample.id);
    }

    /**
     * Inserts the model and its images.
     *
     * @param o The table model class.
     */
    @Override
    public long V(Object o) {
        // This routes the generic insert through insertWithImages, so every insert of a sample
        // also inserts its images.
        return insertWithImages((LegacySample) o);
    }

    /**
     * Inserts the model and its images.
     *
     * @param databaseWrapper The DB to insert into
     * @param o The table model class.
     */
    @Override
    public long W(Object o, e6.i_2 databaseWrapper) {
        return insertWithImages((LegacySample) o,databaseWrapper);
    }

    /**
     * Binds the id of the {@link LegacySample} into the specified statement.
     *
     * @param sample     The object to bind.
     * @param statement The statement
     */
    public final void bindPrimaryKey(e6.g statement,
                                     LegacySample sample) {
    statement.bindLong(1,sample.id);
    }
    /**
     * Returns the where clause that matches the id of the {@link LegacySample}.
     *
     * @param sample     The table class model
     * @return Where query clause
     */
    public final z5.j_2 getPrimaryConditionClause(LegacySample sample) {
        z5.j_2 clause = z5.j_2.o();
    clause.m(ID.b(sample.id));
    return clause;
    }

    /**
     * Deletes the {@link LegacySample} and its images from the DB.
     *
     * @param sample   The model to delete.
     * @param databaseWrapper The DB to delete from
     * @return      true if the object was deleted
     */
    public final boolean deleteWithImages(LegacySample sample, e6.i_2 databaseWrapper) {
    // This must call super.B and not B, because the B override calls back into this method and
    // would recurse. The sample row is deleted first. The result reflects only that row, whatever
    // happens to the images.
    boolean done =super.B(sample,databaseWrapper);
    if (sample.getImages() != null) {
        FlowManager.h(SampleImage.class).D(sample.getImages(), databaseWrapper);
    }
    // The list is cleared even when the delete reported false.
    sample.images=null;
    return done;
    }
    /**
     * Deletes the {@link LegacySample} and its images from the DB.
     *
     * @param sample   The model to delete.
     * @return      true if the object was deleted
     */
    public final boolean deleteWithImages(LegacySample sample) {
    // This must call super.A, because the A override routes back here. The order and result rule
    // match the variant that takes a database.
    boolean done =super.A(sample);
    if (sample.getImages() != null) {
        FlowManager.h(SampleImage.class).C(sample.getImages());
    }
    sample.images=null;
    return done;
    }

    public final long insertWithImages(LegacySample sample, e6.i_2 databaseStatement) {
    // This must call super.W, because the W override calls back into this method and would recurse
    // until the stack overflows.
    long done=super.W(sample, databaseStatement);
    // A null image list skips the image step. The returned value comes from the sample row alone.
    if (sample.getImages() != null) {
        FlowManager.h(SampleImage.class).Y(sample.getImages(), databaseStatement);
    }
    return done;
    }
    /**
     * Inserts the {@link LegacySample} and its images into the DB.
     *
     * @param sample   The model to insert.
     */
    public final long insertWithImages(LegacySample sample) {
    // This must call super.V, because the V override routes back here. The images are inserted
    // only after the sample row.
    long done=super.V(sample);
    if (sample.getImages() != null) {
        FlowManager.h(SampleImage.class).X(sample.getImages());
    }
    return done;
    }
    /**
     * Saves the {@link LegacySample} and its images into the DB.
     *
     * @param sample   The model to save.
     * @param databaseWrapper The DB to save into.
     */
    public final boolean saveWithImages(LegacySample sample, e6.i_2 databaseWrapper) {
    // This must call super.f0, not f0, which routes back here. The images are saved whether or not
    // the sample save reported success.
    boolean done =super.f0(sample, databaseWrapper);
    if (sample.getImages() != null) {
            FlowManager.h(SampleImage.class).h0(sample.getImages(), databaseWrapper);
    }
    return done;
    }
    /**
     * Updates the {@link LegacySample} and its images in the DB.
     *
     * @param sample   The model to update.
     * @param databaseWrapper The DB to update in.
     * @return true if the object was updated
     */
    public  final boolean updateWithImages(LegacySample sample, e6.i_2 databaseWrapper) {
    // This must call super.a0, not a0, which routes back here. The image update runs regardless of
    // the returned flag.
    boolean done =super.a0(sample, databaseWrapper);
    if (sample.getImages() != null) {
            FlowManager.h(SampleImage.class).c0(sample.getImages(), databaseWrapper);
    }
    return done;
    }
    /**
     * Saves the {@link LegacySample} and its images into the DB.
     *
     * @param sample   The model to save.
     * @return true if the object was saved
     */
    public final boolean saveWithImages(LegacySample sample) {
        // This must call super.e0, because the e0 override routes back here.
        boolean done =super.e0(sample);
    if (sample.getImages() != null) {
            FlowManager.h(SampleImage.class).g0(sample.getImages());
    }
    return done;
    }
    /**
     * Updates the {@link LegacySample} and its images in the DB.
     *
     * @param sample   The model to update.
     * @return true if the object was updated
     */
    public final boolean updateWithImages(LegacySample sample) {
    // This must call super.Z, because the Z override routes back here.
    boolean done =super.Z(sample);
    if (sample.getImages() != null) {
            FlowManager.h(SampleImage.class).b0(sample.getImages());
    }
    return done;
    }

    /**
     * Loads the {@link LegacySample} from a cursor.
     *
     * @param cursor  The cursor
     * @param sample The object
     */
    public final void loadFromCursor(e6.j_2 cursor,
                                     LegacySample sample) {
    sample.id = cursor.k("id");
    sample.sampleX = cursor.k("x");
    sample.sampleY = cursor.k("y");
    sample.weight = cursor.e("weight");
    sample.needle = cursor.e("needle");
    sample.needleBrand = cursor.G("needle_brand");
    sample.brand = cursor.G("brand");
    sample.shop = cursor.G("shop");
    sample.price = cursor.e("price");
    sample.woolName = cursor.G("wool_name");
    sample.woolArea = cursor.G("wool_area");
    sample.woolColor = cursor.G("wool_color");
    sample.woolColorId = cursor.G("wool_color_id");
    sample.woolNumYarns = cursor.k("wool_num_yarns");
    sample.woolRunLength = cursor.k("wool_run_length");
    sample.woolRunWeight = cursor.k("wool_run_weight");
    sample.handworkTechnique = cursor.G("sample_handwork_technique");
    sample.getImages();
    }

    /**
     * Returns the auto-incrementing id of the model.
     *
     * @param sample The model class.
     * @return the id of the autoincrement.
     */
    @Override
    public Number F(Object sample) {
    return getId((LegacySample) sample);
    }

    @Override
    public final d6.c_2 y() {
        return new d6.a_2();
    }

    /**
     * Each generic override below casts to LegacySample, so any other model type throws
     * ClassCastException.
     */
    @Override
    public boolean e0(Object sample) { return saveWithImages((LegacySample)sample); }

    @Override
    public boolean f0(Object sample, e6.i_2 databaseStatement) {
        return saveWithImages((LegacySample)sample, databaseStatement);
    }

    @Override
    public boolean a0(Object sample, e6.i_2 databaseStatement) {
        return updateWithImages((LegacySample)sample, databaseStatement);
    }

    @Override
    public boolean Z(Object sample) {
        return updateWithImages((LegacySample)sample);
    }

    @Override
    public boolean A(Object sample) {
        return deleteWithImages((LegacySample) sample);
    }

    @Override
    public boolean B(Object sample, e6.i_2 databaseStatement) {
        return deleteWithImages((LegacySample) sample, databaseStatement);
    }

    @Override
    public void p(e6.j_2 cursor, Object sample) {
        loadFromCursor(cursor, (LegacySample) sample);
    }

    @Override
    public z5.j_2 l(Object sample) {
        return getPrimaryConditionClause((LegacySample)sample);
    }

    @Override
    public void c(e6.g statement, Object sample) {
        bindToFullStatement(statement, (LegacySample)sample);
    }

    @Override
    public void b(e6.g statement, Object sample, int start) {
        bindToInsertValues(statement, (LegacySample)sample, start);
    }

    @Override
    public void s(e6.g statement, Object sample) {
        bindToUpdateStatement(statement, (LegacySample)sample);
    }

    @Override
    public void a(e6.g statement, Object sample) {
        bindPrimaryKey(statement, (LegacySample) sample);
    }

    @Override
    public boolean g(Object sample, e6.i_2 databaseStatement) {
        return checkExists((LegacySample)sample, databaseStatement);
    }

    public final boolean checkExists(LegacySample sample, e6.i_2 databaseStatement) {
        // The check short-circuits: an id of 0 or less returns false without querying, so an
        // unsaved sample counts as not existing.
        return sample.id>0&&z5.l_2.b()
                .b(LegacySample.class)
                .p(getPrimaryConditionClause(sample)).h(databaseStatement);
    }

    /**
     * Returns a new instance of the {@link LegacySample} class.
     *
     * @return The new model
     */
    @Override
    public final LegacySample q() {
        return new LegacySample();
    }

    /**
     * Returns a reference to the {@link LegacySample} class.
     *
     * @return The associated class.
     */
    @Override
    public final Class i() {
        return LegacySample.class;
    }

    @Override
    public void i0(Object sample, Number id)
    {
        setId((LegacySample)sample,id);
    }
    @Override
    public final String T() {
    // This statement has 17 SET placeholders plus the WHERE id at 18, matching the indices used by
    // bindToFullStatement.
    return "UPDATE `sample` SET `id`=?,`x`=?,`y`=?,`weight`=?,`needle`=?,`needle_brand`=?,`brand`=?,`shop`=?,`price`=?,`wool_name`=?,`wool_area`=?,`wool_color`=?,`wool_color_id`=?,`wool_num_yarns`=?,`wool_run_length`=?,`wool_run_weight`=?,`sample_handwork_technique`=? WHERE `id`=?";
    }

    @Override
    public final String O() {
    // `id` is left out so that SQLite assigns it. The 16 placeholders are filled by
    // bindToInsertValues with start 0.
    return "INSERT INTO `sample`(`x`,`y`,`weight`,`needle`,`needle_brand`,`brand`,`shop`,`price`,`wool_name`,`wool_area`,`wool_color`,`wool_color_id`,`wool_num_yarns`,`wool_run_length`,`wool_run_weight`,`sample_handwork_technique`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String H() {
    // `id` is included here, giving 17 placeholders: the id at index 1 and the rest from
    // bindToInsertValues with start 1.
    return "INSERT INTO `sample`(`id`,`x`,`y`,`weight`,`needle`,`needle_brand`,`brand`,`shop`,`price`,`wool_name`,`wool_area`,`wool_color`,`wool_color_id`,`wool_num_yarns`,`wool_run_length`,`wool_run_weight`,`sample_handwork_technique`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String L() {
    return "DELETE FROM `sample` WHERE `id`=?";
    }

    /**
     * Sets the auto-incremented id on the model.
     */
    public final void setId(LegacySample sample, Number id)
    {
        // intValue narrows the Number to the int field. An id above Integer.MAX_VALUE wraps, for
        // example 2147483648 becomes -2147483648.
        sample.id=id.intValue();
    }
    // region Getters
    public final Number getId(LegacySample model) {
        return model.id;
    }
    // endregion
}
