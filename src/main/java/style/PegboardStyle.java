/*
 * Pegboard look: bead images for done and undone cells on a pegboard background, with rotation,
 * border and highlighting off. Every other value is forwarded to StyleDefaults.
 */
package style;

public class PegboardStyle implements StyleConfig {

  @Override
  public String getBackgroundImage() {
    return "pegboard.png";
  }

  @Override
  public float getPixelScale() {
    // The default of 0.75, which getInnerScale also returns through defaultInnerScale.
    return StyleDefaults.defaultPixelScale(this);
  }

  @Override
  public boolean isGridVisible() {
    return StyleDefaults.defaultIsGridVisible(this);
  }

  @Override
  public boolean isRotatable() {
    return false;
  }

  @Override
  public float getCellSize() {
    return StyleDefaults.defaultCellSize(this);
  }

  @Override
  public boolean isZoomable() {
    // Zoomable by default, so the inherited isSmoothSymbols returns true.
    return StyleDefaults.defaultIsZoomable(this);
  }

  @Override
  public float getOutlineWidth() {
    // Resolves to the default cell size of 1.0.
    return StyleDefaults.defaultOutlineWidth(this);
  }

  @Override
  public String getGridColor() {
    return StyleDefaults.defaultGridColor(this);
  }

  @Override
  public String getNormalPixelImage() {
    // defaultNormalPixelImage returns null, so the inherited getMipTexturePath is null for this
    // style.
    return StyleDefaults.defaultNormalPixelImage(this);
  }

  @Override
  public boolean hasBorder() {
    return false;
  }

  @Override
  public float getInnerScale() {
    return StyleDefaults.defaultInnerScale(this);
  }

  @Override
  public String getSymbolsSheet() {
    // Also null by default, which the inherited getSymbolsTexturePath passes on.
    return StyleDefaults.defaultSymbolsSheet(this);
  }

  @Override
  public String getDonePixelImage() {
    return "bead.png";
  }

  @Override
  public boolean isColorable() {
    // Not colorable, because defaultIsColorable returns false.
    return StyleDefaults.defaultIsColorable(this);
  }

  @Override
  public String getUndonePixelImage() {
    return "bead_undone.png";
  }

  @Override
  public boolean isHighlightable() {
    return false;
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
