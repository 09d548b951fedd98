/*
 * Wraps a Provider so the delegate's result is computed once and then cached, with later get calls
 * returning it without taking the lock. get uses double-checked locking on volatile fields, and a
 * private sentinel object marks the not-yet-computed state, so even a null result is cached. A
 * delegate call that throws leaves both fields unchanged, so the next get tries again.
 */
package di;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Utility class which implements the memoization pattern with {@link Provider}.
 */
public final class MemoizedProvider implements Provider {
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider delegate;
  private volatile Object instance = UNINITIALIZED;

  private MemoizedProvider(Provider delegate) {
    this.delegate = delegate;
  }

  public static Provider of(Provider delegate) {
    Objects.requireNonNull(delegate);
    // An already memoized provider is returned unchanged rather than wrapped a second time.
    return (delegate instanceof MemoizedProvider) ? delegate : new MemoizedProvider(delegate);
  }

  private static Object resolve(Object current, Object provided) {
    boolean initialized = current != UNINITIALIZED;
    // current is re-read after delegate.get returns; if that call re-entered get on the same
    // thread and stored a value, a different second result is rejected.
    if(initialized && current != provided) {
      throw new IllegalStateException(
              "Scoped provider was invoked recursively returning different results: " + current + " & "
                      + provided + ". This is likely due to a circular dependency.");
    }
    return provided;
  }

  @Override
  public Object get() {
    Object provided = instance;
    if(provided == UNINITIALIZED) {
      synchronized(this) {
        provided = instance;
        if(provided == UNINITIALIZED) {
          provided = delegate.get();
          instance = resolve(instance, provided);
          delegate = null; // the value is memoized, the delegate is no longer needed
        }
      }
    }
    return provided;
  }
}
