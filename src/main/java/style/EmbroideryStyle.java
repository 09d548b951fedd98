/*
 * Embroidery look for the grid: its own background, cell and symbol images, a pixel scale of 1.0,
 * no grid, border or zoom, and colorable, highlightable cells. Every other value comes from
 * StyleDefaults.
 */
package style;

public class EmbroideryStyle implements StyleConfig {

  @Override
  public String getBackgroundImage() {
    return "embroidery_background.png";
  }

  @Override
  public float getPixelScale() {
    return 1.0F;
  }

  @Override
  public boolean isGridVisible() {
    return false;
  }

  @Override
  public boolean isRotatable() {
    // The default is true, as it is for editing and enabling.
    return StyleDefaults.defaultIsRotatable(this);
  }

  @Override
  public float getCellSize() {
    return StyleDefaults.defaultCellSize(this);
  }

  @Override
  public boolean isZoomable() {
    // Because this style is not zoomable, the inherited isSmoothSymbols is false too.
    return false;
  }

  @Override
  public float getOutlineWidth() {
    // defaultOutlineWidth returns getCellSize, which here is defaultCellSize's 1.0.
    return StyleDefaults.defaultOutlineWidth(this);
  }

  @Override
  public String getGridColor() {
    return "#000000";
  }

  @Override
  public String getNormalPixelImage() {
    return "embroidery_pixel_normal.png";
  }

  @Override
  public boolean hasBorder() {
    return false;
  }

  @Override
  public float getInnerScale() {
    // defaultInnerScale returns getPixelScale, so this is 1.0 here rather than the default 0.75.
    return StyleDefaults.defaultInnerScale(this);
  }

  @Override
  public String getSymbolsSheet() {
    return "symbols_embroidery.png";
  }

  @Override
  public String getDonePixelImage() {
    return "embroidery_pixel.png";
  }

  @Override
  public boolean isColorable() {
    return true;
  }

  @Override
  public String getUndonePixelImage() {
    return "embroidery_pixel_undone.png";
  }

  @Override
  public boolean isHighlightable() {
    return true;
  }

  @Override
  public boolean isEditable() {
    return StyleDefaults.defaultIsEditable(this);
  }

  @Override
  public String getFillColor() {
    return StyleDefaults.defaultFillColor(this);
  }

  @Override
  public boolean isEnabled() {
    return StyleDefaults.defaultIsEnabled(this);
  }
}
