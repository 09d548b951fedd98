/*
 * Stores values by x and y in two structures kept in step: a map from x to a map from y to value,
 * used for lookups and size, and an insertion-ordered set of entry records, used for iteration and
 * putAll. put writes both, while remove deletes from both and drops a column map once it is empty.
 */
package com.draveno.wooltasia.pixelgrid.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SparseGrid {
    private Map cells = new ConcurrentHashMap();
    private Set entries = new LinkedHashSet();

    public SparseGrid() {
    }

    public Set<GridEntry> getEntries() {
        // Returns the internal set itself, so changes made through it bypass the map.
        return entries;
    }

    public void clear() {
        cells.clear();
        entries.clear();
    }

    public boolean contains(int x, int y) {
        Map row = (Map) cells.get(Integer.valueOf(x));
        return row != null && row.containsKey(Integer.valueOf(y));
    }

    public Object get(int x, int y) {
        if (!contains(x, y)) {
            return null;
        }
        return ((Map) cells.get(Integer.valueOf(x))).get(Integer.valueOf(y));
    }

    public void put(int x, int y, Object value) {
        if (!cells.containsKey(Integer.valueOf(x))) {
            cells.put(Integer.valueOf(x), new ConcurrentHashMap());
        }
        Map row = (Map) cells.get(Integer.valueOf(x));
        row.put(Integer.valueOf(y), value);
        // Records are equal only with the same value, so a new value on an occupied cell adds a
        // second record while the map keeps only the latest; the set can hold more records than
        // size() reports.
        entries.add(new GridEntry(x, y, value));
    }

    public void putAll(SparseGrid other) {
        // Records come in insertion order, so for a cell with several records the last one wins.
        for (GridEntry entry : (Set<GridEntry>) other.getEntries()) {
            put(entry.x, entry.y, entry.value);
        }
    }

    public void remove(int x, int y) {
        if (!contains(x, y)) {
            return;
        }
        Map row = (Map) cells.get(Integer.valueOf(x));
        row.remove(Integer.valueOf(y));

        // Removes every record for this cell through the iterator, because removing from a
        // LinkedHashSet directly while iterating it would throw ConcurrentModificationException.
        Iterator<GridEntry> iterator = ((Set<GridEntry>) entries).iterator();
        while (iterator.hasNext()) {
            GridEntry entry = iterator.next();
            if (entry.x == x && entry.y == y) {
                iterator.remove();
            }
        }

        if (row.size() == 0) {
            cells.remove(Integer.valueOf(x));
        }
    }

    public int size() {
        int count = 0;
        // Counts distinct cells through the column maps, not records in the entry set.
        for (Object row : cells.values()) {
            Map typedRow = (Map) row;
            count += typedRow.size();
        }
        return count;
    }

    public static class GridEntry {
        private Object value;
        private int x;
        private int y;

        public GridEntry(int x, int y, Object value) {
            this.value = value;
            this.x = x;
            this.y = y;
        }

        public Object getValue() {
            return value;
        }

        public int getX() {
            return x;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof GridEntry)) return false;
            GridEntry that = (GridEntry) object;
            return this.x == that.x && this.y == that.y && this.value.equals(that.value);
        }

        public int getY() {
            return y;
        }

        @Override
        public int hashCode() {
            // The value is left out of the hash, so records of one cell share a bucket and equals
            // tells them apart; x 1 and y 2 give 31 ^ 2 = 29.
            return (x * 31) ^ y;
        }
    }

}
