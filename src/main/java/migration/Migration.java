package migration;

import db.Database;

/**
 * One database change. migrate receives the database it is applied to.
 */
public interface Migration {
    void reset();
    void migrate(Database database);
    void finish();
}
