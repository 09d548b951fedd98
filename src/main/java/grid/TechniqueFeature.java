package grid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.Feature;

import featureapi.PixelGridFeature;

import options.GridOptionsProvider;

/**
 * A technique of the pixel grid: the handicrafts it serves and the way its cells are selected.
 * Every technique is free on every platform.
 */
abstract class TechniqueFeature extends Feature implements GridOptionsProvider, PixelGridFeature {

    private final String techniqueKey;
    // the table number of the label the summary shows; the description follows it
    private final int labelId;
    private final int sortOrder;
    private final Valtanex[] handicrafts;

    TechniqueFeature(AppContext context, String techniqueKey, int labelId, int sortOrder, Valtanex... handicrafts) {
        super(context);
        this.techniqueKey = techniqueKey;
        this.labelId = labelId;
        this.sortOrder = sortOrder;
        this.handicrafts = handicrafts;
    }

    @Override
    public String getKey() {
        return "technique_" + getTechniqueKey();
    }

    @Override
    public String getTechniqueKey() {
        return techniqueKey;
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
        return context.getString(labelId);
    }

    @Override
    public String getDescription() {
        return context.getString(labelId + 1);
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public Integer getIconKey() {
        // a technique shows the icon of the first handicraft it serves
        return handicrafts[0].getIconResId();
    }

    @Override
    public Valtanex[] getHandicrafts() {
        return handicrafts;
    }

    @Override
    public boolean isAvailableFor(Project project) {
        ValtanexTechnique technique = project.getValtanexTechnique();
        return technique != null && getTechniqueKey().equals(technique.getTechnique());
    }
}
