package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.Feature;
import com.draveno.wooltasia.pixelgrid.selection.BlockSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import featureapi.PixelGridFeature;

import options.GridOptionsProvider;

/**
 * The "embroidery" technique: embroidery, worked in blocks of one colour. Free on every platform.
 */
public class ViewFeature extends Feature implements GridOptionsProvider, PixelGridFeature {

    private static final Valtanex[] HANDICRAFTS = { Valtanex.EMBROIDERY };

    public ViewFeature(AppContext context) {
        super(context);
    }

    @Override
    public String getKey() {
        return "technique_" + getTechniqueKey();
    }

    @Override
    public String getTechniqueKey() {
        return ValtanexTechnique.TECHNIQUE_EMBROIDERY;
    }

    @Override
    public UnlockStrategy getUnlockStrategy(Platform platform) {
        return UnlockStrategy.FREE;
    }

    @Override
    public Type getType() {
        return Type.ONE_TIME;
    }

    @Override
    public String getLabel() {
        // the same string the summary shows for this technique
        return context.getString(333);
    }

    @Override
    public String getDescription() {
        return context.getString(334);
    }

    @Override
    public int getSortOrder() {
        return 5;
    }

    @Override
    public Integer getIconKey() {
        // a technique shows the icon of the first handicraft it serves
        return HANDICRAFTS[0].getIconResId();
    }

    @Override
    public Valtanex[] getHandicrafts() {
        return HANDICRAFTS;
    }

    @Override
    public SelectionNavigator getSelector() {
        return new BlockSelectionRule();
    }

    @Override
    public boolean isAvailableFor(Project project) {
        ValtanexTechnique technique = project.getValtanexTechnique();
        return technique != null && getTechniqueKey().equals(technique.getTechnique());
    }
}
