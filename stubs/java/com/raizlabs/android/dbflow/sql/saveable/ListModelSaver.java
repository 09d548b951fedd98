// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

/**
 * Runs a ModelSaver over each model of a collection, in one database transaction.
 */
public class ListModelSaver<TModel> {

    private final ModelSaver<TModel> modelSaver;

    public ListModelSaver(ModelSaver<TModel> modelSaver) {
        this.modelSaver = modelSaver;
    }

    public ModelSaver<TModel> getModelSaver() {
        return modelSaver;
    }

    public void saveAll(Collection<TModel> models) {
        saveAll(models, modelSaver.getWritableDatabase());
    }

    public void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        // DBFlow's list saver returns at once on an empty collection and compiles its statements
        // once for the whole loop; here every model compiles its own, and each call opens its own
        // transaction.
        wrapper.beginTransaction();
        try {
            for (TModel model : models) {
                modelSaver.save(model, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public void insertAll(Collection<TModel> models) {
        insertAll(models, modelSaver.getWritableDatabase());
    }

    public void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        wrapper.beginTransaction();
        try {
            for (TModel model : models) {
                modelSaver.insert(model, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public void updateAll(Collection<TModel> models) {
        updateAll(models, modelSaver.getWritableDatabase());
    }

    public void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        wrapper.beginTransaction();
        try {
            for (TModel model : models) {
                modelSaver.update(model, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public void deleteAll(Collection<TModel> models) {
        deleteAll(models, modelSaver.getWritableDatabase());
    }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        wrapper.beginTransaction();
        try {
            for (TModel model : models) {
                modelSaver.delete(model, wrapper);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }
}
