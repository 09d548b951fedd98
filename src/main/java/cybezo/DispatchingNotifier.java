/*
 * Routes each model or table change to the notifier FlowManager holds for that table, through one
 * lazily created shared instance. For model changes, the table comes from the adapter's model
 * class.
 */
package cybezo;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class DispatchingNotifier implements ModelChangeListener {
    static private DispatchingNotifier instance;

    public static DispatchingNotifier getInstance() {
        // The instance is built on the first call and returned again by later calls.
        if (instance == null) {
            instance = new DispatchingNotifier();
        }
        return instance;
    }

    @Override
    public void onModelChanged(final Object model, final ModelAdapter modelAdapter, final BaseModel.Action action) {
        FlowManager.getModelNotifierForTable(modelAdapter.getModelClass()).notifyModelChanged(model, modelAdapter, action);
    }

    @Override
    public void onTableChanged(final Class<?> modelClass, final BaseModel.Action action) {
        FlowManager.getModelNotifierForTable(modelClass).notifyTableChanged(modelClass, action);
    }
}
