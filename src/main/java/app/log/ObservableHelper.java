/*
 * Supplies RxJava FlowableTransformers that run a side-effect consumer on items passing through a
 * Flowable, leaving the items unchanged. emitOnce defers creation, so each subscription gets a
 * fresh AtomicBoolean and calls the consumer only for its first item.
 */
package app.log;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ObservableHelper {

    private static void emitIfFirst(AtomicBoolean firstTime, Consumer consumer, Object result) throws Exception {
        // compareAndSet flips the flag exactly once, so even items arriving on different threads
        // trigger the consumer a single time per subscription.
        if (firstTime.compareAndSet(true, false)) {
            consumer.accept(result);
        }
    }

    private static Publisher subscribeOnce(Flowable singleObservable, Consumer consumer) {
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        return singleObservable.doOnNext(result -> emitIfFirst(atomicBoolean, consumer, result));
    }

    private static Publisher deferSubscribe(Consumer consumer, Flowable singleObservable) {
        return Flowable.defer(() -> subscribeOnce(singleObservable, consumer));
    }

    public static FlowableTransformer emitOnce(Consumer performAction) {
        return observable -> deferSubscribe(performAction, observable);
    }

    /**
     * The consumer sees every result; they pass on unchanged.
     */
    public static FlowableTransformer doOnEach(Consumer action) {
        return flowable -> flowable.doOnNext(action);
    }
}
