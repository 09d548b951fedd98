/*
 * Receiver of a stream's items, its error or completion, and a reactive-streams Subscription.
 */
package observable;

import org.reactivestreams.Subscription;

public interface Observer {
    void onComplete();
    void onError(Throwable t);
    void onNext(Object t);
    void onSubscribe(Subscription d);
}
