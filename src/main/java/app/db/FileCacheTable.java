/*
 * Maps FileCache objects to rows of the `FileCache` table for DBFlow. It supplies the SQL for
 * create, insert, update and delete, binds the four fields into statement slots, and fills a
 * FileCache from a cursor row. The Object-typed overrides cast to FileCache and delegate to typed
 * methods, so slot order in those methods has to match column order in the SQL strings. id is
 * auto-incremented, written back through setIdFromNumber(), and is the only key used for delete,
 * update and existence checks.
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

public final class FileCacheTable extends ModelAdapter {
  /**
   * Column handles for DBFlow queries; the strings are the column names exactly as spelled in
   * getCreationQuery(), camel case included.
   */
  public static final Property ID = new Property(FileCache.class, "id");
  public static final Property RELATION_ID = new Property(FileCache.class, "relationId");
  public static final Property VALUE_TYPE = new Property(FileCache.class, "valueType");
  public static final Property VALUE = new Property(FileCache.class, "value");
  /**
   * Same order as getCreationQuery() and getCompiledStatementQuery().
   */
  public static final IProperty[] ALL_COLUMNS = new IProperty[]{ID, RELATION_ID, VALUE_TYPE, VALUE};
  /**
   * Fills the single id slot of getDeleteStatementQuery().
   */
  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object object) {
    bindId(databaseStatement, (FileCache) object);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Object object, int i_into_bind) {
    bindValuesAt(databaseStatement, (FileCache) object, i_into_bind);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object object) {
    bindUpdateStatement(databaseStatement, (FileCache) object);
  }

  @Override
  public final String getTableName() {
    return "`FileCache`";
  }

  @Override
  public boolean exists(Object object, DatabaseWrapper database) {
    return existsInDb((FileCache) object, database);
  }

  /**
   * Receives the id assigned on insert; setIdFromNumber() keeps only intValue(), the low 32 bits
   * of a long.
   */
  @Override
  public void updateAutoIncrement(Object object, Number number) {
    setIdFromNumber((FileCache) object, number);
  }

  @Override
  public Number getAutoIncrementingId(Object object) {
    return getIdNumber((FileCache) object);
  }

  public FileCacheTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Four slots including id, filled by bindToStatement() through bindAllValues(). For id 5,
   * relationId 12 and valueType 2, slots 1 to 3 get 5, 12 and 2, and slot 4 gets the text field.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FileCache`(`id`,`relationId`,`valueType`,`value`) VALUES (?,?,?,?)";
  }

  @Override
  public final Class getModelClass() {
    return FileCache.class;
  }

  @Override
  public final String getCreationQuery() {
    // id is AUTOINCREMENT, so the three-column insert in getInsertStatementQuery() lets SQLite assign it.
    return "CREATE TABLE IF NOT EXISTS `FileCache`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `relationId` INTEGER, `valueType` INTEGER, `value` TEXT)";
  }

  public final void bindId(DatabaseStatement databaseStatement, FileCache fileCache) {
    databaseStatement.bindLong(1, fileCache.id);
  }

  /**
   * Binds the three non-key columns after offset i_into_bind. Offset 0 fills slots 1 to 3 of the
   * getInsertStatementQuery() insert; offset 1 fills slots 2 to 4 of the getCompiledStatementQuery() insert, after id.
   */
  public final void bindValuesAt(DatabaseStatement databaseStatement, FileCache fileCache, int i_into_bind) {
    // relationId and valueType are int fields bound with bindLong, which widens them without loss.
    databaseStatement.bindLong(i_into_bind + 1, fileCache.relationId);
    databaseStatement.bindLong(i_into_bind + 2, fileCache.valueType);
    databaseStatement.bindStringOrNull(i_into_bind + 3, fileCache.value);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FileCache` WHERE `id`=?";
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object object) {
    return getPrimaryCondition((FileCache) object);
  }

  public final void bindAllValues(DatabaseStatement databaseStatement, FileCache fileCache) {
    databaseStatement.bindLong(1, fileCache.id);
    bindValuesAt(databaseStatement, fileCache, 1);
  }

  /**
   * Five slots matching getUpdateStatementQuery(). id is bound at 1 for SET and at 5 for WHERE, so this order and the
   * SQL must change together.
   */
  public final void bindUpdateStatement(DatabaseStatement databaseStatement, FileCache fileCache) {
    databaseStatement.bindLong(1, fileCache.id);
    databaseStatement.bindLong(2, fileCache.relationId);
    databaseStatement.bindLong(3, fileCache.valueType);
    databaseStatement.bindStringOrNull(4, fileCache.value);
    databaseStatement.bindLong(5, fileCache.id);
  }

  /**
   * A zero or negative id counts as unsaved and returns false without a query; otherwise a count
   * query filtered on id decides.
   */
  public final boolean existsInDb(FileCache fileCache, DatabaseWrapper database) {
    if (fileCache.id > 0) {
      return SQLite.selectCountOf().from(FileCache.class).where(getPrimaryCondition(fileCache)).hasData(database);
    }
    return false;
  }

  public final Number getIdNumber(FileCache fileCache) {
    return fileCache.id;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FileCache`(`relationId`,`valueType`,`value`) VALUES (?,?,?)";
  }

  @Override
  public void loadFromCursor(FlowCursor databaseCursor, Object object) {
    loadFromCursor(databaseCursor, (FileCache) object);
  }

  /**
   * Matches on id alone; existsInDb() and getPrimaryConditionClause() both use it.
   */
  public final OperatorGroup getPrimaryCondition(FileCache fileCache) {
    OperatorGroup condition = OperatorGroup.clause();
    condition.and(ID.eq(fileCache.id));
    return condition;
  }

  /**
   * Reads each of the four columns by name, so the result does not depend on the column order in
   * the cursor.
   */
  public final void loadFromCursor(FlowCursor databaseCursor, FileCache fileCache) {
    fileCache.id = databaseCursor.getIntOrDefault("id");
    fileCache.relationId = databaseCursor.getIntOrDefault("relationId");
    fileCache.valueType = databaseCursor.getIntOrDefault("valueType");
    fileCache.value = databaseCursor.getStringOrDefault("value");
  }

  /**
   * Single-model saves use DBFlow's AutoIncrementModelSaver, matching the AUTOINCREMENT id.
   */
  @Override
  public final ModelSaver createSingleModelSaver() {
    return new AutoIncrementModelSaver();
  }

  @Override
  public void bindToStatement(DatabaseStatement databaseStatement, Object object) {
    bindAllValues(databaseStatement, (FileCache) object);
  }

  /**
   * id sits in SET and in WHERE; bindUpdateStatement() binds the same value to both, so the key
   * never changes through an update.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FileCache` SET `id`=?,`relationId`=?,`valueType`=?,`value`=? WHERE `id`=?";
  }

  @Override
  public final FileCache newInstance() {
    return new FileCache();
  }

  public final void setIdFromNumber(FileCache fileCache, Number number) {
    fileCache.id = number.intValue();
  }
}
