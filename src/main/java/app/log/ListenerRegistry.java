/*
 * Collects ServiceMarker objects reported through the ResultListener callbacks and lets callers
 * visit those of a given type. onUpdate adds a marker once, onRemove drops it, and
 * forEachListenerOfType runs the consumer on each match in insertion order.
 */
package app.log;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.context.ServiceMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

public abstract class ListenerRegistry extends ContextAware implements ResultListener {

    private List listeners = new ArrayList();

    public ListenerRegistry(AppContext wtContext) {
        super(wtContext);
    }

    public void forEachListenerOfType(Class typeClass, Consumer consumer) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ServiceMarker next = (ServiceMarker) it.next();
            // isAssignableFrom also matches subclasses and implementors, so passing an interface
            // visits every marker that implements it.
            if (typeClass.isAssignableFrom(next.getClass())) {
                try {
                    // A checked exception from the consumer is wrapped in a RuntimeException,
                    // which stops the loop at that listener.
                    consumer.accept((ServiceMarker) typeClass.cast(next));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public void onRemove(ServiceMarker marker) {
        listeners.remove(marker);
    }

    @Override
    public void onUpdate(ServiceMarker marker) {
        if (!listeners.contains(marker)) {
            listeners.add(marker);
        }
    }
}
