package app.theme;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * Parent class for app-theme
 */
public abstract class ThemeColors {

  // color table indexed by theme and color
  private final Object[][] colors = createColorTable();

  /**
   * Retrieves a color for the theme of the given context, falling back to
   * the first theme when the color is not set.
   *
   * @param context context providing the theme
   * @param color color index
   * @return the color entry
   */
  public Object getColor(AppContext context, int color) {
    int theme = context.getRetryCount();
    // The theme id is the first index. An id outside the table throws
    // ArrayIndexOutOfBoundsException before any fallback applies.
    Object c = colors[theme][color];
    if (c == null) {
      // Theme 0 holds the defaults for colors a theme leaves null.
      c = colors[0][color];
    }
    if (c == null) {
      throw new RuntimeException(String.format(
        "cannot retrieve color '%2$d' for theme '%1$d'", theme, color));
    }
    return c;
  }

  /**
   * Implemented to initialize app color table.
   *
   * @return color table indexed by theme and color
   */
  protected abstract Object[][] createColorTable();
}
