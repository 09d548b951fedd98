package cybezo;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransactionQueue;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

/**
 * Holds a transaction queue and a {@link BatchSaveQueue} for the given database config.
 */
public abstract class BaseModelSaver {

    private final ITransactionQueue handler;
    private BatchSaveQueue delete;

    /**
     * Creates an instance of BaseModelSaver and starts the transaction queue.
     */
    public BaseModelSaver(ITransactionQueue handler, DatabaseDefinition config) {
        this.handler = handler;
        // The queue thread is created here but this class never starts it.
        this.delete = new BatchSaveQueue(config);
        // start() can be overridden and is called during construction, so a subclass override runs
        // before the subclass's own fields are set.
        start();
    }

    /**
     * Adds a transaction to the queue.
     */
    public void enqueue(Transaction object) {
        // Every operation goes through getHelper(), so a subclass that overrides it redirects
        // enqueue, dequeue, start and stop together.
        getHelper().add(object);
    }

    /**
     * Removes a transaction from the queue.
     */
    public void dequeue(Transaction object) {
        getHelper().cancel(object);
    }

    /**
     * Starts the transaction queue.
     */
    public void start() {
        getHelper().startIfNotAlive();
    }

    /**
     * Returns the transaction queue.
     */
    public ITransactionQueue getHelper() {
        return handler;
    }

    /**
     * Stops the transaction queue.
     */
    public void stop() {
        getHelper().quit();
    }
}
