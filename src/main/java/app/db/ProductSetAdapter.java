package app.db;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.config.FlowManager;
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
    public final String d() {
        return "`product_set`";
    }

    /**
     * Gets the creation statement.
     *
     * @return The statement to create the table this class represents.
     */
    @Override
    public final String I() {
        // set_id is a TEXT primary key, so the model supplies the key and nothing generates it.
        return "CREATE TABLE IF NOT EXISTS `product_set`(`set_id` TEXT, `name` TEXT, `run_length` INTEGER, `run_weight` INTEGER, `set_type` INTEGER, `size` INTEGER, `refresh_timestamp` INTEGER, PRIMARY KEY(`set_id`))";
    }

    @Override
    public final String H() {
        // There are seven placeholders in table order, and bindToInsertValues with start 0 fills
        // exactly these.
        return "INSERT INTO `product_set`(`set_id`,`name`,`run_length`,`run_weight`,`set_type`,`size`,`refresh_timestamp`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String L() {
        return "DELETE FROM `product_set` WHERE `set_id`=?";
    }

    @Override
    public final String T() {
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
    public final void bindToInsertValues(e6.g statement, ProductSet productSet,
                                         int start) {
        statement.a(1 + start, productSet.setId);
        JsonObject jsonobject;
        jsonobject = productSet.name;
        // A null name is bound as null directly. Only a non-null object goes through the
        // converter.
        statement.a(2 + start, jsonobject != null ? jsonConverter.b(jsonobject) : null);
        statement.bindLong(3 + start, productSet.runLength);
        statement.bindLong(4 + start, productSet.runWeight);
        // Null setType, size and refreshTimestamp are written as 0, so this binding never stores
        // NULL in these three columns.
        if (productSet.setType != null) {
            statement.b(5 + start, productSet.setType);
        } else {
            statement.bindLong(5 + start, 0L);
        }
        if (productSet.size != null) {
            statement.b(6 + start, productSet.size);
        } else {
            statement.bindLong(6 + start, 0L);
        }
        if (productSet.refreshTimestamp != null) {
            statement.b(7 + start, productSet.refreshTimestamp);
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
    public final void bindToFullStatement(e6.g statement, ProductSet productSet) {
        statement.a(1, productSet.setId);
        JsonObject jsonobject;
        jsonobject = productSet.name;
        statement.a(2, jsonobject != null ? jsonConverter.b(jsonobject) : null);
        statement.bindLong(3, productSet.runLength);
        statement.bindLong(4, productSet.runWeight);
        if (productSet.setType != null) {
            statement.b(5, productSet.setType);
        } else {
            statement.bindLong(5, 0L);
        }
        if (productSet.size != null) {
            statement.b(6, productSet.size);
        } else {
            statement.bindLong(6, 0L);
        }
        if (productSet.refreshTimestamp != null) {
            statement.b(7, productSet.refreshTimestamp);
        } else {
            statement.bindLong(7, 0L);
        }
        // This is the same setId as index 1, so the update keeps the key and only rewrites that
        // row's other columns.
        statement.a(8, productSet.setId);
    }

    /**
     * Inserts the model and its Color2 rows.
     *
     * @param model The table model class.
     */
    @Override
    public long V(Object model) {
    ProductSet productSet = (ProductSet)model;
    // This routes the generic insert through insertWithImages, so every set insert also inserts
    // its Color2 rows.
    return insertWithImages(productSet);
    }
    public final long insertWithImages(ProductSet productSet)
    {
        // This must call super.V, not V, because the V override calls back here and would recurse
        // without end. The Color2 rows are inserted after the set, and the result reflects the set
        // row only.
        long re= super.V(productSet);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).X(productSet.getImages());
        }
        return re;
    }
    public final boolean deleteWithImages(ProductSet productSet)
    {
        // The set row is deleted first, then its Color2 rows. The result reflects the set row
        // only, and the Color2 step runs even when the result is false.
        boolean re= super.A(productSet);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).C(productSet.getImages());
        }
        // Because getImages treats null as not cached, a later call queries Color2 again by setId.
        productSet.images = null;
        return re;

    }
    public final long insertWithImages(ProductSet productSet,e6.i_2 db)
    {
        // This must call super.W, because the W override routes back into this method.
        long re= super.W(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).Y(productSet.getImages(), db);
        }
        return re;
    }
    public final boolean deleteWithImages(ProductSet productSet,e6.i_2 db)
    {
        // This must call super.B, because the B override routes back into this method.
        boolean re= super.B(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).D(productSet.getImages(), db);
        }
        productSet.images = null;
        return re;

    }
    public final boolean updateWithImages(ProductSet productSet)
    {
        // This must call super.Z, because the Z override routes back here.
        boolean re= super.Z(productSet);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).b0(productSet.getImages());
        }
        return re;
    }
    public final boolean updateWithImages(ProductSet productSet,e6.i_2 db)
    {
        // This must call super.a0, because the a0 override routes back here.
        boolean re= super.a0(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).c0(productSet.getImages(), db);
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
    public long W(Object model, e6.i_2 databaseWrapper) {
    ProductSet productSet = (ProductSet)model;
    return  insertWithImages(productSet,databaseWrapper);
    }
    /**
     * Binds the set id of the {@link ProductSet} into the specified statement.
     *
     * @param productSet The table class model
     * @param statement  The statement
     */
    public final void bindPrimaryKey(e6.g statement, ProductSet productSet) {
        statement.a(1, productSet.setId);
    }
    /**
     * Returns the where clause that matches the set id of the {@link ProductSet}.
     *
     * @param productSet The table class model
     * @return Where query clause
     */
    public final z5.j_2 getPrimaryConditionClause(ProductSet productSet) {
        z5.j_2 clause = z5.j_2.o();
        clause.m(SET_ID.b(productSet.setId));
        return clause;
    }

    /**
     * Saves the {@link ProductSet} into the DB.
     *
     * @param model The model to save.
     */
    @Override
    public boolean e0(Object model) {
        ProductSet productSet = (ProductSet) model;
        return saveWithImages(productSet);
    }
    public final boolean saveWithImages(ProductSet productSet)
    {
        // This must call super.e0, because the e0 override routes back here.
        boolean re= super.e0(productSet);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).g0(productSet.getImages());
        }
        return re;
    }
    public final boolean saveWithImages(ProductSet productSet,e6.i_2 db)
    {
        // This must call super.f0, because the f0 override routes back here.
        boolean re= super.f0(productSet,db);
        if (productSet.getImages() != null) {
            FlowManager.h(Color2.class).h0(productSet.getImages(), db);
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
    public boolean f0(Object model, e6.i_2 db) {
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
    public boolean a0(Object model, e6.i_2 db) {
        ProductSet productSet = (ProductSet)model;
        return updateWithImages(productSet,db);
    }

    /**
     * Updates the {@link ProductSet} in the DB.
     *
     * @param model   The model to update.
     */
    @Override
    public boolean Z(Object model) {
        ProductSet productSet = (ProductSet)model;
        return updateWithImages(productSet);
    }

    /**
     * Deletes the {@link ProductSet} from the DB.
     *
     * @param model   The model to delete.
     */
    @Override
    public boolean A(Object model) {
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
    public boolean B(Object model, e6.i_2 db) {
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
    public void p(e6.j_2 cursor, Object model) {
        loadFromCursor(cursor,(ProductSet)model);
    }

    /**
     * Loads the {@link ProductSet} from a cursor.
     *
     * @param cursor     The cursor
     * @param productSet The object
     */
    public final void loadFromCursor(e6.j_2 cursor, ProductSet productSet) {
        productSet.setId = cursor.G("set_id");
        int index_name = cursor.getColumnIndex("name");
        // -1 means the cursor has no `name` column. Both that case and a stored NULL pass null to
        // the converter, and its result becomes the name.
        if (index_name != -1 && !cursor.isNull(index_name)) {
            productSet.name = jsonConverter.c(cursor.getString(index_name));
        } else {
            productSet.name = jsonConverter.c(null);
        }
        productSet.runLength = cursor.k("run_length");
        productSet.runWeight = cursor.k("run_weight");
        productSet.setType = cursor.p("set_type", 0);
        productSet.size = cursor.p("size", 0);
        productSet.refreshTimestamp = cursor.D("refresh_timestamp", 0L);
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
    public final ProductSet q() {
        return new ProductSet();
    }

    /**
     * Returns a reference to the {@link ProductSet} class.
     *
     * @return The associated class.
     */
    @Override
    public final Class i() {
        return ProductSet.class;
    }

    /**
     * Returns the where clause that matches the set id of the {@link ProductSet}.
     *
     * @param model The table class model
     * @return Where query clause
     */
    @Override
    public z5.j_2 l(Object model) {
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
    public void c(e6.g statement, Object model) {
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
    public void b(e6.g statement, Object model,int start) {
        bindToInsertValues(statement,(ProductSet)model,start);
    }

    /**
     * Binds the set id of the {@link ProductSet} into the specified statement.
     *
     * @param model      The table class model
     * @param statement  The statement
     */
    @Override
    public void a(e6.g statement, Object model) {
        bindPrimaryKey(statement, (ProductSet)model);
    }

    /**
     * @param productSet
     * @param wrapper
     * @return true if a row with the set id of the model exists in the database
     */
    public final boolean checkExists(ProductSet productSet, e6.i_2 wrapper)
    {
        // Unlike the sample table, there is no key guard here, so the query always runs.
        return z5.l_2.b().b(ProductSet.class)
                .p(getPrimaryConditionClause(productSet)).h(wrapper);
    }

    /**
     * @param model
     * @return true if a row with the set id of the model exists in the database
     */
    @Override
    public boolean g(Object model,e6.i_2 wrapper) {
        ProductSet productSet = (ProductSet)model;
        return checkExists(productSet,wrapper);
    }

    // region Column Definitions
    public static final a6.b_2 SET_ID =
        new a6.b_2(ProductSet.class, "set_id");
    /**
     * The converter is resolved lazily through the adapter for the model class. The cast requires
     * that lookup to yield a ProductSetAdapter.
     */
    public static final a6.c_2 NAME =
        new a6.c_2(ProductSet.class, "name", true, new a6.c_2.a_2() {
            @Override
            public w5.h_2 a(Class modelClass) {
                return ((ProductSetAdapter)FlowManager.g(modelClass)).jsonConverter;
            }
        });
    public static final a6.b_2 RUN_LENGTH =
        new a6.b_2(ProductSet.class, "run_length");
    public static final a6.b_2 RUN_WEIGHT =
        new a6.b_2(ProductSet.class, "run_weight");
    public static final a6.b_2 SET_TYPE =
        new a6.b_2(ProductSet.class, "set_type");
    public static final a6.b_2 SIZE =
        new a6.b_2(ProductSet.class, "size");
    public static final a6.b_2 REFRESH_TIMESTAMP =
        new a6.b_2(ProductSet.class, "refresh_timestamp");
  /**
   * This array must stay below the fields it lists. Static fields initialise in textual order, so
   * placing it above them would fill it with nulls.
   */
  public static final a6.a_2[] ALL_COLUMN_PROPERTIES ={SET_ID, NAME,RUN_LENGTH,RUN_WEIGHT,SET_TYPE,SIZE,REFRESH_TIMESTAMP};
    // endregion
}
