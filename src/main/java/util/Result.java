/*
 * Wraps one possibly null value where null means empty; of rejects null and ofNullable maps it to
 * the shared EMPTY, so every empty Result is that single instance.
 */
package util;

import java.util.NoSuchElementException;

/**
 * A value that may be absent, as Optional, for code that must not depend on java.util.Optional.
 */
public final class Result<T> {

    private static final Result<?> EMPTY = new Result<>(null);

    private final T value;

    private Result(T value) {
        this.value = value;
    }

    /**
     * The unchecked cast holds because the shared instance stores no value of any type.
     */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> empty() {
        return (Result<T>) EMPTY;
    }

    public static <T> Result<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new Result<>(value);
    }

    public static <T> Result<T> ofNullable(T value) {
        return value == null ? empty() : new Result<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("no value present");
        }
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    /** the function's result for a present value, empty otherwise */
    public <U> Result<U> map(java.util.function.Function<? super T, ? extends U> mapper) {
        // A mapper returning null yields empty rather than a Result holding null, so isPresent
        // stays true only for real values.
        return value != null ? ofNullable(mapper.apply(value)) : empty();
    }

    @Override
    public boolean equals(Object obj) {
        // Two empties are equal, and present values compare by their own equals; the type
        // parameter plays no part.
        return obj instanceof Result && ByteRuns.equal(value, ((Result<?>) obj).value);
    }

    @Override
    public int hashCode() {
        return ByteRuns.hash(value);
    }
}
