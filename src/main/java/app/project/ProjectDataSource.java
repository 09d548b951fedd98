/*
 * Contract for a project source: loading all projects or one by id, saving, fetching project
 * state, and a CompletableTransformer for the sync flow that callers compose into their own
 * chains.
 */
package app.project;

import app.repository.Repository;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.UUID;

public interface ProjectDataSource extends ResultListener, Repository {

    Maybe loadProjects();

    Single loadProject(UUID projectId);

    CompletableTransformer getSyncFlow();

    Completable saveProject(Project project);

    Completable fetchProjectState(UUID projectId);
}
