// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Posts each change to the ContentResolver under the "dbflow" authority, so ContentObservers
 * registered for the table's uri hear of it.
 */
public class ContentResolverNotifier implements ModelNotifier {
    private static final String AUTHORITY = "dbflow";

    @Override
    public <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action) {
        FlowManager.getContext().getContentResolver().notifyChange(
                SqlUtils.getNotificationUri(AUTHORITY, adapter.getModelClass(), action,
                        adapter.getPrimaryConditionClause(model).getConditions()), null, true);
    }

    @Override
    public <T> void notifyTableChanged(Class<T> table, BaseModel.Action action) {
        FlowManager.getContext().getContentResolver().notifyChange(
                SqlUtils.getNotificationUri(AUTHORITY, table, action, (SQLOperator[]) null), null, true);
    }
}
