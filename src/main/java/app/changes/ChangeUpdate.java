/*
 * Immutable record of a value set at a list position. Equality and hash both use the value and the
 * position, so instances can be compared or held in hash collections.
 */
package app.changes;

import java.util.Locale;

import util.ByteRuns;

public class ChangeUpdate implements Change {

    private final Object value;

    private final int position;

    public ChangeUpdate(Object value,
                        int position) {
        this.value = value;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChangeUpdate &&
                position == ((ChangeUpdate) obj).position &&
                value.equals(((ChangeUpdate) obj).value);
    }

    @Override
    public int hashCode() {
        return ByteRuns.hash(value, position);
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the position's digits in ASCII, whatever the default locale is.
        return String.format(Locale.ENGLISH, "change update <%d, %s>", position, value);
    }
}
