// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Arrays;

public final class SqlUtils {

    private SqlUtils() {
    }

    /**
     * dbflow://authority/table#ACTION?column=value..., one query parameter per condition.
     */
    public static Uri getNotificationUri(String contentAuthority, Class<?> modelClass,
                                         BaseModel.Action action, Iterable<SQLOperator> conditions) {
        // DBFlow sends the table name as a query parameter rather than as the path, so a URI built
        // here differs from DBFlow's for the same table, action and conditions.
        Uri.Builder builder = new Uri.Builder()
                .scheme("dbflow")
                .authority(contentAuthority)
                .appendPath(QueryBuilder.stripQuotes(FlowManager.getTableName(modelClass)));
        if (action != null) {
            builder.fragment(action.name());
        }
        if (conditions != null) {
            appendConditions(builder, conditions);
        }
        return builder.build();
    }

    public static Uri getNotificationUri(String contentAuthority, Class<?> modelClass,
                                         BaseModel.Action action, SQLOperator[] conditions) {
        return getNotificationUri(contentAuthority, modelClass, action,
                conditions != null ? Arrays.asList(conditions) : null);
    }

    private static void appendConditions(Uri.Builder builder, Iterable<SQLOperator> conditions) {
        for (SQLOperator condition : conditions) {
            if (condition instanceof OperatorGroup) {
                appendConditions(builder, ((OperatorGroup) condition).getConditions());
            } else if (condition instanceof Operator) {
                Operator operator = (Operator) condition;
                builder.appendQueryParameter(operator.columnName(), String.valueOf(operator.value()));
            }
        }
    }
}
