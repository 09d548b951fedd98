/*
 * Mutable 2D vector that caches its length; set() recomputes the cache.
 */
package app.editor;

public class MutableVector2 {
    /**
     * Refreshed only by set() and normalize(); assigning x or y directly leaves it stale.
     */
    public float length;
    public float x;
    public float y;

    public MutableVector2() {
        this(0.0f, 0.0f);
    }

    private void updateLength() {
        this.length = (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    /**
     * Divides by the cached length, so (3, 4) with length 5 becomes (0.6, 0.8); a zero vector
     * yields NaN components.
     */
    public MutableVector2 normalize() {
        this.x /= this.length;
        this.y /= this.length;
        this.length = 1.0f;
        return this;
    }

    public MutableVector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        updateLength();
        return this;
    }

    public MutableVector2(float x, float y) {
        set(x, y);
    }
}
