package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.BlockSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

/**
 * The "pixelart" technique: pixel art and fuse beads, placed in blocks of one colour.
 */
public class SnapFeature extends TechniqueFeature {

    public SnapFeature(AppContext context) {
        super(context, ValtanexTechnique.TECHNIQUE_PIXELART, 337, 6, Valtanex.PIXELART, Valtanex.FUSE_BEADS);
    }

    @Override
    public SelectionNavigator getSelector() {
        return new BlockSelectionRule();
    }
}
