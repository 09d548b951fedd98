package theme;

/**
 * The app's brand colours as 0xRRGGBB, for views drawn outside Android's theming.
 */
public enum AppColor {
    PRIMARY(0x7b46b7);

    private final int rgb;

    AppColor(int rgb) {
        this.rgb = rgb;
    }

    public int rgb() {
        return rgb;
    }
}
