/*
 * A background thread that, on each pass, takes a snapshot of the shared pending list and saves
 * those items in one asynchronous transaction on the given database definition. When the snapshot
 * is empty, it runs the optional idle task instead. Each item is saved by its own save method if
 * it is a Model, or otherwise through the adapter FlowManager returns for its class. Success and
 * failure are handed to whichever listeners are set at that moment.
 */
package cybezo;

import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;

/**
 * Thread that periodically saves the pending models in a batch transaction.
 */
public class BatchSaveQueue extends Thread {

    private int batchSize = 50;
    /**
     * Pause after each pass, in milliseconds: 30000 means the queue is checked about every 30
     * seconds, plus however long the pass took.
     */
    private long intervalMillis = 30000;

    private Runnable idleTask;

    /**
     * Read only after the sleep that ends a pass, so setting it lets the current pass and its
     * sleep finish before run returns.
     */
    private boolean stopped = false;

    /**
     * The pending queue for save transactions
     */
    private final ArrayList pending;

    /**
     * The success listener
     */
    private Transaction.Success successListener;

    /**
     * Saves each model of a batch
     */
    private final ProcessModelTransaction.ProcessModel saveListener = new ProcessModelTransaction.ProcessModel() {
        @Override
        public void processModel(Object model, DatabaseWrapper wrapper) {
            // A Model saves itself, any other non-null object goes through the adapter FlowManager
            // finds for its class, and null entries are skipped.
            if (model instanceof Model) {
                ((Model) model).save();
            } else if (model != null) {
                FlowManager.getModelAdapter(model.getClass()).save(model);
            }
        }
    };

    /**
     * Forwards successful batches to the success listener
     */
    private final Transaction.Success successForwarder = new Transaction.Success() {
        @Override
        public void onSuccess(Transaction model) {
            if (successListener != null) {
                successListener.onSuccess(model);
            }
        }
    };

    /**
     * The error listener
     */
    private Transaction.Error errorListener;

    /**
     * Forwards the errors
     */
    private final Transaction.Error errorForwarder = new Transaction.Error() {
        @Override
        public void onError(Transaction model, Throwable e) {
            if (errorListener != null) {
                errorListener.onError(model, e);
            }
        }
    };

    private DatabaseDefinition flowConfig;

    /**
     * Constructor
     *
     * @param flowConfig The required db config
     */
    BatchSaveQueue(DatabaseDefinition flowConfig) {
        super("DBBatchSaveQueue");
        this.flowConfig = flowConfig;
        pending = new ArrayList();
    }

    @Override
    public void run() {
        super.run();

        Looper.prepare();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        do {
            final ArrayList batchItems;
            // The copy and the clear happen under the same lock, so the transaction gets its own
            // list and the shared list is emptied in one step.
            synchronized (pending) {
                batchItems = new ArrayList(pending);
                pending.clear();
            }

            if (batchItems.size() > 0) {

                // save the models in a transaction
                flowConfig
                        .beginTransactionAsync(new ProcessModelTransaction.Builder(saveListener)
                                .addAll(batchItems)
                                .build())
                        .success(successForwarder)
                        .error(errorForwarder)
                        .build()
                        .execute();

            } else if (idleTask != null) {
                // run idle task
                idleTask.run();
            }

            // wait before checking the queue again
            try {
                // An interrupt only ends this sleep early and logs it; the loop then checks the
                // flag and goes straight to the next pass.
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                FlowLog.log(FlowLog.Level.I, "DBRequestQueue Batch interrupted to start saving");
            }
        } while (!stopped);
    }
}
