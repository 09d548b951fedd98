// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A condition on one column. The value is written into the SQL as a literal.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;
    private String operation = "";
    private Object value;
    private boolean hasValue;

    private Operator(String columnName) {
        this.columnName = columnName;
    }

    public static <T> Operator<T> op(String columnName) {
        return new Operator<>(QueryBuilder.stripQuotes(columnName));
    }

    public Operator<T> eq(T value) {
        operation = "=";
        this.value = value;
        hasValue = true;
        return this;
    }

    public Operator<T> isNotNull() {
        operation = " IS NOT NULL";
        value = null;
        hasValue = false;
        return this;
    }

    public String columnName() {
        return columnName;
    }

    public Object value() {
        return value;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.appendQuotedIfNeeded(columnName).append(operation);
        if (hasValue) {
            queryBuilder.append(toSqlLiteral(value));
        }
    }

    static String toSqlLiteral(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Number) {
            return value.toString();
        } else if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder("X'");
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02X", b));
            }
            return hex.append("'").toString();
        }
        // Any other object, such as a Date, is escaped from its String.valueOf text; DBFlow first
        // converts it through the type converter registered for its class.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
