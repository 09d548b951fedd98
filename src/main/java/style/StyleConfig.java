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
}
