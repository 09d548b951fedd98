// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * Maps one model class to its table: the SQL of each statement, the binding of the model's fields
 * into them and the loading from a cursor. Writes go through the ModelSaver it creates.
 */
public abstract class ModelAdapter<TModel> {

    /**
     * DBFlow's constructor can set this from a custom ModelSaver in the table's configuration;
     * this stub ignores the DatabaseDefinition, so getModelSaver always creates one through
     * createSingleModelSaver.
     */
    private ModelSaver<TModel> modelSaver;
    private ListModelSaver<TModel> listModelSaver;

    /**
     * The definition registers the adapter through DatabaseDefinition.addModelAdapter.
     */
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<TModel> getModelClass();

    /**
     * The quoted table name.
     */
    public abstract String getTableName();

    public abstract TModel newInstance();

    public abstract String getCreationQuery();

    /**
     * The INSERT that the insert statement binds; tables with an auto-increment key leave it out.
     */
    protected String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    /**
     * The INSERT with every column.
     */
    protected abstract String getCompiledStatementQuery();

    protected abstract String getUpdateStatementQuery();

    protected abstract String getDeleteStatementQuery();

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * Binds the statement of getCompiledStatementQuery.
     */
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        // In DBFlow, each generated adapter implements this to bind every column of the compiled
        // statement; this default binds as bindToInsertStatement does, from index 0, unless a
        // subclass overrides it.
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper databaseWrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public Number getAutoIncrementingId(TModel model) {
        throw new IllegalStateException(getModelClass().getName() + " has no auto-increment key.");
    }

    public void updateAutoIncrement(TModel model, Number id) {
    }

    public DatabaseStatement getInsertStatement(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.compileStatement(getInsertStatementQuery());
    }

    public DatabaseStatement getCompiledStatement(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.compileStatement(getCompiledStatementQuery());
    }

    public DatabaseStatement getUpdateStatement(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.compileStatement(getUpdateStatementQuery());
    }

    public DatabaseStatement getDeleteStatement(DatabaseWrapper databaseWrapper) {
        return databaseWrapper.compileStatement(getDeleteStatementQuery());
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public ListModelSaver<TModel> getListModelSaver() {
        if (listModelSaver == null) {
            listModelSaver = new ListModelSaver<>(getModelSaver());
        }
        return listModelSaver;
    }

    public boolean save(TModel model) {
        return getModelSaver().save(model);
    }

    public boolean save(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().save(model, databaseWrapper);
    }

    public void saveAll(Collection<TModel> models) {
        getListModelSaver().saveAll(models);
    }

    public void saveAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        getListModelSaver().saveAll(models, databaseWrapper);
    }

    public long insert(TModel model) {
        return getModelSaver().insert(model);
    }

    public long insert(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().insert(model, databaseWrapper);
    }

    public void insertAll(Collection<TModel> models) {
        getListModelSaver().insertAll(models);
    }

    public void insertAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        getListModelSaver().insertAll(models, databaseWrapper);
    }

    public boolean update(TModel model) {
        return getModelSaver().update(model);
    }

    public boolean update(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().update(model, databaseWrapper);
    }

    public void updateAll(Collection<TModel> models) {
        getListModelSaver().updateAll(models);
    }

    public void updateAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        getListModelSaver().updateAll(models, databaseWrapper);
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model);
    }

    public boolean delete(TModel model, DatabaseWrapper databaseWrapper) {
        return getModelSaver().delete(model, databaseWrapper);
    }

    public void deleteAll(Collection<TModel> models) {
        getListModelSaver().deleteAll(models);
    }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper databaseWrapper) {
        getListModelSaver().deleteAll(models, databaseWrapper);
    }
}
