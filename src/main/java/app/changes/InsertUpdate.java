/*
 * Record of a value inserted at a list position. Two instances are equal when the position and
 * value match, and hashCode combines the same two fields.
 */
package app.changes;

import java.util.Locale;

import util.ByteRuns;

public class InsertUpdate implements Change {

    /**
     * These fields are not final, but only the constructor assigns them, so an instance does not
     * change after it is created.
     */
    private Object value;

    private int position;

    public InsertUpdate(Object value,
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
        return obj instanceof InsertUpdate &&
                position == ((InsertUpdate) obj).position &&
                value.equals(((InsertUpdate) obj).value);
    }

    @Override
    public int hashCode() {
        return ByteRuns.hash(value, position);
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "insert update <%d, %s>", position, value);
    }
}
