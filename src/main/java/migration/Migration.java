package migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One database change. migrate receives the database it is applied to.
 * DBFlow runs finish before migrate (subclasses register their columns there) and reset after it.
 */
public interface Migration extends com.raizlabs.android.dbflow.sql.migration.Migration {
    void reset();
    void migrate(DatabaseWrapper database);
    void finish();

    @Override
    default void onPreMigrate() {
        finish();
    }

    @Override
    default void onPostMigrate() {
        reset();
    }
}
