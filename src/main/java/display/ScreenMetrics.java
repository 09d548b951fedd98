package display;

import com.draveno.wooltasia.common.Platform;

/**
 * Size and density of the screen the grid is drawn on. The grid screen updates them on every
 * resize; until then they hold a 1 x 1 screen at density 1.
 */
public abstract class ScreenMetrics {
    /**
     * A cursor of 10 dp; paddings and cursor sizes are multiples of it.
     */
    private static final float BASE_SIZE_DP = 10f;

    private static volatile int width = 1;
    private static volatile int height = 1;
    private static volatile float density = 1f;

    /**
     * Sizes are truncated to whole pixels: 1079.6 becomes 1079.
     */
    public static void update(float screenWidth, float screenHeight, float screenDensity) {
        width = (int) screenWidth;
        height = (int) screenHeight;
        density = screenDensity;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static float getDensity() {
        return density;
    }

    /**
     * Desktop draws the grid into a buffer twice the window size and scales it down; other
     * platforms draw at screen size.
     */
    public static int getScale() {
        return Platform.isActive(Platform.DESKTOP) ? 2 : 1;
    }

    /**
     * Ui elements on the grid grow with the density.
     */
    public static float getUiScale() {
        return density;
    }

    public static float getBaseSize() {
        return BASE_SIZE_DP * density;
    }
}
