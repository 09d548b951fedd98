// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Base of the table models; each call goes through the adapter registered for the model's class.
 */
public class BaseModel implements Model {

    /**
     * What happened to a row or table, for change notifications.
     */
    public enum Action {
        SAVE,
        INSERT,
        UPDATE,
        DELETE,
        CHANGE
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean save() {
        return FlowManager.getModelAdapter(getClass()).save(this);
    }

    @SuppressWarnings("unchecked")
    public boolean update() {
        return FlowManager.getModelAdapter(getClass()).update(this);
    }

    /**
     * Inserts a new row through the given database, for instance inside a migration.
     */
    @SuppressWarnings("unchecked")
    public long insert(DatabaseWrapper wrapper) {
        return FlowManager.getModelAdapter(getClass()).insert(this, wrapper);
    }
}
