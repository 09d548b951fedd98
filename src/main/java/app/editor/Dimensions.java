/*
 * Immutable width and height pair; every transforming method returns a new instance.
 */
package app.editor;

public class Dimensions {
    public static final Dimensions unit = new Dimensions(1.0f, 1.0f);
    /**
     * A separate instance with the same 1 by 1 values as unit.
     */
    public static final Dimensions unitCopy = new Dimensions(unit);
    private final float height;
    private final float width;

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps the width and multiplies the height by aspectWith / aspectHeight, e.g. 2x3 with (4, 2)
     * gives 2x6.
     */
    public Dimensions withAspectRatio(float aspectWith, float aspectHeight) {
        return new Dimensions(this.width, this.height * (aspectWith / aspectHeight));
    }

    /**
     * Height over width, so 2x6 gives 3.
     */
    public float getAspectRatio() {
        return this.height / this.width;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    /** Scales so that the shorter side matches the given size; square dimensions stay unchanged. */
    public Dimensions fitWithin(float availableSize) {
        float scale;
        if (this.width < this.height) {
            scale = availableSize / this.width;
        } else {
            scale = 1.0f;
        }
        // Example: 2x4 with available size 10 takes the first branch, scale 5, giving 10x20.
        if (this.width > this.height) {
            scale = availableSize / this.height;
        }
        return new Dimensions(this.width * scale, scale * this.height);
    }

    public Dimensions(Dimensions dimensions) {
        this(dimensions.width, dimensions.height);
    }
}
