/*
 * Holds a pegboard size as two peg counts. Two sizes are equal when both counts match, and the
 * text form reads like "16x16".
 */
package app.beads;

import java.io.Serializable;

/**
 * A pegboard size in pegs, as the bead plate list offers it.
 */
public class PlateSize implements Serializable {

    private final int pegsX;
    private final int pegsY;

    public PlateSize(int pegsX, int pegsY) {
        this.pegsX = pegsX;
        this.pegsY = pegsY;
    }

    public int getPegsX() {
        return pegsX;
    }

    public int getPegsY() {
        return pegsY;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlateSize && ((PlateSize) obj).pegsX == pegsX && ((PlateSize) obj).pegsY == pegsY;
    }

    @Override
    public int hashCode() {
        // Combines both counts so that 10x20 hashes to 31 * 10 + 20 = 330.
        return 31 * pegsX + pegsY;
    }

    @Override
    public String toString() {
        return pegsX + "x" + pegsY;
    }
}
