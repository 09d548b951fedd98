/*
 * Runs one UPDATE on a DBFlow model's table, built from two operator groups: secondaryCondition
 * fills the SET part and primaryCondition the WHERE part. migrate builds the statement through
 * buildQuery and executes it on the given database. reset clears both groups afterwards.
 */
package migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

public abstract class QueryMigration extends MigrationAdapter {

    private final Class modelClass;
    private OperatorGroup secondaryCondition;
    private OperatorGroup primaryCondition;

    /**
     * @param modelClass DBFlow model class
     */
    public QueryMigration(Class modelClass) {
        super();
        this.modelClass = modelClass;
    }

    @Override
    public void reset() {
        primaryCondition = null;
        secondaryCondition = null;
    }

    @Override
    public final void migrate(DatabaseWrapper database) {
        Where builder = buildQuery();
        builder.execute(database);
    }

    public Where buildQuery() {
        return SQLite.update(modelClass)
                .set(secondaryCondition)
                .where(primaryCondition);
    }
}
