package app.db;

import cache.CacheStrategy;
import cache.DefaultCacheStrategy;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import database.Database;
import database.DatabaseCursor;
import database.DatabaseStatement;
import property.BaseProperty;
import property.ColumnProperty;
import query.ModelQueryBuilder;
import query.WhereClause;

public final class FileCacheTable extends ModelAdapter {
  public static final ColumnProperty ID = new ColumnProperty(FileCache.class, "id");
  public static final ColumnProperty RELATION_ID = new ColumnProperty(FileCache.class, "relationId");
  public static final ColumnProperty VALUE_TYPE = new ColumnProperty(FileCache.class, "valueType");
  public static final ColumnProperty VALUE = new ColumnProperty(FileCache.class, "value");
  /**
   * The order matches the column order of the CREATE and full INSERT statements.
   */
  public static final BaseProperty[] ALL_COLUMNS = new BaseProperty[]{ID, RELATION_ID, VALUE_TYPE, VALUE};
  @Override
  public void a(DatabaseStatement databaseStatement, Object object) {
    bindId(databaseStatement, (FileCache) object);
  }

  @Override
  public void b(DatabaseStatement databaseStatement, Object object, int i_into_bind) {
    bindValuesAt(databaseStatement, (FileCache) object, i_into_bind);
  }

  @Override
  public void c(DatabaseStatement databaseStatement, Object object) {
    bindUpdateStatement(databaseStatement, (FileCache) object);
  }

  @Override
  public final String d() {
    return "`FileCache`";
  }

  @Override
  public boolean g(Object object, Database database) {
    return existsInDb((FileCache) object, database);
  }

  @Override
  public void i0(Object object, Number number) {
    setIdFromNumber((FileCache) object, number);
  }

  @Override
  public Number F(Object object) {
    return getIdNumber((FileCache) object);
  }

  public FileCacheTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String H() {
    return "INSERT INTO `FileCache`(`id`,`relationId`,`valueType`,`value`) VALUES (?,?,?,?)";
  }

  @Override
  public final Class i() {
    return FileCache.class;
  }

  @Override
  public final String I() {
    // id is AUTOINCREMENT, so the three-column insert in O() lets SQLite assign it.
    return "CREATE TABLE IF NOT EXISTS `FileCache`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `relationId` INTEGER, `valueType` INTEGER, `value` TEXT)";
  }

  public final void bindId(DatabaseStatement databaseStatement, FileCache fileCache) {
    databaseStatement.bindLong(1, fileCache.id);
  }

  /**
   * Binds the three non-key columns after offset i_into_bind. Offset 0 fills slots 1 to 3 of the
   * O() insert; offset 1 fills slots 2 to 4 of the H() insert, after id.
   */
  public final void bindValuesAt(DatabaseStatement databaseStatement, FileCache fileCache, int i_into_bind) {
    databaseStatement.bindLong(i_into_bind + 1, fileCache.relationId);
    databaseStatement.bindLong(i_into_bind + 2, fileCache.valueType);
    databaseStatement.bindStringOrNull(i_into_bind + 3, fileCache.value);
  }

  @Override
  public final String L() {
    return "DELETE FROM `FileCache` WHERE `id`=?";
  }

  @Override
  public WhereClause l(Object object) {
    return getPrimaryCondition((FileCache) object);
  }

  public final void bindAllValues(DatabaseStatement databaseStatement, FileCache fileCache) {
    databaseStatement.bindLong(1, fileCache.id);
    bindValuesAt(databaseStatement, fileCache, 1);
  }

  /**
   * Five slots matching T(). id is bound at 1 for SET and at 5 for WHERE, so this order and the
   * SQL must change together.
   */
  public final void bindUpdateStatement(DatabaseStatement databaseStatement, FileCache fileCache) {
    databaseStatement.bindLong(1, fileCache.id);
    databaseStatement.bindLong(2, fileCache.relationId);
    databaseStatement.bindLong(3, fileCache.valueType);
    databaseStatement.bindStringOrNull(4, fileCache.value);
    databaseStatement.bindLong(5, fileCache.id);
  }

  public final boolean existsInDb(FileCache fileCache, Database database) {
    // Ids of zero or less count as unsaved and never hit the database.
    if (fileCache.id > 0) {
      return ModelQueryBuilder.selectCount().from(FileCache.class).where(getPrimaryCondition(fileCache)).hasData(database);
    }
    return false;
  }

  public final Number getIdNumber(FileCache fileCache) {
    return fileCache.id;
  }

  @Override
  public final String O() {
    return "INSERT INTO `FileCache`(`relationId`,`valueType`,`value`) VALUES (?,?,?)";
  }

  @Override
  public void p(DatabaseCursor databaseCursor, Object object) {
    loadFromCursor(databaseCursor, (FileCache) object);
  }

  public final WhereClause getPrimaryCondition(FileCache fileCache) {
    WhereClause condition = WhereClause.clause();
    condition.and(ID.eq(fileCache.id));
    return condition;
  }

  public final void loadFromCursor(DatabaseCursor databaseCursor, FileCache fileCache) {
    fileCache.id = databaseCursor.getIntOrDefault("id");
    fileCache.relationId = databaseCursor.getIntOrDefault("relationId");
    fileCache.valueType = databaseCursor.getIntOrDefault("valueType");
    fileCache.value = databaseCursor.getStringOrDefault("value");
  }

  @Override
  public final CacheStrategy y() {
    return new DefaultCacheStrategy();
  }

  @Override
  public void s(DatabaseStatement databaseStatement, Object object) {
    bindAllValues(databaseStatement, (FileCache) object);
  }

  @Override
  public final String T() {
    return "UPDATE `FileCache` SET `id`=?,`relationId`=?,`valueType`=?,`value`=? WHERE `id`=?";
  }

  @Override
  public final FileCache q() {
    return new FileCache();
  }

  public final void setIdFromNumber(FileCache fileCache, Number number) {
    // intValue truncates, so a rowid beyond int range would wrap.
    fileCache.id = number.intValue();
  }
}
