/*
 * Sets up the embroidery technique through TechniqueFeature, with a BlockSelectionRule for
 * selecting cells.
 */
package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.BlockSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * The "embroidery" technique: embroidery, worked in blocks of one colour.
 */
public class ViewFeature extends TechniqueFeature {

    public ViewFeature(AppContext context) {
        // Label is string 333 and description string 334, and the sort order is 5. EMBROIDERY is
        // the only handicraft, so it also provides the icon.
        super(context, ValtanexTechnique.TECHNIQUE_EMBROIDERY, 333, 5, Valtanex.EMBROIDERY);
    }

    @Override
    public SelectionNavigator getSelector() {
        // Returns a new rule on each call.
        return new BlockSelectionRule();
    }
}
