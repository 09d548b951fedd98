/*
 * Holds one bead configuration built from its JSON form and reports a square pixel size for it,
 * which comes from the real size rather than the diameter.
 */
package app.beads;

import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.valtanex.BeadType;

import pixels.PixelSizeProvider;

public class BeadConfiguration implements PixelSizeProvider {

    /**
     * These fields are boxed, but the constructor takes primitives, so they are never null when an
     * instance is built through it.
     */
    private final Float diameter;
    private final Float realSize;
    private final BeadType type;
    private final String brand;
    private final String paletteId;

    public BeadConfiguration(float diameter, float realSize, BeadType type, String brand, String paletteId) {
        this.diameter = diameter;
        this.realSize = realSize;
        this.type = type;
        this.brand = brand;
        this.paletteId = paletteId;
    }

    public String getBrand() {
        return brand;
    }

    public Float getDiameter() {
        return diameter;
    }

    public String getPaletteId() {
        return paletteId;
    }

    public BeadType getType() {
        return type;
    }

    @Override
    public float getPixelSizeX() {
        // realSize goes through Unit.convert with MILLIMETER and then CENTIMETER, and
        // getPixelSizeY does the same, so X and Y always match.
        return Unit.convert(Unit.MILLIMETER, Unit.CENTIMETER, realSize);
    }

    @Override
    public float getPixelSizeY() {
        return Unit.convert(Unit.MILLIMETER, Unit.CENTIMETER, realSize);
    }

    @Override
    public String toString() {
        return "BeadConfiguration{" +
                "diameter=" + diameter +
                ", realSize=" + realSize +
                ", type=" + type +
                ", brand='" + brand + '\'' +
                ", paletteId='" + paletteId + '\'' +
                '}';
    }
}
