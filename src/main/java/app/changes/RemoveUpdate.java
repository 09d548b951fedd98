/*
 * Records the removal of the item at one list position; two instances are equal when their
 * positions match.
 */
package app.changes;

import java.util.Locale;

public class RemoveUpdate implements Change {

    private final int position;

    public RemoveUpdate(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RemoveUpdate &&
                position == ((RemoveUpdate) obj).position;
    }

    @Override
    public int hashCode() {
        // The position itself serves as the hash, which stays consistent with equals because
        // equals compares only the position.
        return position;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "remove update <%d>", position);
    }
}
