/*
 * Posts content-resolver change notifications for one model or a whole table, on a URI SqlUtils
 * builds from the stored database name, the class and the action. Model changes add the
 * primary-key conditions from the adapter to that URI. Both posts happen only while
 * ChangeObserver.isSuppressed() returns true.
 */
package cybezo;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class ContentNotifier implements ModelChangeListener {
    private final String databaseName;

    public ContentNotifier(String name) {
        databaseName = name;
    }

    @Override
    public void onModelChanged(final Object model, final ModelAdapter modelAdapter, final BaseModel.Action action) {
        if (ChangeObserver.isSuppressed()) {
            // notifyChange with a null observer excludes no observer, and true also requests a
            // sync-to-network notice.
            FlowManager.getContext().getContentResolver().notifyChange(SqlUtils.getNotificationUri(databaseName, modelAdapter.getModelClass(), action, modelAdapter.getPrimaryConditionClause(model).getConditions()), null, true);
        }
    }

    @Override
    public void onTableChanged(final Class<?> modelClass, final BaseModel.Action action) {
        if (ChangeObserver.isSuppressed()) {
            FlowManager.getContext().getContentResolver().notifyChange(SqlUtils.getNotificationUri(databaseName, modelClass, action, (SQLOperator[]) null), null, true);
        }
    }
}
