package cybezo;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ContentNotifier implements ModelChangeListener {
    private final String databaseName;

    public ContentNotifier(String name) {
        databaseName = name;
    }

    @Override
    public void onModelChanged(final Object model, final com.raizlabs.android.dbflow.structure.e_2 modelAdapter, final BaseModel.Action action) {
        // Notifies only while isSuppressed() is true, that is while the static flag is set or the
        // active count is above zero.
        if (ChangeObserver.isSuppressed()) {
            // A null observer means every registered observer is told. The final true asks the
            // ContentResolver to sync the change to the network.
            FlowManager.d().getContentResolver().notifyChange(com.raizlabs.android.dbflow.sql.d_2.b(databaseName, modelAdapter.i(), action, modelAdapter.l(model).p()), null, true);
        }
    }

    @Override
    public void onTableChanged(final Class<?> modelClass, final BaseModel.Action action) {
        if (ChangeObserver.isSuppressed()) {
            FlowManager.d().getContentResolver().notifyChange(com.raizlabs.android.dbflow.sql.d_2.c(databaseName, modelClass, action, null), null, true);
        }
    }
}
