/*
 * Sets up the doubleface technique through TechniqueFeature, with a SubdividingSelectionRule for
 * selecting cells.
 */
package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.SubdividingSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * The "doubleface" technique: double-face knitting, both sides at once.
 */
public class ItemFeature extends TechniqueFeature {

    public ItemFeature(AppContext context) {
        // Label is string 328 and description string 329, and the sort order is 3. KNITTING is the
        // only handicraft, so it also provides the icon.
        super(context, ValtanexTechnique.TECHNIQUE_DOUBLEFACE, 328, 3, Valtanex.KNITTING);
    }

    @Override
    public SelectionNavigator getSelector() {
        // Returns a new rule on each call.
        return new SubdividingSelectionRule();
    }
}
