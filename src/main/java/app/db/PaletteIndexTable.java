/*
 * Maps Peg objects to rows of the `palette_index` table for DBFlow; the key is the pair
 * (project_id, color_index), with no auto-increment id. Fields map to columns as follows: peg.id
 * to project_id, peg.x to color_index, peg.label to color_id and peg.weight to amount_total, and
 * every bind, condition and load method keeps that mapping. The Object-typed overrides cast and
 * delegate. Delete, update and existence checks all address a row by both key columns.
 */
package app.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PaletteIndexTable extends ModelAdapter {
  public static final Property PROJECT_ID = new Property(Peg.class, "project_id");
  public static final Property COLOR_INDEX = new Property(Peg.class, "color_index");
  public static final Property COLOR_ID = new Property(Peg.class, "color_id");
  public static final Property AMOUNT_TOTAL = new Property(Peg.class, "amount_total");
  /**
   * Same order as getCreationQuery() and getCompiledStatementQuery().
   */
  public static final IProperty[] ALL_COLUMNS = new IProperty[]{PROJECT_ID, COLOR_INDEX, COLOR_ID, AMOUNT_TOTAL};
  /**
   * Fills the two slots of getDeleteStatementQuery(): project_id from peg.id, then color_index
   * from peg.x.
   */
  @Override
  public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object object) {
    bindPrimaryKey(databaseStatement, (Peg) object);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement databaseStatement, Object object, int i_into_bind) {
    bindValuesAt(databaseStatement, (Peg) object, i_into_bind);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object object) {
    bindAllValues(databaseStatement, (Peg) object);
  }

  @Override
  public final String getTableName() {
    return "`palette_index`";
  }

  @Override
  public boolean exists(Object object, DatabaseWrapper database) {
    return existsInDb((Peg) object, database);
  }

  public PaletteIndexTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * All four columns, key included; bindValuesAt with offset 0 fills slots 1 to 4 for it.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `palette_index`(`project_id`,`color_index`,`color_id`,`amount_total`) VALUES (?,?,?,?)";
  }

  @Override
  public final Class getModelClass() {
    return Peg.class;
  }

  /**
   * The composite PRIMARY KEY makes (project_id, color_index) unique, so inserting a second row
   * with the same pair fails. The same color_id may appear under several indexes.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `palette_index`(`project_id` INTEGER, `color_index` INTEGER, `color_id` TEXT, `amount_total` INTEGER, PRIMARY KEY(`project_id`, `color_index`))";
  }

  public final void bindPrimaryKey(DatabaseStatement databaseStatement, Peg peg) {
    databaseStatement.bindLong(1, peg.id);
    databaseStatement.bindLong(2, peg.x);
  }

  /**
   * Writes four consecutive slots after i_into_bind. With offset 0 and a peg with id 2, x 5 and
   * weight 40, the slots get 2, 5, the label, then 40.
   */
  public final void bindValuesAt(DatabaseStatement databaseStatement, Peg peg, int i_into_bind) {
    databaseStatement.bindLong(i_into_bind + 1, peg.id);
    databaseStatement.bindLong(i_into_bind + 2, peg.x);
    databaseStatement.bindStringOrNull(i_into_bind + 3, peg.label);
    databaseStatement.bindLong(i_into_bind + 4, peg.weight);
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `palette_index` WHERE `project_id`=? AND `color_index`=?";
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object object) {
    return getPrimaryCondition((Peg) object);
  }

  /**
   * Six slots matching getUpdateStatementQuery(): four SET values, then project_id and color_index again for WHERE. bindToUpdateStatement()
   * binds updates through this.
   */
  public final void bindAllValues(DatabaseStatement databaseStatement, Peg peg) {
    databaseStatement.bindLong(1, peg.id);
    databaseStatement.bindLong(2, peg.x);
    databaseStatement.bindStringOrNull(3, peg.label);
    databaseStatement.bindLong(4, peg.weight);
    databaseStatement.bindLong(5, peg.id);
    databaseStatement.bindLong(6, peg.x);
  }

  /**
   * There is no id guard here: it always runs a count query on both key columns, so a zero key is
   * looked up like any other.
   */
  public final boolean existsInDb(Peg peg, DatabaseWrapper database) {
    return SQLite.selectCountOf().from(Peg.class).where(getPrimaryCondition(peg)).hasData(database);
  }

  @Override
  public void loadFromCursor(FlowCursor databaseCursor, Object object) {
    loadFromCursor(databaseCursor, (Peg) object);
  }

  /**
   * Both key columns are ANDed; either one alone could match several rows.
   */
  public final OperatorGroup getPrimaryCondition(Peg peg) {
    OperatorGroup condition = OperatorGroup.clause();
    condition.and(PROJECT_ID.eq(peg.id));
    condition.and(COLOR_INDEX.eq(peg.x));
    return condition;
  }

  /**
   * Reads columns by name into the fields of the mapping above, so the cursor's column order does
   * not matter.
   */
  public final void loadFromCursor(FlowCursor databaseCursor, Peg peg) {
    peg.id = databaseCursor.getIntOrDefault("project_id");
    peg.x = databaseCursor.getIntOrDefault("color_index");
    peg.label = databaseCursor.getStringOrDefault("color_id");
    peg.weight = databaseCursor.getIntOrDefault("amount_total");
  }

  /**
   * The key columns also appear in SET. bindAllValues() binds the same pair at slots 1 and 2 and
   * again at 5 and 6, so an update never moves a row to another key.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `palette_index` SET `project_id`=?,`color_index`=?,`color_id`=?,`amount_total`=? WHERE `project_id`=? AND `color_index`=?";
  }

  @Override
  public final Peg newInstance() {
    return new Peg();
  }
}
