// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions and limit of a SELECT or an UPDATE, and the calls that run it.
 */
public class Where<T> {

    private final From<T> from;
    private final Set<T> set;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
        this.set = null;
    }

    Where(Set<T> set) {
        this.from = null;
        this.set = set;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public String getQuery() {
        QueryBuilder query = new QueryBuilder(from != null ? from.getQuery() : set.getQuery());
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(query);
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.getQuery();
    }

    /**
     * Runs an UPDATE; one that assigns nothing is not run, as it would change no row.
     */
    public void execute(DatabaseWrapper databaseWrapper) {
        if (set != null && !set.hasAssignments()) {
            return;
        }
        databaseWrapper.execSQL(getQuery());
    }

    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.rawQuery(getQuery(), null);
    }

    /**
     * True when a row matches; for a COUNT select, when the count is above zero.
     */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        FlowCursor cursor = query(databaseWrapper);
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !from.getSelect().isCount() || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads every matching row into a new model through the table's adapter.
     */
    public List<T> queryList() {
        Class<T> table = from.getTable();
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = query(FlowManager.getDatabaseForTable(table).getWritableDatabase());
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
