package migration;

import db.Database;

import query.QueryStatement;
import query.WhereClause;
import query.ModelQueryBuilder;

public abstract class QueryMigration extends MigrationAdapter {

    private final Class modelClass;
    private WhereClause secondaryCondition;
    private WhereClause primaryCondition;

    /**
     * @param modelClass DBFlow model class
     */
    public QueryMigration(Class modelClass) {
        super();
        this.modelClass = modelClass;
    }

    /**
     * After reset, buildQuery passes null for both conditions until they are set again.
     */
    @Override
    public void reset() {
        primaryCondition = null;
        secondaryCondition = null;
    }

    @Override
    public final void migrate(Database database) {
        // The statement is rebuilt on each run, so it uses the current conditions.
        QueryStatement builder = buildQuery();
        builder.execute(database);
    }

    public QueryStatement buildQuery() {
        return ModelQueryBuilder.forModel(modelClass)
                .set(secondaryCondition)
                .where(primaryCondition);
    }
}
