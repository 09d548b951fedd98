/*
 * Abstract UI provider whose subclasses build data from a Project and an AppContext and return it
 * as an RxJava Single.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Single;

public abstract class ProjectDataProvider extends UiProvider {

    public ProjectDataProvider(AppContext context) {
        super(context);
    }

    public abstract Single createProjectData(AppContext context, Project project);

}
