/*
 * Holds a group of Disposable resources so they can be released together. The list is guarded by
 * the object's lock, and a volatile disposed flag is checked once without the lock and again
 * inside it. Once dispose runs, the list is detached and every entry is disposed outside the lock.
 * After that, add disposes its argument at once and returns false, and remove returns false.
 */
package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Raw list created by the first add and set to null by dispose; it may hold the same
     * Disposable more than once.
     */
    List disposables;
    volatile boolean disposed;

    /**
     * Disposes the argument only when remove actually took it out of the list, so a disposable
     * never added, or a call after dispose, is left untouched and false is returned.
     */
    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List q = disposables;
                    if (q == null) {
                        q = new LinkedList<>();
                        disposables = q;
                    }
                    q.add(d);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed, so the newcomer is released immediately
        // instead of being kept by nobody.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List q = disposables;
            // List.remove drops only the first matching entry, so a disposable added twice needs
            // two remove calls.
            if (q == null || !q.remove(d)) {
                return false;
            }
        }
        return true;
    }

    void disposeAll(List q) {
        if (q == null) {
            return;
        }
        List errors = null;

        for (Disposable o : (List<Disposable>) q) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(ex);
            }
        }
        // Every entry gets its dispose call before anything is thrown; a single error goes out
        // through ExceptionHelper.wrapOrThrow, two or more together in a CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
