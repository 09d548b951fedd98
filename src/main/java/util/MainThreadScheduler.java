package util;

import io.reactivex.Scheduler;

/**
 * Holds the scheduler of the UI thread. The start sets it (Android's main looper), so shared code
 * needs no Android classes to reach it.
 */
public final class MainThreadScheduler {

    private static volatile Scheduler scheduler;

    private MainThreadScheduler() {
    }

    public static void set(Scheduler mainThread) {
        scheduler = mainThread;
    }

    /**
     * Throws until set has been called.
     */
    public static Scheduler get() {
        if (scheduler == null) {
            throw new IllegalStateException("main thread scheduler not set");
        }
        return scheduler;
    }

    public static Scheduler main() {
        return get();
    }

    public static Scheduler mainThread() {
        return get();
    }

    public static Scheduler scheduler() {
        return get();
    }
}
