// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.structure;

/**
 * A model that stores itself through its table's adapter.
 */
public interface Model {

    /**
     * Updates the row when it exists, inserts it otherwise.
     */
    boolean save();
}
