/*
 * Maps GridData2 objects to rows of the `grid_data` table for DBFlow. It supplies the create,
 * insert, update and delete SQL, binds id, project id and grid into statement slots, and rebuilds
 * a GridData2 from a cursor row. The grid is stored as a BLOB through a
 * LittleEndianShortsConverter, which is fetched once in the constructor and shared by binding,
 * loading and the GRID_DATA column. The Object-typed overrides cast and delegate to typed methods
 * whose slot order must follow the SQL strings. updateAutoIncrement() writes a new id back through
 * setIdFromNumber().
 */
package app.db;

import bytes.LittleEndianShorts;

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
import dbconverters.LittleEndianShortsConverter;

public final class GridDataTable extends ModelAdapter {
  /**
   * Column handles for DBFlow queries; the names must match getCreationQuery().
   */
  public static final Property ID = new Property(GridData2.class, "id");
  public static final Property PROJECT_ID = new Property(GridData2.class, "project_id");
  /**
   * The converter is reached by casting the adapter FlowManager.getInstanceAdapter returns for the class to
   * GridDataTable. That lookup must yield this adapter type or the cast throws.
   */
  public static final TypeConvertedProperty GRID_DATA =
      new TypeConvertedProperty(GridData2.class, "grid_data", true,
          new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class cls) {
      return ((GridDataTable) FlowManager.getInstanceAdapter(cls)).typeConverter;
    }
  });
  /**
   * Same order as getCreationQuery() and getCompiledStatementQuery().
   */
  public static final IProperty[] ALL_COLUMNS = new IProperty[]{ID, PROJECT_ID, GRID_DATA};
  /**
   * Set once in the constructor. bindValuesAt, bindUpdateStatement and loadFromCursor call it, and
   * GRID_DATA reaches it by adapter lookup.
   */
  private final LittleEndianShortsConverter typeConverter;
  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object object) {
    bindId(databaseStatement, (GridData2) object);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Object object, int i_into_bind) {
    bindValuesAt(databaseStatement, (GridData2) object, i_into_bind);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object object) {
    bindUpdateStatement(databaseStatement, (GridData2) object);
  }

  @Override
  public final String getTableName() {
    return "`grid_data`";
  }

  @Override
  public boolean exists(Object object, DatabaseWrapper database) {
    return existsInDb((GridData2) object, database);
  }

  /**
   * Receives the id assigned on insert; intValue() keeps only the low 32 bits of a long.
   */
  @Override
  public void updateAutoIncrement(Object object, Number number) {
    setIdFromNumber((GridData2) object, number);
  }

  @Override
  public Number getAutoIncrementingId(Object object) {
    return getIdNumber((GridData2) object);
  }

  /**
   * The holder's converter for LittleEndianShorts must be a LittleEndianShortsConverter, or the
   * cast throws ClassCastException while the adapter is built.
   */
  public GridDataTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverter = (LittleEndianShortsConverter) holder.getTypeConverterForClass(LittleEndianShorts.class);
  }

  /**
   * Three slots including id, filled through bindAllValues(): for id 7 and projectId 3, the slots
   * get 7, 3 and the converted blob.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `grid_data`(`id`,`project_id`,`grid_data`) VALUES (?,?,?)";
  }

  @Override
  public final Class getModelClass() {
    return GridData2.class;
  }

  /**
   * project_id is UNIQUE ON CONFLICT FAIL, so at most one row exists per project id. A second
   * insert with the same project id fails with a constraint error rather than replacing the first.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `grid_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `project_id` INTEGER UNIQUE ON CONFLICT FAIL, `grid_data` BLOB)";
  }

  public final void bindId(DatabaseStatement databaseStatement, GridData2 gridData2) {
    databaseStatement.bindLong(1, gridData2.id);
  }

  /**
   * Binds two columns after offset i_into_bind: offset 0 suits the getInsertStatementQuery() insert and offset 1 the getCompiledStatementQuery()
   * insert after id. Null gridData binds a NULL blob without calling the converter.
   */
  public final void bindValuesAt(DatabaseStatement databaseStatement, GridData2 gridData2, int i_into_bind) {
    databaseStatement.bindLong(i_into_bind + 1, gridData2.projectId);
    LittleEndianShorts littleEndianShorts = gridData2.gridData;
    databaseStatement.bindBlobOrNull(i_into_bind + 2, littleEndianShorts != null ? typeConverter.getDBValue(littleEndianShorts) : null);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `grid_data` WHERE `id`=?";
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object object) {
    return getPrimaryCondition((GridData2) object);
  }

  public final void bindAllValues(DatabaseStatement databaseStatement, GridData2 gridData2) {
    databaseStatement.bindLong(1, gridData2.id);
    bindValuesAt(databaseStatement, gridData2, 1);
  }

  /**
   * Four slots matching getUpdateStatementQuery(). id is bound at 1 for SET and at 4 for WHERE.
   */
  public final void bindUpdateStatement(DatabaseStatement databaseStatement, GridData2 gridData2) {
    databaseStatement.bindLong(1, gridData2.id);
    databaseStatement.bindLong(2, gridData2.projectId);
    LittleEndianShorts littleEndianShorts = gridData2.gridData;
    databaseStatement.bindBlobOrNull(3, littleEndianShorts != null ? typeConverter.getDBValue(littleEndianShorts) : null);
    databaseStatement.bindLong(4, gridData2.id);
  }

  /**
   * A zero or negative id counts as unsaved and returns false with no query; a positive id is
   * checked by a count filtered on id.
   */
  public final boolean existsInDb(GridData2 gridData2, DatabaseWrapper database) {
    if (gridData2.id > 0) {
      return SQLite.selectCountOf().from(GridData2.class).where(getPrimaryCondition(gridData2)).hasData(database);
    }
    return false;
  }

  public final Number getIdNumber(GridData2 gridData2) {
    return gridData2.id;
  }

  /**
   * Leaves id out so SQLite assigns it.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `grid_data`(`project_id`,`grid_data`) VALUES (?,?)";
  }

  @Override
  public void loadFromCursor(FlowCursor databaseCursor, Object object) {
    loadFromCursor(databaseCursor, (GridData2) object);
  }

  /**
   * Matches on id alone, not on project_id.
   */
  public final OperatorGroup getPrimaryCondition(GridData2 gridData2) {
    OperatorGroup condition = OperatorGroup.clause();
    condition.and(ID.eq(gridData2.id));
    return condition;
  }

  public final void loadFromCursor(FlowCursor databaseCursor, GridData2 gridData2) {
    gridData2.id = databaseCursor.getIntOrDefault("id");
    gridData2.projectId = databaseCursor.getIntOrDefault("project_id");
    // A missing grid_data column (index -1) and a NULL blob both go to getModelValue(null), so the
    // converter decides what an absent grid becomes. Binding never passes null to it.
    int columnIndex = databaseCursor.getColumnIndex("grid_data");
    if (columnIndex != -1 && !databaseCursor.isNull(columnIndex)) {
      gridData2.gridData = typeConverter.getModelValue(databaseCursor.getBlob(columnIndex));
    } else {
      gridData2.gridData = typeConverter.getModelValue(null);
    }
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
    bindAllValues(databaseStatement, (GridData2) object);
  }

  /**
   * id sits in both SET and WHERE, and bindUpdateStatement() binds the same value to each, so an
   * update keeps the key. Changing project_id to one another row already holds fails under the
   * UNIQUE constraint.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `grid_data` SET `id`=?,`project_id`=?,`grid_data`=? WHERE `id`=?";
  }

  @Override
  public final GridData2 newInstance() {
    return new GridData2();
  }

  public final void setIdFromNumber(GridData2 gridData2, Number number) {
    gridData2.id = number.intValue();
  }
}
