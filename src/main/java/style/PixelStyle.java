/*
 * Pixel look for the grid: zoomable, bordered cells with their own done image and symbol sheet, a
 * 0.2 outline and a fill color equal to the default's. The background, normal and undone images
 * stay at their null defaults.
 */
package style;

public class PixelStyle implements StyleConfig {

  @Override
  public String getBackgroundImage() {
    // Null, so the inherited getExtraTexturePath is null for this style.
    return StyleDefaults.defaultBackgroundImage(this);
  }

  @Override
  public float getPixelScale() {
    return StyleDefaults.defaultPixelScale(this);
  }

  @Override
  public boolean isGridVisible() {
    return StyleDefaults.defaultIsGridVisible(this);
  }

  @Override
  public boolean isRotatable() {
    return StyleDefaults.defaultIsRotatable(this);
  }

  @Override
  public float getCellSize() {
    return StyleDefaults.defaultCellSize(this);
  }

  @Override
  public boolean isZoomable() {
    // Zoomable, so the inherited isSmoothSymbols is true.
    return true;
  }

  @Override
  public float getOutlineWidth() {
    // Overrides the default, which would equal the 1.0 cell size.
    return 0.2F;
  }

  @Override
  public String getGridColor() {
    return "404040";
  }

  @Override
  public String getNormalPixelImage() {
    return StyleDefaults.defaultNormalPixelImage(this);
  }

  @Override
  public boolean hasBorder() {
    return true;
  }

  @Override
  public float getInnerScale() {
    // Scales with getPixelScale: with the default pixel scale this gives 0.65 × 0.75 = 0.4875.
    return 0.65F * this.getPixelScale();
  }

  @Override
  public String getSymbolsSheet() {
    return "symbols_512.png";
  }

  @Override
  public String getDonePixelImage() {
    return "pixel_done_2.png";
  }

  @Override
  public boolean isColorable() {
    return StyleDefaults.defaultIsColorable(this);
  }

  @Override
  public String getUndonePixelImage() {
    return StyleDefaults.defaultUndonePixelImage(this);
  }

  @Override
  public boolean isHighlightable() {
    return StyleDefaults.defaultIsHighlightable(this);
  }

  @Override
  public boolean isEditable() {
    return StyleDefaults.defaultIsEditable(this);
  }

  @Override
  public String getFillColor() {
    return "241852ff";
  }

  @Override
  public boolean isEnabled() {
    return StyleDefaults.defaultIsEnabled(this);
  }
}
