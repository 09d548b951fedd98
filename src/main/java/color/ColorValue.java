/*
 * Holds one colour in RGB, HSV and L*a*b* form, all computed once in the constructor from 0-255
 * channels. The getters expose the packed value and channels scaled to [0, 1].
 */
package color;

public class ColorValue {
    private static int[] rgbScratch = new int[3];
    private static float[] hsvScratch = new float[3];

    private int argb;
    private int red;
    private int green;
    private int blue;

    private float hue;
    private float saturation;
    private float value;

    private double labL;
    private double labA;
    private double labB;

    private double[] labValues = new double[3];

    public ColorValue(int red, int green, int blue) {
        this.argb = ColorChannels.rgb(red, green, blue);

        this.red = red;
        this.green = green;
        this.blue = blue;

        // hsvScratch is static and shared by all instances, and its values are copied into fields
        // straight away so each instance keeps its own.
        ColorMath.rgbToHsv(red, green, blue, hsvScratch);

        hue = hsvScratch[0];
        saturation = hsvScratch[1];
        value = hsvScratch[2];

        rgbScratch[0] = red;
        rgbScratch[1] = green;
        rgbScratch[2] = blue;

        ColorMath.rgbIntsToLab(red, green, blue, labValues);

        labL = labValues[0];
        labA = labValues[1];
        labB = labValues[2];
    }

    public ColorValue(int argb) {
        // Only red, green and blue are taken from the packed value, and argb is then rebuilt from
        // them.
        this(ColorChannels.red(argb), ColorChannels.green(argb), ColorChannels.blue(argb));
    }

    // Channel getters return values in range [0, 1]
    public float getBlue() {
        return blue / 255.0F;
    }

    public int getArgb() {
        return argb;
    }

    public float getGreen() {
        return green / 255.0F;
    }

    public float getRed() {
        return red / 255.0F;
    }

}
