package cybezo;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Callbacks for a change to a single model and for a change to a whole table.
 */
public interface ModelChangeListener {
    void onModelChanged(final Object model, final com.raizlabs.android.dbflow.structure.e_2 modelAdapter, final BaseModel.Action action);

    void onTableChanged(final Class<?> modelClass, final BaseModel.Action action);
}
