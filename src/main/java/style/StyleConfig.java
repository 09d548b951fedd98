package style;

/**
 * Rendering settings for one pattern style. Image and sheet getters may return null, as the
 * defaults do.
 */
public interface StyleConfig {

  String getBackgroundImage();

  float getPixelScale();

  boolean isGridVisible();

  boolean isRotatable();

  float getCellSize();

  boolean isZoomable();

  float getOutlineWidth();

  String getGridColor();

  String getNormalPixelImage();

  boolean hasBorder();

  float getInnerScale();

  String getSymbolsSheet();

  String getDonePixelImage();

  boolean isColorable();

  String getUndonePixelImage();

  boolean isHighlightable();

  boolean isEditable();

  String getFillColor();

  boolean isEnabled();

  // The textures the grid's texture loader asks for, taken from the style's images.

  default String getSymbolsTexturePath() {
    return getSymbolsSheet();
  }

  /**
   * One cell's image, repeated under the whole grid.
   */
  default String getMipTexturePath() {
    return getNormalPixelImage();
  }

  default String getFirstTexturePath() {
    return getDonePixelImage();
  }

  default String getSecondTexturePath() {
    return getUndonePixelImage();
  }

  default String getExtraTexturePath() {
    return getBackgroundImage();
  }

  /**
   * Symbols on a zoomable grid are seen at many sizes, so they blend between mip levels.
   */
  default boolean isSmoothSymbols() {
    return isZoomable();
  }
}
