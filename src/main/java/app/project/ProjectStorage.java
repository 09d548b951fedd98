/*
 * Project storage contract combining the editor view with create, update and delete calls that
 * take ProjectVisitor sync options, plus direct add, save, synchronize and clean-up operations.
 */
package app.project;

import app.repository.Repository;
import util.ProjectVisitor;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Single;

import java.util.UUID;

public interface ProjectStorage extends EditorView, ResultListener, Repository {

    void addProject(Project project);

    Single createProject(Project project, ProjectVisitor syncOptions);

    Single updateProject(Project project, ProjectVisitor syncOptions);

    Single deleteProject(UUID projectId, ProjectVisitor syncOptions);

    void cleanUp();

    void save();

    void synchronize();

}
