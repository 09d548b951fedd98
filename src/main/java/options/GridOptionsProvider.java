package options;

import billing.PurchaseInfo;

import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * A technique feature: the way a pattern is worked (row by row, corner to corner, ...), the
 * handicrafts it serves and the selection rule the pixel grid walks with.
 * FeatureManager recognizes technique features by this interface.
 */
public interface GridOptionsProvider {

    /** the feature key */
    String getKey();

    /** the serialized technique, as stored in ValtanexTechnique ("default", "c2c", ...) */
    String getTechniqueKey();

    String getLabel();

    String getDescription();

    /** resource table index of the icon */
    Integer getIconKey();

    Valtanex[] getHandicrafts();

    boolean isUnlocked();

    /** a new selection rule for a project worked in this technique */
    SelectionNavigator getSelector();

    PurchaseInfo getLicense();

    void setLicense(PurchaseInfo license);

    /**
     * How the grid draws this technique's pattern: embroidery as stitches, beads on a pegboard,
     * every other technique as plain pixels.
     */
    default style.StyleConfig getStyleConfig() {
        switch (getTechniqueKey()) {
            case com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique.TECHNIQUE_EMBROIDERY:
                return new style.EmbroideryStyle();
            case com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique.TECHNIQUE_BEADS:
                return new style.PegboardStyle();
            default:
                return new style.PixelStyle();
        }
    }
}
