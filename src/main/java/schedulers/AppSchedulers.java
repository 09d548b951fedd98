package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import util.MainThreadScheduler;

/**
 * The schedulers the app's streams switch to: main() is the UI thread, get() and background()
 * the pool for blocking work (files, database, network).
 */
public abstract class AppSchedulers {

    public static Scheduler main() {
        return MainThreadScheduler.get();
    }

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
