/*
 * Maps Color2 objects to rows of the `color` table for the DBFlow library. It supplies the create,
 * insert, update and delete SQL, binds each field into the matching statement slots, and fills a
 * Color2 from a cursor row. Each Object-typed override casts to Color2 and delegates to a typed
 * method, so the slot order in those methods must follow the column order in the SQL strings. The
 * properties field is stored as TEXT through a LegacyColorPropertiesConverter, which is fetched
 * once in the constructor and shared by binding, loading and the PROPERTIES column.
 * updateAutoIncrement() stores a new id through setIdFromNumber().
 */
package app.db;

import com.draveno.wooltasia.common.entity.Color2;

import com.draveno.wooltasia.legacy.colors.LegacyColorProperties;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import dbconverters.LegacyColorPropertiesConverter;

public final class ColorTable extends ModelAdapter {
  /**
   * Column handles used to build DBFlow queries against this table; each name string must match a
   * column in getCreationQuery().
   */
  public static final Property ID = new Property(Color2.class, "id");
  public static final Property BRAND = new Property(Color2.class, "brand");
  public static final Property COLOR_ID = new Property(Color2.class, "color_id");
  public static final Property COLOR_INT = new Property(Color2.class, "color_int");
  public static final Property COLOR_HEX = new Property(Color2.class, "color_hex");
  public static final Property SET_ID = new Property(Color2.class, "set_id");
  public static final Property ARTICLE_ID = new Property(Color2.class, "article_id");
  /**
   * The converter is reached by casting the adapter FlowManager.getInstanceAdapter returns for the class to
   * ColorTable. That lookup must yield this adapter type or the cast throws.
   */
  public static final TypeConvertedProperty PROPERTIES =
      new TypeConvertedProperty(Color2.class, "properties", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class cls) {
      return ((ColorTable) FlowManager.getInstanceAdapter(cls)).typeConverter;
    }
  });

  /**
   * Same order as the columns in getCreationQuery() and getCompiledStatementQuery().
   */
  public static final IProperty[] ALL_COLUMNS = new IProperty[]{ID, BRAND, COLOR_ID, COLOR_INT, COLOR_HEX, SET_ID, ARTICLE_ID, PROPERTIES};
  /**
   * Set once in the constructor. bindValuesAt, bindUpdateStatement and loadFromCursor all call it,
   * and PROPERTIES reaches it through the adapter lookup.
   */
  private final LegacyColorPropertiesConverter typeConverter;
  /**
   * Fills the single id slot of getDeleteStatementQuery().
   */
  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object object) {
    bindId(databaseStatement, (Color2) object);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Object object, int i_into_bind) {
    bindValuesAt(databaseStatement, (Color2) object, i_into_bind);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object object) {
    bindUpdateStatement(databaseStatement, (Color2) object);
  }

  @Override
  public final String getTableName() {
    return "`color`";
  }

  @Override
  public boolean exists(Object object, DatabaseWrapper database) {
    return existsInDb((Color2) object, database);
  }

  /**
   * Receives the row id assigned on insert. setIdFromNumber() keeps only intValue(), which is the
   * low 32 bits of a long id.
   */
  @Override
  public void updateAutoIncrement(Object object, Number number) {
    setIdFromNumber((Color2) object, number);
  }

  @Override
  public Number getAutoIncrementingId(Object object) {
    return getIdNumber((Color2) object);
  }

  /**
   * The cast expects the holder's converter for LegacyColorProperties to be a
   * LegacyColorPropertiesConverter; any other type throws ClassCastException here, while the
   * adapter is built.
   */
  public ColorTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverter = (LegacyColorPropertiesConverter) holder.getTypeConverterForClass(LegacyColorProperties.class);
  }

  /**
   * Eight slots including id, filled by bindToStatement() through bindAllValues().
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `color`(`id`,`brand`,`color_id`,`color_int`,`color_hex`,`set_id`,`article_id`,`properties`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class getModelClass() {
    return Color2.class;
  }

  /**
   * color_id is UNIQUE ON CONFLICT FAIL, so an insert or update that repeats an existing color_id
   * fails with a constraint error instead of replacing the row; id is AUTOINCREMENT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `color`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `brand` TEXT, `color_id` TEXT UNIQUE ON CONFLICT FAIL, `color_int` INTEGER, `color_hex` TEXT, `set_id` TEXT, `article_id` TEXT, `properties` TEXT)";
  }

  public final void bindId(DatabaseStatement databaseStatement, Color2 color) {
    databaseStatement.bindLong(1, color.id);
  }

  /**
   * Binds seven columns after offset i_into_bind: offset 0 suits the getInsertStatementQuery() insert and offset 1 the
   * getCompiledStatementQuery() insert after id. Null properties bind SQL NULL without calling the converter.
   */
  public final void bindValuesAt(DatabaseStatement databaseStatement, Color2 color, int i_into_bind) {
    databaseStatement.bindStringOrNull(i_into_bind + 1, color.brand);
    databaseStatement.bindStringOrNull(i_into_bind + 2, color.colorId);
    // colorInt is bound as a long and read back into the int field with getIntOrDefault.
    databaseStatement.bindLong(i_into_bind + 3, color.colorInt);
    databaseStatement.bindStringOrNull(i_into_bind + 4, color.colorHex);
    databaseStatement.bindStringOrNull(i_into_bind + 5, color.setId);
    databaseStatement.bindStringOrNull(i_into_bind + 6, color.articleId);
    LegacyColorProperties legacyColorProperties = color.properties;
    databaseStatement.bindStringOrNull(i_into_bind + 7, legacyColorProperties != null ? typeConverter.getDBValue(legacyColorProperties) : null);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `color` WHERE `id`=?";
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object object) {
    return getPrimaryCondition((Color2) object);
  }

  /**
   * id goes to slot 1, then bindValuesAt with offset 1 puts brand at 2 through properties at 8,
   * matching getCompiledStatementQuery().
   */
  public final void bindAllValues(DatabaseStatement databaseStatement, Color2 color) {
    databaseStatement.bindLong(1, color.id);
    bindValuesAt(databaseStatement, color, 1);
  }

  /**
   * Nine slots matching getUpdateStatementQuery(). id sits at 1 for SET and at 9 for WHERE, and properties at 8.
   */
  public final void bindUpdateStatement(DatabaseStatement databaseStatement, Color2 color) {
    databaseStatement.bindLong(1, color.id);
    databaseStatement.bindStringOrNull(2, color.brand);
    databaseStatement.bindStringOrNull(3, color.colorId);
    databaseStatement.bindLong(4, color.colorInt);
    databaseStatement.bindStringOrNull(5, color.colorHex);
    databaseStatement.bindStringOrNull(6, color.setId);
    databaseStatement.bindStringOrNull(7, color.articleId);
    LegacyColorProperties legacyColorProperties = color.properties;
    databaseStatement.bindStringOrNull(8, legacyColorProperties != null ? typeConverter.getDBValue(legacyColorProperties) : null);
    databaseStatement.bindLong(9, color.id);
  }

  /**
   * An id of zero or below is treated as not yet saved and answers false without querying; a
   * positive id runs a count filtered by getPrimaryCondition().
   */
  public final boolean existsInDb(Color2 color, DatabaseWrapper database) {
    if (color.id > 0) {
      return SQLite.selectCountOf().from(Color2.class).where(getPrimaryCondition(color)).hasData(database);
    }
    return false;
  }

  /**
   * Omits id so SQLite assigns it; bindValuesAt with offset 0 fills its seven slots.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `color`(`brand`,`color_id`,`color_int`,`color_hex`,`set_id`,`article_id`,`properties`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void loadFromCursor(FlowCursor databaseCursor, Object object) {
    loadFromCursor(databaseCursor, (Color2) object);
  }

  public final Number getIdNumber(Color2 color) {
    return color.id;
  }

  /**
   * Matches on id alone; existsInDb() and getPrimaryConditionClause() both use it.
   */
  public final OperatorGroup getPrimaryCondition(Color2 color) {
    OperatorGroup condition = OperatorGroup.clause();
    condition.and(ID.eq(color.id));
    return condition;
  }

  public final void loadFromCursor(FlowCursor databaseCursor, Color2 color) {
    color.id = databaseCursor.getIntOrDefault("id");
    color.brand = databaseCursor.getStringOrDefault("brand");
    color.colorId = databaseCursor.getStringOrDefault("color_id");
    color.colorInt = databaseCursor.getIntOrDefault("color_int");
    color.colorHex = databaseCursor.getStringOrDefault("color_hex");
    color.setId = databaseCursor.getStringOrDefault("set_id");
    color.articleId = databaseCursor.getStringOrDefault("article_id");
    // A missing properties column (index -1) and a NULL value both reach getModelValue(null), so
    // the converter decides what null becomes. Binding, by contrast, never passes null to the
    // converter.
    int columnIndex = databaseCursor.getColumnIndex("properties");
    if (columnIndex != -1 && !databaseCursor.isNull(columnIndex)) {
      color.properties = typeConverter.getModelValue(databaseCursor.getString(columnIndex));
    } else {
      color.properties = typeConverter.getModelValue(null);
    }
  }

  /**
   * Single-model saves use DBFlow's AutoIncrementModelSaver, matching the AUTOINCREMENT id column.
   */
  @Override
  public final ModelSaver createSingleModelSaver() {
    return new AutoIncrementModelSaver();
  }

  @Override
  public void bindToStatement(DatabaseStatement databaseStatement, Object object) {
    bindAllValues(databaseStatement, (Color2) object);
  }

  /**
   * id appears in both SET and WHERE, and bindUpdateStatement() binds the same value to each, so
   * an update rewrites a row in place without changing its key.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `color` SET `id`=?,`brand`=?,`color_id`=?,`color_int`=?,`color_hex`=?,`set_id`=?,`article_id`=?,`properties`=? WHERE `id`=?";
  }

  @Override
  public final Color2 newInstance() {
    return new Color2();
  }

  public final void setIdFromNumber(Color2 color, Number number) {
    color.id = number.intValue();
  }
}
