package callback;

import io.reactivex.functions.Consumer;

/**
 * An Rx consumer whose accept throws nothing checked, so it also works outside a stream, for
 * example when a late image is handed to the disposer.
 */
public interface ValueConsumer extends Consumer {

    @Override
    void accept(Object value);
}
