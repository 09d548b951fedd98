/*
 * Chooses a SelectionNavigator from the project's technique name, returning a new instance on
 * every call; several names share one navigator type.
 */
package selection;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.pixelgrid.selection.BlockSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.DiagonalSelectionRule;
import com.draveno.wooltasia.pixelgrid.selection.HandedNavigator;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;
import com.draveno.wooltasia.pixelgrid.selection.SingleSelectionTool;
import com.draveno.wooltasia.pixelgrid.selection.SubdividingSelectionRule;

public abstract class SelectorFactory {
    public static SelectionNavigator create(Project project) {
        ValtanexTechnique tech = project.getValtanexTechnique();
        // The string switch matches exactly and case-sensitively; a null technique throws
        // NullPointerException here, and an unlisted name reaches the default branch, which throws
        // a RuntimeException naming it.
        switch (tech.getTechnique()) {
            case "default":
            case "doubleface":
                return new SubdividingSelectionRule();
            case "c2c":
                return new DiagonalSelectionRule();
            case "pixelart":
            case "embroidery":
                return new BlockSelectionRule();
            case "beads":
                return new SingleSelectionTool();
            case "tunisian":
                return new HandedNavigator();
            default:
                throw new RuntimeException("valtanex technique selector not supported: " + tech.getTechnique());
        }
    }
}
