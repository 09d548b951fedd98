// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final boolean count;
    private final IProperty[] properties;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties != null ? properties : new IProperty[0];
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return count;
    }

    public String getQuery() {
        QueryBuilder columns = new QueryBuilder();
        if (properties.length == 0) {
            columns.append("*");
        }
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                columns.append(",");
            }
            columns.append(properties[i].getQuery());
        }
        QueryBuilder query = new QueryBuilder("SELECT ");
        if (count) {
            query.append("COUNT(").append(columns).append(")");
        } else {
            query.append(columns);
        }
        return query.appendSpace().getQuery();
    }
}
