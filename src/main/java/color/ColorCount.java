/*
 * Pairs one colour with a mutable count; the natural ordering is descending by count, so
 * Collections.sort puts the most frequent colour first.
 */
package color;

// Used to store and compare the count of a single color
public class ColorCount implements Comparable {
    private final int color;
    private int count;

    public ColorCount(final int col, final int count) {
        this.color = col;
        this.count = count;
    }

    public void increment(int delta) {
        this.count += delta;
    }

    public int compareByCount(ColorCount other) {
        // Subtracts this count from the other's. 7 against 3 gives a negative result, so 7 sorts
        // ahead.
        return other.getCount() - count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int compareTo(Object o) {
        return compareByCount((ColorCount) o);
    }

    public int getColor() {
        return color;
    }
}
