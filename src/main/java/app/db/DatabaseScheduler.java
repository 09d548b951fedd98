package app.db;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * One thread for all database work, so statements run in order and a transaction stays on the
 * thread that began it. Its name starts with "database:", which ThreadChecks looks for.
 */
public abstract class DatabaseScheduler {
    private static final AtomicInteger threadCounter = new AtomicInteger();

    private static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "database:" + threadCounter.incrementAndGet());
        // The process may end while the thread waits for work.
        thread.setDaemon(true);
        return thread;
    }));

    public static Scheduler get() {
        return scheduler;
    }
}
