/*
 * Fallback values that styles forward to, passing themselves as the argument. Most ignore that
 * argument and return constants, including null for the image defaults.
 */
package style;

public abstract class StyleDefaults {

  public static boolean defaultIsColorable(StyleConfig config) {
    return false;
  }

  public static boolean defaultIsEditable(StyleConfig config) {
    return true;
  }

  public static boolean defaultIsEnabled(StyleConfig config) {
    return true;
  }

  public static boolean defaultIsRotatable(StyleConfig config) {
    return true;
  }

  public static boolean defaultIsHighlightable(StyleConfig config) {
    return true;
  }

  public static boolean defaultIsGridVisible(StyleConfig config) {
    return true;
  }

  public static String defaultBackgroundImage(StyleConfig config) {
    return null;
  }

  public static String defaultFillColor(StyleConfig config) {
    return "241852ff";
  }

  public static String defaultGridColor(StyleConfig config) {
    return "#a766c9";
  }

  public static String defaultNormalPixelImage(StyleConfig config) {
    return null;
  }

  public static String defaultUndonePixelImage(StyleConfig config) {
    return null;
  }

  public static float defaultOutlineWidth(StyleConfig config) {
    // Calls back into the style, so the outline follows that style's getCellSize. A style whose
    // getCellSize forwarded here would recurse without end.
    return config.getCellSize();
  }

  public static float defaultInnerScale(StyleConfig config) {
    // Also reads the style's getPixelScale: a style returning 1.0 gets an inner scale of 1.0, and
    // one using defaultPixelScale gets 0.75.
    return config.getPixelScale();
  }

  public static String defaultSymbolsSheet(StyleConfig config) {
    return null;
  }

  public static float defaultCellSize(StyleConfig config) {
    // 1.0, which defaultOutlineWidth returns for any style that keeps this cell size.
    return 1.0F;
  }

  public static float defaultPixelScale(StyleConfig config) {
    return 0.75F;
  }

  public static boolean defaultIsZoomable(StyleConfig config) {
    return true;
  }
}
