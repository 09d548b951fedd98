/*
 * Abstract selection cell with a fixed position, size and selected state; subclasses supply flag
 * storage and produce mirrored or rotated copies.
 */
package selection;

public abstract class SelectionShape {
    private int x;
    private int y;
    private int size;
    private boolean selected;

    public SelectionShape(int x, int y, int size, boolean selected) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.selected = selected;
    }

    public int getSize() {
        return size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is position alone: shapes of any subclass at the same x and y are equal even
        // when size, selection state or flags differ.
        if (o instanceof SelectionShape) {
            SelectionShape sh = (SelectionShape) o;
            return x == sh.x && y == sh.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals since it uses only x and y; x 2 and y 3 give 65.
        return 31 * x + y;
    }

    public boolean isSelected() {
        return selected;
    }

    public abstract SelectionShape mirror();

    public abstract SelectionShape rotate();

    public abstract boolean hasFlag(int flag);

    public abstract void setFlags(int flag);
}
