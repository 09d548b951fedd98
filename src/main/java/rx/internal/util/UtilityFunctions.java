/*
 * Supplies small reusable Func1 helpers: an identity function and singleton predicates that ignore
 * their argument.
 */
package rx.internal.util;

import rx.functions.Func1;

public final class UtilityFunctions {
    /**
     * Each call creates a new anonymous instance that returns its input unchanged, null included.
     */
    public static <T> Func1<T, T> identity() {
        return new Func1<T, T>() {
            @Override
            public T call(T t) {
                return t;
            }
        };
    }

    private enum AlwaysTrue implements Func1<Object, Boolean> {
        INSTANCE;

        @Override
        public Boolean call(Object o) {
            return true;
        }
    }

    private enum AlwaysFalse implements Func1<Object, Boolean> {
        INSTANCE;

        @Override
        public Boolean call(Object o) {
            return false;
        }
    }
}
