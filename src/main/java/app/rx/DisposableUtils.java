/*
 * Null-tolerant helpers that dispose RxJava Disposables singly or in bulk and test whether one is
 * still live.
 */
package app.rx;

import java.util.Arrays;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public abstract class DisposableUtils {
  /**
   * Null is ignored. clear() on a CompositeDisposable still runs when the disposable was already
   * disposed.
   */
  public static void dispose(Disposable disposable) {
    if (disposable == null) return;
    if (!disposable.isDisposed()) {
      disposable.dispose();
    }

    if (disposable instanceof CompositeDisposable) {
      ((CompositeDisposable) disposable).clear();
    }
  }

  /**
   * Each element is cast to Disposable, so any other element type throws ClassCastException;
   * dispose() skips null elements.
   */
  public static void disposeAll(Iterable disposables) {
    for (Disposable disposable : (Iterable<Disposable>) disposables) {
      dispose(disposable);
    }
  }

  public static void disposeAll(Disposable... disposables) {
    disposeAll(Arrays.asList(disposables));
  }

  /**
   * Returns false for null as well as for a disposed instance.
   */
  public static boolean isNotDisposed(Disposable disposable) {
    if (disposable == null) return false;
    return !disposable.isDisposed();
  }
}
