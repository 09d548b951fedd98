/*
 * Declares the asynchronous sharing operations: loading a shared project by token, publishing a
 * project with its read-only, print and header flags, and building image details for a shared
 * project.
 */
package sharing.project;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.sharing.model.SharedProject;

import io.reactivex.Single;

public interface ProjectShareContract extends ResultListener {
    Single loadProjectData(String projectToken);
    Single shareProject(Project project, boolean readOnly, boolean printFree, boolean header);
    Single createImageDetails(SharedProject publishedProject);
}
