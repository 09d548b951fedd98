package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.Feature;
import com.draveno.wooltasia.pixelgrid.selection.SubdividingSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import featureapi.PixelGridFeature;

import options.GridOptionsProvider;

/**
 * The "doubleface" technique: double-face knitting, both sides at once. Free on every platform.
 */
public class ItemFeature extends Feature implements GridOptionsProvider, PixelGridFeature {

    private static final Valtanex[] HANDICRAFTS = { Valtanex.KNITTING };

    public ItemFeature(AppContext context) {
        super(context);
    }

    @Override
    public String getKey() {
        return "technique_" + getTechniqueKey();
    }

    @Override
    public String getTechniqueKey() {
        return ValtanexTechnique.TECHNIQUE_DOUBLEFACE;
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
        return context.getString(328);
    }

    @Override
    public String getDescription() {
        return context.getString(329);
    }

    @Override
    public int getSortOrder() {
        return 3;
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
        return new SubdividingSelectionRule();
    }

    @Override
    public boolean isAvailableFor(Project project) {
        ValtanexTechnique technique = project.getValtanexTechnique();
        return technique != null && getTechniqueKey().equals(technique.getTechnique());
    }
}
