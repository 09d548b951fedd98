package app.db;

import com.draveno.wooltasia.legacy.entities.LegacySample;
import com.draveno.wooltasia.legacy.entities.SampleImage;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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
 * Adapter for the `sample` table, which also saves, updates and deletes the images of a sample.
 */
public final class SampleAdapter extends ModelAdapter

{

    // region Column Definitions
    public static final Property ID =
    new Property(LegacySample.class, "id");
    public static final Property X = new Property(LegacySample.class, "x");
    public static final Property Y = new Property(LegacySample.class, "y");
    public static final Property WEIGHT = new Property(LegacySample.class, "weight");
    public static final Property NEEDLE = new Property(LegacySample.class, "needle");
    public static final Property NEEDLE_BRAND =
    new Property(LegacySample.class, "needle_brand");
    public static final Property BRAND = new Property(LegacySample.class, "brand");
    public static final Property SHOP = new Property(LegacySample.class, "shop");
    public static final Property PRICE = new Property(LegacySample.class, "price");
    public static final Property WOOL_NAME =
    new Property(LegacySample.class, "wool_name");
    public static final Property WOOL_AREA =
    new Property(LegacySample.class, "wool_area");
    public static final Property WOOL_COLOR =
    new Property(LegacySample.class, "wool_color");
    public static final Property WOOL_COLOR_ID =
    new Property(LegacySample.class, "wool_color_id");
    public static final Property WOOL_NUM_YARNS =
    new Property(LegacySample.class, "wool_num_yarns");
    public static final Property WOOL_RUN_LENGTH =
    new Property(
        LegacySample.class, "wool_run_length");
    public static final Property WOOL_RUN_WEIGHT =
    new Property(
        LegacySample.class, "wool_run_weight");
    /**
     * The property name drops the `sample_` prefix, but the column string keeps it. getCreationQuery(), getInsertStatementQuery(), getCompiledStatementQuery(),
     * getUpdateStatementQuery() and loadFromCursor all repeat this string, so a rename must change every one of them.
     */
    public static final Property HANDWORK_TECHNIQUE =
    new Property(
        LegacySample.class, "sample_handwork_technique");
  /**
   * This array must stay below the fields it lists. Static fields initialise in textual order, so
   * placing it above them would fill it with nulls. Its order follows the column order of getCreationQuery().
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES ={ID, X,Y,WEIGHT,NEEDLE,NEEDLE_BRAND,BRAND,SHOP,PRICE,WOOL_NAME,WOOL_AREA,WOOL_COLOR,WOOL_COLOR_ID,WOOL_NUM_YARNS,WOOL_RUN_LENGTH,WOOL_RUN_WEIGHT,HANDWORK_TECHNIQUE};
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
    public final String getTableName() {
        return "`sample`";
    }

    /**
     * Gets the creation statement.
     *
     * @return The statement to create the table this class represents.
     */
    @Override
    public final String getCreationQuery() {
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
    public final void bindToInsertValues(DatabaseStatement statement,
                                            LegacySample sample, int start) {
    // Column n of getInsertStatementQuery() is bound at index n + start. With start 0, x lands at 1 and
    // handworkTechnique at 16, filling getInsertStatementQuery()'s 16 placeholders. With start 1 they land at 2 and 17,
    // leaving index 1 free for the id.
    statement.bindLong(1 + start, sample.sampleX);
    statement.bindLong(2 + start, sample.sampleY);
    statement.bindDouble(3 + start, sample.weight);
    statement.bindDouble(4 + start, sample.needle);
    statement.bindStringOrNull(5 + start, sample.needleBrand);
    statement.bindStringOrNull(6 + start, sample.brand);
    statement.bindStringOrNull(7 + start, sample.shop);
    statement.bindDouble(8 + start, sample.price);
    statement.bindStringOrNull(9 + start, sample.woolName);
    statement.bindStringOrNull(10 + start, sample.woolArea);
    statement.bindStringOrNull(11 + start, sample.woolColor);
    statement.bindStringOrNull(12 + start, sample.woolColorId);
    statement.bindLong(13 + start, sample.woolNumYarns);
    statement.bindLong(14 + start, sample.woolRunLength);
    statement.bindLong(15 + start, sample.woolRunWeight);
    statement.bindStringOrNull(16 + start, sample.handworkTechnique);
    }

    /**
     * Binds the id and all other columns of the {@link LegacySample} into the specified statement.
     *
     * @param sample     The object to bind.
     * @param statement The statement
     */
    public final void bindToUpdateStatement(DatabaseStatement statement,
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
    public final void bindToFullStatement(DatabaseStatement statement,
                                                  LegacySample sample) {
                // The layout follows getUpdateStatementQuery(): index 1 is the SET `id`, 2 to 17 are the other columns
                // in table order, and 18 is the WHERE `id`. If an index shifts, a value is written
                // into the wrong column.
                statement.bindLong(1,sample.id);
    statement.bindLong(2, sample.sampleX);
    statement.bindLong(3, sample.sampleY);
    statement.bindDouble(4, sample.weight);
    statement.bindDouble(5, sample.needle);
    statement.bindStringOrNull(6, sample.needleBrand);
    statement.bindStringOrNull(7, sample.brand);
    statement.bindStringOrNull(8, sample.shop);
    statement.bindDouble(9, sample.price);
    statement.bindStringOrNull(10, sample.woolName);
    statement.bindStringOrNull(11, sample.woolArea);
    statement.bindStringOrNull(12, sample.woolColor);
    statement.bindStringOrNull(13, sample.woolColorId);
    statement.bindLong(14, sample.woolNumYarns);
    statement.bindLong(15, sample.woolRunLength);
    statement.bindLong(16, sample.woolRunWeight);
    statement.bindStringOrNull(17, sample.handworkTechnique);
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
    public long insert(Object o) {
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
    public long insert(Object o, DatabaseWrapper databaseWrapper) {
        return insertWithImages((LegacySample) o,databaseWrapper);
    }

    /**
     * Binds the id of the {@link LegacySample} into the specified statement.
     *
     * @param sample     The object to bind.
     * @param statement The statement
     */
    public final void bindPrimaryKey(DatabaseStatement statement,
                                     LegacySample sample) {
    statement.bindLong(1,sample.id);
    }
    /**
     * Returns the where clause that matches the id of the {@link LegacySample}.
     *
     * @param sample     The table class model
     * @return Where query clause
     */
    public final OperatorGroup getPrimaryConditionClause(LegacySample sample) {
        OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(sample.id));
    return clause;
    }

    /**
     * Deletes the {@link LegacySample} and its images from the DB.
     *
     * @param sample   The model to delete.
     * @param databaseWrapper The DB to delete from
     * @return      true if the object was deleted
     */
    public final boolean deleteWithImages(LegacySample sample, DatabaseWrapper databaseWrapper) {
    // This must call super.delete and not delete, because the delete override calls back into this method and
    // would recurse. The sample row is deleted first. The result reflects only that row, whatever
    // happens to the images.
    boolean done =super.delete(sample,databaseWrapper);
    if (sample.getImages() != null) {
        FlowManager.getModelAdapter(SampleImage.class).deleteAll(sample.getImages(), databaseWrapper);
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
    // This must call super.delete, because the delete override routes back here. The order and result rule
    // match the variant that takes a database.
    boolean done =super.delete(sample);
    if (sample.getImages() != null) {
        FlowManager.getModelAdapter(SampleImage.class).deleteAll(sample.getImages());
    }
    sample.images=null;
    return done;
    }

    public final long insertWithImages(LegacySample sample, DatabaseWrapper databaseStatement) {
    // This must call super.insert, because the insert override calls back into this method and would recurse
    // until the stack overflows.
    long done=super.insert(sample, databaseStatement);
    // A null image list skips the image step. The returned value comes from the sample row alone.
    if (sample.getImages() != null) {
        FlowManager.getModelAdapter(SampleImage.class).insertAll(sample.getImages(), databaseStatement);
    }
    return done;
    }
    /**
     * Inserts the {@link LegacySample} and its images into the DB.
     *
     * @param sample   The model to insert.
     */
    public final long insertWithImages(LegacySample sample) {
    // This must call super.insert, because the insert override routes back here. The images are inserted
    // only after the sample row.
    long done=super.insert(sample);
    if (sample.getImages() != null) {
        FlowManager.getModelAdapter(SampleImage.class).insertAll(sample.getImages());
    }
    return done;
    }
    /**
     * Saves the {@link LegacySample} and its images into the DB.
     *
     * @param sample   The model to save.
     * @param databaseWrapper The DB to save into.
     */
    public final boolean saveWithImages(LegacySample sample, DatabaseWrapper databaseWrapper) {
    // This must call super.save, not save, which routes back here. The images are saved whether or not
    // the sample save reported success.
    boolean done =super.save(sample, databaseWrapper);
    if (sample.getImages() != null) {
            FlowManager.getModelAdapter(SampleImage.class).saveAll(sample.getImages(), databaseWrapper);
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
    public  final boolean updateWithImages(LegacySample sample, DatabaseWrapper databaseWrapper) {
    // This must call super.update, not update, which routes back here. The image update runs regardless of
    // the returned flag.
    boolean done =super.update(sample, databaseWrapper);
    if (sample.getImages() != null) {
            FlowManager.getModelAdapter(SampleImage.class).updateAll(sample.getImages(), databaseWrapper);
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
        // This must call super.save, because the save override routes back here.
        boolean done =super.save(sample);
    if (sample.getImages() != null) {
            FlowManager.getModelAdapter(SampleImage.class).saveAll(sample.getImages());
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
    // This must call super.update, because the update override routes back here.
    boolean done =super.update(sample);
    if (sample.getImages() != null) {
            FlowManager.getModelAdapter(SampleImage.class).updateAll(sample.getImages());
    }
    return done;
    }

    /**
     * Loads the {@link LegacySample} from a cursor.
     *
     * @param cursor  The cursor
     * @param sample The object
     */
    public final void loadFromCursor(FlowCursor cursor,
                                     LegacySample sample) {
    sample.id = cursor.getIntOrDefault("id");
    sample.sampleX = cursor.getIntOrDefault("x");
    sample.sampleY = cursor.getIntOrDefault("y");
    sample.weight = cursor.getFloatOrDefault("weight");
    sample.needle = cursor.getFloatOrDefault("needle");
    sample.needleBrand = cursor.getStringOrDefault("needle_brand");
    sample.brand = cursor.getStringOrDefault("brand");
    sample.shop = cursor.getStringOrDefault("shop");
    sample.price = cursor.getFloatOrDefault("price");
    sample.woolName = cursor.getStringOrDefault("wool_name");
    sample.woolArea = cursor.getStringOrDefault("wool_area");
    sample.woolColor = cursor.getStringOrDefault("wool_color");
    sample.woolColorId = cursor.getStringOrDefault("wool_color_id");
    sample.woolNumYarns = cursor.getIntOrDefault("wool_num_yarns");
    sample.woolRunLength = cursor.getIntOrDefault("wool_run_length");
    sample.woolRunWeight = cursor.getIntOrDefault("wool_run_weight");
    sample.handworkTechnique = cursor.getStringOrDefault("sample_handwork_technique");
    sample.getImages();
    }

    /**
     * Returns the auto-incrementing id of the model.
     *
     * @param sample The model class.
     * @return the id of the autoincrement.
     */
    @Override
    public Number getAutoIncrementingId(Object sample) {
    return getId((LegacySample) sample);
    }

    @Override
    public final ModelSaver createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    /**
     * Each generic override below casts to LegacySample, so any other model type throws
     * ClassCastException.
     */
    @Override
    public boolean save(Object sample) { return saveWithImages((LegacySample)sample); }

    @Override
    public boolean save(Object sample, DatabaseWrapper databaseStatement) {
        return saveWithImages((LegacySample)sample, databaseStatement);
    }

    @Override
    public boolean update(Object sample, DatabaseWrapper databaseStatement) {
        return updateWithImages((LegacySample)sample, databaseStatement);
    }

    @Override
    public boolean update(Object sample) {
        return updateWithImages((LegacySample)sample);
    }

    @Override
    public boolean delete(Object sample) {
        return deleteWithImages((LegacySample) sample);
    }

    @Override
    public boolean delete(Object sample, DatabaseWrapper databaseStatement) {
        return deleteWithImages((LegacySample) sample, databaseStatement);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object sample) {
        loadFromCursor(cursor, (LegacySample) sample);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object sample) {
        return getPrimaryConditionClause((LegacySample)sample);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object sample) {
        bindToFullStatement(statement, (LegacySample)sample);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object sample, int start) {
        bindToInsertValues(statement, (LegacySample)sample, start);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object sample) {
        bindToUpdateStatement(statement, (LegacySample)sample);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object sample) {
        bindPrimaryKey(statement, (LegacySample) sample);
    }

    @Override
    public boolean exists(Object sample, DatabaseWrapper databaseStatement) {
        return checkExists((LegacySample)sample, databaseStatement);
    }

    public final boolean checkExists(LegacySample sample, DatabaseWrapper databaseStatement) {
        // The check short-circuits: an id of 0 or less returns false without querying, so an
        // unsaved sample counts as not existing.
        return sample.id>0&&SQLite.selectCountOf()
                .from(LegacySample.class)
                .where(getPrimaryConditionClause(sample)).hasData(databaseStatement);
    }

    /**
     * Returns a new instance of the {@link LegacySample} class.
     *
     * @return The new model
     */
    @Override
    public final LegacySample newInstance() {
        return new LegacySample();
    }

    /**
     * Returns a reference to the {@link LegacySample} class.
     *
     * @return The associated class.
     */
    @Override
    public final Class getModelClass() {
        return LegacySample.class;
    }

    @Override
    public void updateAutoIncrement(Object sample, Number id)
    {
        setId((LegacySample)sample,id);
    }
    @Override
    public final String getUpdateStatementQuery() {
    // This statement has 17 SET placeholders plus the WHERE id at 18, matching the indices used by
    // bindToFullStatement.
    return "UPDATE `sample` SET `id`=?,`x`=?,`y`=?,`weight`=?,`needle`=?,`needle_brand`=?,`brand`=?,`shop`=?,`price`=?,`wool_name`=?,`wool_area`=?,`wool_color`=?,`wool_color_id`=?,`wool_num_yarns`=?,`wool_run_length`=?,`wool_run_weight`=?,`sample_handwork_technique`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
    // `id` is left out so that SQLite assigns it. The 16 placeholders are filled by
    // bindToInsertValues with start 0.
    return "INSERT INTO `sample`(`x`,`y`,`weight`,`needle`,`needle_brand`,`brand`,`shop`,`price`,`wool_name`,`wool_area`,`wool_color`,`wool_color_id`,`wool_num_yarns`,`wool_run_length`,`wool_run_weight`,`sample_handwork_technique`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
    // `id` is included here, giving 17 placeholders: the id at index 1 and the rest from
    // bindToInsertValues with start 1.
    return "INSERT INTO `sample`(`id`,`x`,`y`,`weight`,`needle`,`needle_brand`,`brand`,`shop`,`price`,`wool_name`,`wool_area`,`wool_color`,`wool_color_id`,`wool_num_yarns`,`wool_run_length`,`wool_run_weight`,`sample_handwork_technique`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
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
