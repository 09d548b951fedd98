/*
 * Records the move of an item from one list position to another. equals compares both ends, so a
 * move from 1 to 3 is not equal to a move from 3 to 1.
 */
package app.changes;

import java.util.Locale;

import util.ByteRuns;

public class MoveUpdate implements Change {

    private final int from;

    private final int to;

    public MoveUpdate(int from,
                      int to) {
        this.from = from;
        this.to = to;
    }

    public int getTo() {
        return to;
    }

    public int getFrom() {
        return from;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MoveUpdate &&
                from == ((MoveUpdate) obj).from &&
                to == ((MoveUpdate) obj).to;
    }

    @Override
    public int hashCode() {
        return ByteRuns.hash(from, to);
    }

    @Override
    public String toString() {
        // Prints as "move update <from => to>", for example "move update <1 => 3>".
        return String.format(Locale.ENGLISH, "move update <%d => %d>", from, to);
    }
}
