// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class From<T> {

    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> limit(int count) {
        return new Where<>(this).limit(count);
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }

    Select getSelect() {
        return select;
    }

    Class<T> getTable() {
        return table;
    }

    public String getQuery() {
        return select.getQuery() + "FROM " + FlowManager.getTableName(table);
    }
}
