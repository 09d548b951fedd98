package color;

/**
 * Packs and unpacks 0xAARRGGBB colour ints. packRgba builds the 0xRRGGBBAA ints that libGDX
 * pixmaps take instead.
 */
public abstract class ColorChannels {

    /**
     * Opaque #242424, the same dark grey the norsalin view clears to, as an RGBA8888 pixmap colour.
     */
    public static final int BACKGROUND = packRgba(0x24, 0x24, 0x24, 0xff);

    public static int alpha(int argb) {
        return (argb >>> 24) & 0xff;
    }

    public static int red(int argb) {
        return (argb >> 16) & 0xff;
    }

    public static int green(int argb) {
        return (argb >> 8) & 0xff;
    }

    public static int blue(int argb) {
        return argb & 0xff;
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }

    /**
     * Always opaque, like android.graphics.Color.rgb.
     */
    public static int rgb(int red, int green, int blue) {
        return argb(0xff, red, green, blue);
    }

    /**
     * Channel averages come in as floats and are rounded, so 127.6 gives 128.
     */
    public static int fromChannels(float red, float green, float blue) {
        return rgb(Math.round(red), Math.round(green), Math.round(blue));
    }

    public static int packRgba(int red, int green, int blue, int alpha) {
        return ((red & 0xff) << 24) | ((green & 0xff) << 16) | ((blue & 0xff) << 8) | (alpha & 0xff);
    }

    /**
     * 0..255. Weighted uses the 0.299 / 0.587 / 0.114 perceived weights, otherwise the plain mean
     * of the three channels.
     */
    public static int luminance(int argb, boolean weighted) {
        if (weighted) {
            return (int) (0.299f * red(argb) + 0.587f * green(argb) + 0.114f * blue(argb));
        }
        return (red(argb) + green(argb) + blue(argb)) / 3;
    }

    /**
     * Reads "#RRGGBB" or "#AARRGGBB"; six digits give an opaque colour, like
     * android.graphics.Color.parseColor.
     */
    public static int parseColor(String hex) {
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        int value = (int) Long.parseLong(digits, 16);
        if (digits.length() == 6) {
            return value | 0xff000000;
        }
        if (digits.length() == 8) {
            return value;
        }
        throw new IllegalArgumentException("unknown color <" + hex + ">");
    }

    /**
     * The hex digits with or without a leading '#', read as they stand: "#123456" gives 0x123456.
     */
    public static int parseHex(String hex) {
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        return (int) Long.parseLong(digits, 16);
    }
}
