/*
 * Callback contract for change events: one call per changed model instance with its adapter and
 * action, another for a whole table by class.
 */
package cybezo;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public interface ModelChangeListener {
    void onModelChanged(final Object model, final ModelAdapter modelAdapter, final BaseModel.Action action);

    void onTableChanged(final Class<?> modelClass, final BaseModel.Action action);
}
