// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.structure.database.transaction;

/**
 * Runs queued transactions one after another on its own thread.
 */
public interface ITransactionQueue {

    void add(Transaction transaction);

    void cancel(Transaction transaction);

    /**
     * Starts the queue's thread unless it already runs.
     */
    void startIfNotAlive();

    void quit();
}
