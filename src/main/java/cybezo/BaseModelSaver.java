package cybezo;

import app.transaction.BaseItem;
import app.transaction.TransactionQueue;

/**
 * Holds a transaction queue and a {@link BatchSaveQueue} for the given database config.
 */
public abstract class BaseModelSaver {

    private final TransactionQueue handler;
    private BatchSaveQueue delete;

    /**
     * Creates an instance of BaseModelSaver and starts the transaction queue.
     */
    public BaseModelSaver(TransactionQueue handler, com.raizlabs.android.dbflow.config.b_2 config) {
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
    public void enqueue(BaseItem object) {
        // Every operation goes through getHelper(), so a subclass that overrides it redirects
        // enqueue, dequeue, start and stop together.
        getHelper().add(object);
    }

    /**
     * Removes a transaction from the queue.
     */
    public void dequeue(BaseItem object) {
        getHelper().remove(object);
    }

    /**
     * Starts the transaction queue.
     */
    public void start() {
        getHelper().start();
    }

    /**
     * Returns the transaction queue.
     */
    public TransactionQueue getHelper() {
        return handler;
    }

    /**
     * Stops the transaction queue.
     */
    public void stop() {
        getHelper().stop();
    }
}
