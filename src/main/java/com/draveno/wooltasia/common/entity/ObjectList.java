/*
 * Wraps a list of arbitrary objects that is compared by element equality and printed like an
 * array.
 */
package com.draveno.wooltasia.common.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.ByteRuns;

public class ObjectList {
    private final List<Object> items = new ArrayList<>();

    public ObjectList() {
    }

    /**
     * addAll copies the elements, so later changes to values do not show here.
     */
    public ObjectList(List<?> values) {
        this.items.addAll(values);
    }

    public Object get(int index) {
        return items.get(index);
    }

    /**
     * Clearing and refilling happen under this list's lock, so concurrent copyFrom calls into the
     * same object run one at a time.
     */
    public void copyFrom(ObjectList other) {
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(other.items);
        }
    }

    public int size() {
        return items.size();
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof ObjectList) && items.equals(((ObjectList) other).items);
    }

    @Override
    public int hashCode() {
        // The hash comes from ByteRuns over the items, not from List.hashCode.
        return ByteRuns.hash(items);
    }

    @Override
    public String toString() {
        return Arrays.toString(items.toArray(new Object[0]));
    }
}
