// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The assignments of an UPDATE, written comma-separated; a group's conditions count one by one.
 * Null conditions are skipped, as DBFlow's groups skip them.
 */
public class Set<T> {

    private final Update<T> update;
    private final List<SQLOperator> assignments = new ArrayList<>();

    Set(Update<T> update, SQLOperator... conditions) {
        this.update = update;
        add(conditions);
    }

    private void add(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            if (condition instanceof OperatorGroup) {
                add(((OperatorGroup) condition).getConditions().toArray(new SQLOperator[0]));
            } else if (condition != null) {
                assignments.add(condition);
            }
        }
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            if (condition != null) {
                where.and(condition);
            }
        }
        return where;
    }

    /**
     * False when nothing is assigned: such an UPDATE would change no row.
     */
    boolean hasAssignments() {
        return !assignments.isEmpty();
    }

    public String getQuery() {
        QueryBuilder query = new QueryBuilder(update.getQuery()).append(" SET ");
        for (int i = 0; i < assignments.size(); i++) {
            if (i > 0) {
                query.append(",");
            }
            assignments.get(i).appendConditionToQuery(query);
        }
        return query.getQuery();
    }
}
