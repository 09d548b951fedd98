/*
 * Sets up the tunisian technique through TechniqueFeature and supplies the HandedNavigator for
 * selecting cells.
 */
package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.HandedNavigator;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * The "tunisian" technique: tunisian crochet, worked forward and back in each row.
 */
public class GridFeature extends TechniqueFeature {

    public GridFeature(AppContext context) {
        // Label is string 326 and description string 327 (labelId + 1), and the sort order is 2.
        // CROCHETING is the only handicraft, so it also provides the icon.
        super(context, ValtanexTechnique.TECHNIQUE_TUNISIAN, 326, 2, Valtanex.CROCHETING);
    }

    @Override
    public SelectionNavigator getSelector() {
        // Returns a new navigator on each call.
        return new HandedNavigator();
    }
}
