package app.screen;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import g6.z_2;

/**
 * UI provider that subclasses implement to build data for a given project.
 */
public abstract class ProjectDataProvider extends UiProvider {

    public ProjectDataProvider(AppContext context) {
        super(context);
    }

    public abstract z_2 createProjectData(AppContext context, Project project);

}
