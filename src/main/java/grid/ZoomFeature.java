/*
 * Sets up the c2c technique through TechniqueFeature, with a DiagonalSelectionRule for selecting
 * cells.
 */
package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.DiagonalSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * The "c2c" technique: corner to corner, worked in diagonals.
 */
public class ZoomFeature extends TechniqueFeature {

    public ZoomFeature(AppContext context) {
        // Label is string 330 and description string 331, and the sort order is 4. CROCHETING is
        // the only handicraft, so it also provides the icon.
        super(context, ValtanexTechnique.TECHNIQUE_C2C, 330, 4, Valtanex.CROCHETING);
    }

    @Override
    public SelectionNavigator getSelector() {
        // Returns a new rule on each call.
        return new DiagonalSelectionRule();
    }
}
