/*
 * One grid step given as dx and dy, compared by value. The named constants keep both components in
 * -1..1, which getArrow() needs.
 */
package app.editor;

public class PixelDirection {
    public static final PixelDirection LEFT = new PixelDirection(-1, 0);
    public static final PixelDirection RIGHT = new PixelDirection(1, 0);
    public static final PixelDirection DOWN = new PixelDirection(0, 1);
    public static final PixelDirection UP = new PixelDirection(0, -1);
    public static final PixelDirection NONE = new PixelDirection(0, 0);
    private final int dx;
    private final int dy;

    public PixelDirection(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Scales dy by the height/width ratio and normalizes into the reused vector. UP on 2x4
     * dimensions gives (0, -2), then (0, -1); a (1, 1) step gives (1, 2) / sqrt 5. NONE gives NaN
     * components.
     */
    public MutableVector2 moveVector(Dimensions dimensions, MutableVector2 reuse) {
        return reuse.set((float) this.dx, ((float) this.dy) * dimensions.getAspectRatio()).normalize();
    }

    public String getArrow() {
        // Row dy+1 and column dx+1 pick the symbol, so (0, 0) gives "."; a component outside -1..1
        // throws ArrayIndexOutOfBoundsException.
        return new String[][]{new String[]{"↖", "⬆", "↗"}, new String[]{"⬅", ".", "➡"}, new String[]{"↙", "⬇", "↘"}}[this.dy + 1][this.dx + 1];
    }

    public final PixelDirection opposite() {
        return new PixelDirection(-this.dx, -this.dy);
    }

    public int getDx() {
        return this.dx;
    }

    public int getDy() {
        return this.dy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PixelDirection ? isSameAs((PixelDirection) obj) : false;
    }

    public final PixelDirection getHorizontal() {
        return new PixelDirection(getDx(), 0);
    }

    /** Keeps only the components that both directions share. */
    public final PixelDirection intersect(PixelDirection direction) {
        int dx;
        int dy = 0;
        // Example: (1, 1) with (1, -1) keeps dx 1 and drops dy, giving (1, 0).
        if (getDx() == direction.getDx()) {
            dx = getDx();
        } else {
            dx = 0;
        }
        if (getDy() == direction.getDy()) {
            dy = getDy();
        }
        return new PixelDirection(dx, dy);
    }

    public boolean matches(int dx, int dy) {
        return this.dx == dx && this.dy == dy;
    }

    @Override
    public int hashCode() {
        // Equal directions give equal codes, as equals() requires; RIGHT gives 13 and DOWN gives
        // 17.
        return (this.dx * 13) + (this.dy * 17);
    }

    public boolean isSameAs(PixelDirection other) {
        return matches(other.getDx(), other.getDy());
    }

    public final PixelDirection getVertical() {
        return new PixelDirection(0, getDy());
    }

    @Override
    public String toString() {
        return String.format("pixel direction: %s", new Object[]{getArrow()});
    }
}
