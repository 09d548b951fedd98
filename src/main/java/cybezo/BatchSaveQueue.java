package cybezo;

import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.sql.Database;
import app.transaction.BaseItem;
import app.transaction.ModelBatchTransaction;

import java.util.ArrayList;

/**
 * Thread that periodically saves the pending models in a batch transaction.
 */
public class BatchSaveQueue extends Thread {

    private int batchSize = 50;
    /**
     * The wait between passes over the queue is 30000 ms, which is 30 seconds.
     */
    private long intervalMillis = 30000;

    private Runnable idleTask;

    /**
     * The flag is checked only after each sleep, so the loop ends up to one interval after it is
     * set.
     */
    private boolean stopped = false;

    /**
     * The pending queue for save transactions
     */
    private final ArrayList pending;

    /**
     * The success listener
     */
    private BaseItem.SuccessListener successListener;

    /**
     * Saves each model of a batch
     */
    private final ModelBatchTransaction.ModelProcessor saveListener = new ModelBatchTransaction.ModelProcessor() {
        @Override
        public void process(Object model, Database wrapper) {
            // Models of this type save themselves. Other models are saved through FlowManager by
            // their class, and null entries are skipped.
            if (model instanceof com.raizlabs.android.dbflow.structure.d_2) {
                ((com.raizlabs.android.dbflow.structure.d_2) model).save();
            } else if (model != null) {
                FlowManager.h(model.getClass()).Z(model);
            }
        }
    };

    /**
     * Forwards successful batches to the success listener
     */
    private final BaseItem.SuccessListener successForwarder = new BaseItem.SuccessListener() {
        @Override
        public void onSuccess(BaseItem model) {
            // The listener is optional. When none is set, the event is dropped.
            if (successListener != null) {
                successListener.onSuccess(model);
            }
        }
    };

    /**
     * The error listener
     */
    private BaseItem.ErrorListener errorListener;

    /**
     * Forwards the errors
     */
    private final BaseItem.ErrorListener errorForwarder = new BaseItem.ErrorListener() {
        @Override
        public void onError(BaseItem model, Throwable e) {
            if (errorListener != null) {
                errorListener.onError(model, e);
            }
        }
    };

    private com.raizlabs.android.dbflow.config.b_2 flowConfig;

    /**
     * Constructor
     *
     * @param flowConfig The required db config
     */
    BatchSaveQueue(com.raizlabs.android.dbflow.config.b_2 flowConfig) {
        // The thread name makes this queue easy to spot in thread dumps.
        super("DBBatchSaveQueue");
        this.flowConfig = flowConfig;
        pending = new ArrayList();
    }

    @Override
    public void run() {
        super.run();

        // Preparing a Looper lets code on this thread create a Handler. run executes once per
        // thread, so it is prepared only once.
        Looper.prepare();
        // Background priority keeps batch saves from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        do {
            final ArrayList batchItems;
            // The queue is copied and cleared under its own lock, so models added during a save go
            // into the next batch and are neither lost nor saved twice.
            synchronized (pending) {
                batchItems = new ArrayList(pending);
                pending.clear();
            }

            // An empty pass runs the idle task instead of opening a transaction.
            if (batchItems.size() > 0) {

                // save the models in a transaction
                flowConfig
                        .f(new ModelBatchTransaction.Builder(saveListener)
                                .addAll(batchItems)
                                .build())
                        .d(successForwarder)
                        .c(errorForwarder)
                        .b()
                        .b();

            } else if (idleTask != null) {
                // run idle task
                idleTask.run();
            }

            // wait before checking the queue again
            try {
                // An interrupt ends the wait early so pending models are saved at once. The loop
                // continues unless stopped is set.
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                FlowLog.b(FlowLog.Level.I, "DBRequestQueue Batch interrupted to start saving");
            }
        } while (!stopped);
    }
}
