/*
 * ContentObserver base, created without a Handler, whose static isSuppressed reports true while
 * the flag is set or the active count is above zero.
 */
package cybezo;

import android.database.ContentObserver;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ChangeObserver extends ContentObserver {
    private static final AtomicInteger activeCount = new AtomicInteger(0);

    private static boolean suppressed = false;

    public static boolean isSuppressed() {
        return suppressed || activeCount.get() > 0;
    }

    protected ChangeObserver() {
        super(null);
    }
}
