package disposables;

import io.reactivex.disposables.Disposable;

/**
 * A container of disposables: add keeps one, remove only forgets it, removeAndDispose also
 * disposes it.
 */
public interface DisposableContainer {

    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
