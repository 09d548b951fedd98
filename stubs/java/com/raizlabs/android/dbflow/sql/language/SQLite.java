// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starts queries: SQLite.select(columns).from(Model.class).where(...), SQLite.update(Model.class).
 */
public final class SQLite {

    private SQLite() {
    }

    /**
     * With no columns selects all of them.
     */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
