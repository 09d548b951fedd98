/*
 * Adds columns to a DBFlow model's table, but only those that are not already there. addColumn
 * queues quoted column definitions, and migrate reads the current column names from a zero-row
 * select. It then issues one ALTER TABLE ... ADD COLUMN for each queued name that is absent. reset
 * clears the queued columns and cached builders after the migration, so the next run starts empty.
 */
package migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class AddColumnMigration extends MigrationAdapter {

    private final Class modelClass;
    private String tableAlias;
    private QueryBuilder alterQuery;
    private QueryBuilder tableQuery;

    /**
     * columnDefinitions and columnNames are parallel lists: entry i of each describes the same
     * column, and both are created together on first use.
     */
    private List columnDefinitions;
    private List columnNames;

    /**
     * @param modelClass DBFlow model class
     */
    public AddColumnMigration(Class modelClass) {
        super();
        this.modelClass = modelClass;
    }

    @Override
    public void reset() {
        alterQuery = null;
        tableQuery = null;
        columnDefinitions = null;
        columnNames = null;
    }

    @Override
    public final void migrate(DatabaseWrapper database) {

        // alterTable caches its builder, so this is the same ALTER TABLE prefix on every call
        // until reset.
        String tableInUpdate = alterTable()
                .getQuery();
        String modelTable = FlowManager.getTableName(modelClass);
        if(tableQuery != null)
            database.execSQL(new QueryBuilder(tableInUpdate)
                    .appendQuotedIfNeeded(tableAlias)
                    .append(tableQuery.getQuery())
                    .append(modelTable)
                    .toString());

        if(columnDefinitions != null) {
            // an empty result, read only for the existing column names
            Cursor cursor = SQLite.select()
                    .from(modelClass)
                    .limit(0)
                    .query(database);
            if (cursor != null) {
                try {
                    String sql = new QueryBuilder(tableInUpdate).append(modelTable).toString();
                    for(int index = 0; index < columnDefinitions.size(); index++) {
                        QueryBuilder columnDef = (QueryBuilder) columnDefinitions.get(index);
                        // Quotes are stripped to match the bare names the cursor reports. Example:
                        // with existing columns id and name and queued columns name and age, only
                        // age is added, so rerunning the migration skips columns already present.
                        if(cursor.getColumnIndex(QueryBuilder.stripQuotes((String)columnNames.get(index))) == -1) {
                            database.execSQL(sql + " ADD COLUMN " + columnDef.getQuery());
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Builds a definition such as a quoted-if-needed name followed by its SQLite type, and returns
     * this for chaining.
     */
    public AddColumnMigration addColumn(SQLiteType type, String columnName) {
        if(columnDefinitions == null) {
            columnDefinitions = new ArrayList();
            columnNames = new ArrayList();
        }

        QueryBuilder column =
            new QueryBuilder()
                .append(QueryBuilder.quoteIfNeeded(columnName))
                .appendSpace()
                .appendSQLiteType(type);

        columnDefinitions.add(column);
        columnNames.add(columnName);
        return this;
    }

    /**
     * Built once and reused until reset clears alterQuery, so every caller gets the same builder
     * instance.
     */
    public QueryBuilder alterTable() {
        if (alterQuery == null) {
            alterQuery = new QueryBuilder()
                    .append("ALTER")
                    .appendSpaceSeparated("TABLE");
        }
        return alterQuery;
    }
}
