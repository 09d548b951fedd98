/*
 * Bundles a project with its grid bundle, grid options provider, technique and selected colors.
 * All five are set by the constructor and have getters but no setters.
 */
package app.editor;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.pixelgrid.core.GridBundle;

import options.GridOptionsProvider;

import java.util.List;

public class ProjectContext {
    private List selectedColors;
    private GridBundle gridBundle;
    private GridOptionsProvider gridSettings;
    private Project project;
    private ValtanexTechnique technique;

    /**
     * Stores each reference as given, with no null checks.
     */
    public ProjectContext(Project project, GridBundle gridBundle, GridOptionsProvider gridSettings, ValtanexTechnique technique, List selectedColors) {
        this.project = project;
        this.gridBundle = gridBundle;
        this.gridSettings = gridSettings;
        this.technique = technique;
        this.selectedColors = selectedColors;
    }

    public GridBundle getGridBundle() {
        return this.gridBundle;
    }

    public ValtanexTechnique getTechnique() {
        return this.technique;
    }

    public GridOptionsProvider getGridSettings() {
        return this.gridSettings;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here.
     */
    public List getSelectedColors() {
        return this.selectedColors;
    }

    public Project getProject() {
        return this.project;
    }
}
