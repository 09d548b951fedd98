package editor;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.pixelgrid.core.GridBundle;

import app.editor.ProjectContext;

import io.reactivex.functions.Function5;

import java.util.ArrayList;
import java.util.List;

import options.GridOptionsProvider;

import services.GridListener;

/**
 * Joins the five streams the grid screen loads into one ProjectContext: the project, its grid
 * bundle, its view model, its technique and the pixel grid features unlocked for it. The
 * technique's own feature provides the grid options; the features that follow the selection
 * become its listeners.
 */
public class ProjectContextCombiner implements Function5 {

    @Override
    public Object apply(Object project, Object gridBundle, Object viewModel, Object technique, Object features) {
        ValtanexTechnique valtanexTechnique = (ValtanexTechnique) technique;
        GridOptionsProvider gridOptions = null;
        List listeners = new ArrayList();
        for (Object feature : (List) features) {
            if (gridOptions == null && feature instanceof GridOptionsProvider
                    && ((GridOptionsProvider) feature).getTechniqueKey().equals(valtanexTechnique.getTechnique())) {
                gridOptions = (GridOptionsProvider) feature;
            }
            if (feature instanceof GridListener) {
                listeners.add(feature);
            }
        }
        return new ProjectContext((Project) project, (GridBundle) gridBundle, gridOptions, valtanexTechnique, listeners);
    }
}
