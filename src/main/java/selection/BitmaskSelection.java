/*
 * Selection shape carrying an integer of bit flags, starting at 0, that setFlags replaces and
 * addFlags ORs into. Mirror and rotate each build a fresh copy with the same position, size and
 * selected state, then translate the listed bits into it.
 */
package selection;

public class BitmaskSelection extends SelectionShape {
    private int flags = 0;

    public BitmaskSelection(int x, int y, int size, boolean selected) {
        super(x, y, size, selected);
    }

    // Copy whose flag bits are swapped pairwise for the mirrored shape.
    @Override
    public SelectionShape mirror() {
        // Bits 1 and 4 keep their place while 8 and 16, 32 and 64, and 128 and 256 swap; for
        // example flags 40 (8 plus 32) become 80 (16 plus 64).
        int x = getX();
        int y = getY();
        BitmaskSelection copy = new BitmaskSelection(x, y, getSize(), isSelected());
        if (hasFlag(1)) {
            copy.addFlags(1);
        }
        if (hasFlag(4)) {
            copy.addFlags(4);
        }
        if (hasFlag(8)) {
            copy.addFlags(16);
        }
        if (hasFlag(16)) {
            copy.addFlags(8);
        }
        if (hasFlag(32)) {
            copy.addFlags(64);
        }
        if (hasFlag(64)) {
            copy.addFlags(32);
        }
        if (hasFlag(128)) {
            copy.addFlags(256);
        }
        if (hasFlag(256)) {
            copy.addFlags(128);
        }
        return copy;
    }

    // Copy whose flag bits are remapped for the rotated shape.
    @Override
    public SelectionShape rotate() {
        // Bits 1 and 4 swap, 8 and 16 stay, 32 becomes 128, 64 becomes 256, 128 becomes 32 and 256
        // becomes 64; for example flags 40 (8 plus 32) become 136 (8 plus 128).
        int x = getX();
        int y = getY();
        BitmaskSelection copy = new BitmaskSelection(x, y, getSize(), isSelected());
        if (hasFlag(1)) {
            copy.addFlags(4);
        }
        if (hasFlag(4)) {
            copy.addFlags(1);
        }
        if (hasFlag(8)) {
            copy.addFlags(8);
        }
        if (hasFlag(16)) {
            copy.addFlags(16);
        }
        if (hasFlag(32)) {
            copy.addFlags(128);
        }
        if (hasFlag(64)) {
            copy.addFlags(256);
        }
        if (hasFlag(128)) {
            copy.addFlags(32);
        }
        if (hasFlag(256)) {
            copy.addFlags(64);
        }
        return copy;
    }

    @Override
    public boolean hasFlag(int flag) {
        // True only when every bit of the mask is set: with flags 5, hasFlag(4) is true but
        // hasFlag(6) is false, and a mask of 0 is always true.
        return (flags & flag) == flag;
    }

    @Override
    public void setFlags(int flag) {
        flags = flag;
    }

    public void addFlags(int flag) {
        flags = flag | flags;
    }
}
