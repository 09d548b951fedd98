// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A condition of a WHERE clause.
 */
public interface SQLOperator {

    void appendConditionToQuery(QueryBuilder queryBuilder);
}
