package app.log;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;

import io.reactivex.functions.Consumer;

import io.reactivex.ObservableSource;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ObservableHelper {

    private static void emitIfFirst(AtomicBoolean firstTime, Consumer consumer, Object result) throws IOException, SQLException {
        // compareAndSet lets only one result through, even if results arrive on several threads at
        // once.
        if (firstTime.compareAndSet(true, false)) {
            consumer.accept(result);
        }
    }

    private static ObservableSource subscribeOnce(Observable singleObservable, Consumer consumer) {
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        return singleObservable.subscribe(result -> emitIfFirst(atomicBoolean, consumer, result));
    }

    private static ObservableSource deferSubscribe(Consumer consumer, Observable singleObservable) {
        // The flag is created inside the deferred block, so each run of that block starts with a
        // fresh flag.
        return Observable.defer(() -> subscribeOnce(singleObservable, consumer));
    }

    /**
     * The consumer sees only the first result of each deferred subscription; later results are
     * ignored.
     */
    public static ObservableOperator emitOnce(Consumer performAction) {
        return observable -> deferSubscribe(performAction, observable);
    }
}
