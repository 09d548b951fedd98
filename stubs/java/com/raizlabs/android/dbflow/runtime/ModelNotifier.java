// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Tells observers that a row or a whole table changed.
 */
public interface ModelNotifier {

    <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action);

    <T> void notifyTableChanged(Class<T> table, BaseModel.Action action);
}
