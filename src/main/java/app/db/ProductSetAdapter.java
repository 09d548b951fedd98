package app.db;

import com.draveno.wooltasia.common.entity.Color2;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import converter.JsonObjectConverter;

/**
 * Adapter for the `product_set` table, which also saves, updates and deletes the Color2 rows of a set.
 */
public final class ProductSetAdapter
    extends com.raizlabs.android.dbflow.structure.ModelAdapter {

    /**
     * Converter used for the `name` column.
     */
    private final JsonObjectConverter jsonConverter;

    /**
     * The converter comes from the holder and the table setup from the definition. The cast throws
     * ClassCastException if the converter registered for JsonObject is not a JsonObjectConverter.
     */
    public ProductSetAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder databaseDefinition,
                             com.raizlabs.android.dbflow.config.DatabaseDefinition holderDefinition) {
        super(holderDefinition);
        jsonConverter = (JsonObjectConverter) databaseDefinition.getTypeConverterForClass(JsonObject.class);
    }

    /**
     * Gets the table name.
     *
     * @return The name of the table this class references.
     */
    @Override
    public final String getTableName() {
        return "`product_set`";
    }

    /**
     * Gets the creation statement.
     *
     * @return The statement to create the table this class represents.
     */
    @Override
    public final String getCreationQuery() {
        // set_id is a TEXT primary key, so the model supplies the key and nothing generates it.
        return "CREATE TABLE IF NOT EXISTS `product_set`(`set_id` TEXT, `name` TEXT, `run_length` INTEGER, `run_weight` INTEGER, `set_type` INTEGER, `size` INTEGER, `refresh_timestamp` INTEGER, PRIMARY KEY(`set_id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // There are seven placeholders in table order, and bindToInsertValues with start 0 fills
        // exactly these.
        return "INSERT INTO `product_set`(`set_id`,`name`,`run_length`,`run_weight`,`set_type`,`size`,`refresh_timestamp`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `product_set` WHERE `set_id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // There are eight placeholders: seven SET values in table order, then the WHERE set_id at
        // 8, as bindToFullStatement binds them.
        return "UPDATE `product_set` SET `set_id`=?,`name`=?,`run_length`=?,`run_weight`=?,`set_type`=?,`size`=?,`refresh_timestamp`=? WHERE `set_id`=?";
    }

    /**
     * Binds the {@link ProductSet} into the specified statement.
     *
     * @param statement  The statement to bind to.
     * @param productSet The model data to bind.
     * @param start      The offset added to each column index.
     */
    public final void bindToInsertValues(DatabaseStatement statement, ProductSet productSet,
                                         int start) {
        statement.bindStringOrNull(1 + start, productSet.setId);
        JsonObject jsonobject;
        jsonobject = productSet.name;
        // A null name is bound as null directly. Only a non-null object goes through the
        // converter.
        statement.bindStringOrNull(2 + start, jsonobject != null ? jsonConverter.getDBValue(jsonobject) : null);
        statement.bindLong(3 + start, productSet.runLength);
        statement.bindLong(4 + start, productSet.runWeight);
        // Null setType, size and refreshTimestamp are written as 0, so this binding never stores
        // NULL in these three columns.
        if (productSet.setType != null) {
            statement.bindNumber(5 + start, productSet.setType);
        } else {
            statement.bindLong(5 + start, 0L);
        }
        if (productSet.size != null) {
            statement.bindNumber(6 + start, productSet.size);
        } else {
            statement.bindLong(6 + start, 0L);
        }
        if (productSet.refreshTimestamp != null) {
            statement.bindNumber(7 + start, productSet.refreshTimestamp);
        } else {
            statement.bindLong(7 + start, 0L);
        }
    }

    /**
     * Binds all columns of the {@link ProductSet} and the set id of the WHERE clause into the specified statement.
     *
     * @param statement  The statement to bind to.
     * @param productSet The model data to bind.
     */
    public final void bindToFullStatement(DatabaseStatement statement, ProductSet productSet) {
        statement.bindStringOrNull(1, productSet.setId);
        JsonObject jsonobject;
        jsonobject = productSet.name;
        statement.bindStringOrNull(2, jsonobject != null ? jsonConverter.getDBValue(jsonobject) : null);
        statement.bindLong(3, productSet.runLength);
        statement.bindLong(4, productSet.runWeight);
        if (productSet.setType != null) {
            statement.bindNumber(5, productSet.setType);
        } else {
            statement.bindLong(5, 0L);
        }
        if (productSet.size != null) {
            statement.bindNumber(6, productSet.size);
        } else {
            statement.bindLong(6, 0L);
        }
        if (productSet.refreshTimestamp != null) {
            statement.bindNumber(7, productSet.refreshTimestamp);
        } else {
            statement.bindLong(7, 0L);
        }
        // This is the same setId as index 1, so the update keeps the key and only rewrites that
        // row's other columns.
        statement.bindStringOrNull(8, productSet.setId);
    }

    /**
     * Inserts the model and its Color2 rows.
     *
     * @param model The table model class.
     */
    @Override
    public long insert(Object model) {
    ProductSet productSet = (ProductSet)model;
    // This routes the generic insert through insertWithImages, so every set insert also inserts
    // its Color2 rows.
    return insertWithImages(productSet);
    }
    public final long insertWithImages(ProductSet productSet)
    {
        // This must call super.insert, not insert, because the insert override calls back here and would recurse
        // without end. The Color2 rows are inserted after the set, and the result reflects the set
        // row only.
        long re= super.insert(productSet);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).insertAll(productSet.getImages());
        }
        return re;
    }
    public final boolean deleteWithImages(ProductSet productSet)
    {
        // The set row is deleted first, then its Color2 rows. The result reflects the set row
        // only, and the Color2 step runs even when the result is false.
        boolean re= super.delete(productSet);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).deleteAll(productSet.getImages());
        }
        // Because getImages treats null as not cached, a later call queries Color2 again by setId.
        productSet.images = null;
        return re;

    }
    public final long insertWithImages(ProductSet productSet,DatabaseWrapper db)
    {
        // This must call super.insert, because the insert override routes back into this method.
        long re= super.insert(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).insertAll(productSet.getImages(), db);
        }
        return re;
    }
    public final boolean deleteWithImages(ProductSet productSet,DatabaseWrapper db)
    {
        // This must call super.delete, because the delete override routes back into this method.
        boolean re= super.delete(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).deleteAll(productSet.getImages(), db);
        }
        productSet.images = null;
        return re;

    }
    public final boolean updateWithImages(ProductSet productSet)
    {
        // This must call super.update, because the update override routes back here.
        boolean re= super.update(productSet);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).updateAll(productSet.getImages());
        }
        return re;
    }
    public final boolean updateWithImages(ProductSet productSet,DatabaseWrapper db)
    {
        // This must call super.update, because the update override routes back here.
        boolean re= super.update(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).updateAll(productSet.getImages(), db);
        }
        return re;
    }


    /**
     * Inserts the model and its Color2 rows.
     *
     * @param databaseWrapper The DB to insert into
     * @param model The table model class.
     */
    @Override
    public long insert(Object model, DatabaseWrapper databaseWrapper) {
    ProductSet productSet = (ProductSet)model;
    return  insertWithImages(productSet,databaseWrapper);
    }
    /**
     * Binds the set id of the {@link ProductSet} into the specified statement.
     *
     * @param productSet The table class model
     * @param statement  The statement
     */
    public final void bindPrimaryKey(DatabaseStatement statement, ProductSet productSet) {
        statement.bindStringOrNull(1, productSet.setId);
    }
    /**
     * Returns the where clause that matches the set id of the {@link ProductSet}.
     *
     * @param productSet The table class model
     * @return Where query clause
     */
    public final OperatorGroup getPrimaryConditionClause(ProductSet productSet) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(SET_ID.eq(productSet.setId));
        return clause;
    }

    /**
     * Saves the {@link ProductSet} into the DB.
     *
     * @param model The model to save.
     */
    @Override
    public boolean save(Object model) {
        ProductSet productSet = (ProductSet) model;
        return saveWithImages(productSet);
    }
    public final boolean saveWithImages(ProductSet productSet)
    {
        // This must call super.save, because the save override routes back here.
        boolean re= super.save(productSet);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).saveAll(productSet.getImages());
        }
        return re;
    }
    public final boolean saveWithImages(ProductSet productSet,DatabaseWrapper db)
    {
        // This must call super.save, because the save override routes back here.
        boolean re= super.save(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.getModelAdapter(Color2.class).saveAll(productSet.getImages(), db);
        }
        return re;
    }


    /**
     * Saves the {@link ProductSet} into the DB.
     *
     * @param model   The model to save.
     * @param db The DB to save into.
     */
    @Override
    public boolean save(Object model, DatabaseWrapper db) {
        ProductSet productSet = (ProductSet)model;
        return saveWithImages(productSet,db);
    }

    /**
     * Updates the {@link ProductSet} in the DB.
     *
     * @param model   The model to update.
     * @param db The DB to update in.
     */
    @Override
    public boolean update(Object model, DatabaseWrapper db) {
        ProductSet productSet = (ProductSet)model;
        return updateWithImages(productSet,db);
    }

    /**
     * Updates the {@link ProductSet} in the DB.
     *
     * @param model   The model to update.
     */
    @Override
    public boolean update(Object model) {
        ProductSet productSet = (ProductSet)model;
        return updateWithImages(productSet);
    }

    /**
     * Deletes the {@link ProductSet} from the DB.
     *
     * @param model   The model to delete.
     */
    @Override
    public boolean delete(Object model) {
    ProductSet productSet = (ProductSet)model;
    return deleteWithImages(productSet);
    }
    /**
     * Deletes the {@link ProductSet} from the DB.
     *
     * @param model   The model to delete.
     * @param db The DB to delete from
     * @return      true if done
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper db) {
    ProductSet productSet = (ProductSet)model;
    return deleteWithImages(productSet,db);
    }
    /**
     * Loads the {@link ProductSet} from a cursor.
     *
     * @param cursor  The cursor
     * @param model The object
     */
    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor,(ProductSet)model);
    }

    /**
     * Loads the {@link ProductSet} from a cursor.
     *
     * @param cursor     The cursor
     * @param productSet The object
     */
    public final void loadFromCursor(FlowCursor cursor, ProductSet productSet) {
        productSet.setId = cursor.getStringOrDefault("set_id");
        int index_name = cursor.getColumnIndex("name");
        // -1 means the cursor has no `name` column. Both that case and a stored NULL pass null to
        // the converter, and its result becomes the name.
        if (index_name != -1 && !cursor.isNull(index_name)) {
            productSet.name = jsonConverter.getModelValue(cursor.getString(index_name));
        } else {
            productSet.name = jsonConverter.getModelValue(null);
        }
        productSet.runLength = cursor.getIntOrDefault("run_length");
        productSet.runWeight = cursor.getIntOrDefault("run_weight");
        productSet.setType = cursor.getIntOrDefault("set_type", 0);
        productSet.size = cursor.getIntOrDefault("size", 0);
        productSet.refreshTimestamp = cursor.getLongOrDefault("refresh_timestamp", 0L);
        // This call is for its side effect. When images is null or empty, it queries the Color2
        // rows for the setId read above, so it must come after setId is assigned. Each such load
        // adds one query.
        productSet.getImages();
    }

    /**
     * Returns a new instance of the {@link ProductSet} class.
     *
     * @return The new model
     */
    @Override
    public final ProductSet newInstance() {
        return new ProductSet();
    }

    /**
     * Returns a reference to the {@link ProductSet} class.
     *
     * @return The associated class.
     */
    @Override
    public final Class getModelClass() {
        return ProductSet.class;
    }

    /**
     * Returns the where clause that matches the set id of the {@link ProductSet}.
     *
     * @param model The table class model
     * @return Where query clause
     */
    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
    ProductSet productSet = (ProductSet)model;
    return getPrimaryConditionClause(productSet);
    }
    /**
     * Binds the {@link ProductSet} into the specified statement.
     *
     * @param model      The table class model
     * @param statement  The statement
     */
    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToFullStatement(statement,(ProductSet)model);
    }

    /**
     * Binds the {@link ProductSet} into the specified statement.
     *
     * @param model      The table class model
     * @param statement  The statement
     * @param start      The offset added to each column index.
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model,int start) {
        bindToInsertValues(statement,(ProductSet)model,start);
    }

    /**
     * Binds the set id of the {@link ProductSet} into the specified statement.
     *
     * @param model      The table class model
     * @param statement  The statement
     */
    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindPrimaryKey(statement, (ProductSet)model);
    }

    /**
     * @param productSet
     * @param wrapper
     * @return true if a row with the set id of the model exists in the database
     */
    public final boolean checkExists(ProductSet productSet, DatabaseWrapper wrapper)
    {
        // Unlike the sample table, there is no key guard here, so the query always runs.
        return SQLite.selectCountOf().from(ProductSet.class)
                .where(getPrimaryConditionClause(productSet)).hasData(wrapper);
    }

    /**
     * @param model
     * @return true if a row with the set id of the model exists in the database
     */
    @Override
    public boolean exists(Object model,DatabaseWrapper wrapper) {
        ProductSet productSet = (ProductSet)model;
        return checkExists(productSet,wrapper);
    }

    // region Column Definitions
    public static final Property SET_ID =
        new Property(ProductSet.class, "set_id");
    /**
     * The converter is resolved lazily through the adapter for the model class. The cast requires
     * that lookup to yield a ProductSetAdapter.
     */
    public static final TypeConvertedProperty NAME =
        new TypeConvertedProperty(ProductSet.class, "name", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class modelClass) {
                return ((ProductSetAdapter)FlowManager.getInstanceAdapter(modelClass)).jsonConverter;
            }
        });
    public static final Property RUN_LENGTH =
        new Property(ProductSet.class, "run_length");
    public static final Property RUN_WEIGHT =
        new Property(ProductSet.class, "run_weight");
    public static final Property SET_TYPE =
        new Property(ProductSet.class, "set_type");
    public static final Property SIZE =
        new Property(ProductSet.class, "size");
    public static final Property REFRESH_TIMESTAMP =
        new Property(ProductSet.class, "refresh_timestamp");
  /**
   * This array must stay below the fields it lists. Static fields initialise in textual order, so
   * placing it above them would fill it with nulls.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES ={SET_ID, NAME,RUN_LENGTH,RUN_WEIGHT,SET_TYPE,SIZE,REFRESH_TIMESTAMP};
    // endregion
}
