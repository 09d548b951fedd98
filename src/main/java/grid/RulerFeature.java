/*
 * Sets up the default technique through TechniqueFeature, serving the most handicrafts, with a
 * SubdividingSelectionRule for selecting cells.
 */
package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.SubdividingSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * The "default" technique: row by row, the way most patterns are worked.
 */
public class RulerFeature extends TechniqueFeature {

    public RulerFeature(AppContext context) {
        // Label is string 324 and description string 325. Sort order 1 is the lowest among these
        // techniques. Five handicrafts are listed, and the icon comes from the first one,
        // CROCHETING.
        super(context, ValtanexTechnique.TECHNIQUE_DEFAULT, 324, 1, Valtanex.CROCHETING, Valtanex.KNITTING, Valtanex.FUSE_BEADS, Valtanex.PAINTING, Valtanex.OTHER);
    }

    @Override
    public SelectionNavigator getSelector() {
        // Returns a new rule on each call.
        return new SubdividingSelectionRule();
    }
}
