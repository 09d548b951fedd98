/*
 * Declares the project operations: creating from a sample, loading, saving, syncing, uploading,
 * sharing, deleting and converting projects to JSON or bytes. Asynchronous work is returned as
 * RxJava streams for the caller to subscribe to, while mergeProject, removeProject,
 * serializeProject, exportProjectBytes and the two JSON converters return plain values. The two
 * conversion methods that can fail report it through the checked ProjectConversionException.
 * Through its parent interfaces an implementation is also a ResultListener and a Repository.
 */
package com.draveno.wooltasia.common.project;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.project.model.json.JsonCreateProject;
import com.draveno.wooltasia.common.project.model.json.JsonProject;
import com.draveno.wooltasia.data.web.json.JsonPDFProject;
import com.draveno.wooltasia.sharing.model.SharedProject;

import app.message.ProjectDescriptor;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.UUID;

import app.repository.Repository;

/**
 * Methods return the RxJava stream types, and the two delete variants differ only in that type.
 */
public interface ProjectService extends ResultListener, Repository {

    class IllegalProjectIdException extends Exception {
    }

    /**
     * Checked failure of serializeProject and exportProjectBytes; the second constructor keeps the
     * underlying cause.
     */
    class ProjectConversionException extends Exception {
        public ProjectConversionException(String message) {
            super(message);
        }

        public ProjectConversionException(String message, Throwable e) {
            super(message, e);
        }
    }

    Single createProjectFromSample(Sample sample);

    Single createSharingState(Project project);

    /**
     * Returns Completable, whereas deleteProjectById returns Single. Choose the variant by the
     * stream type the caller consumes.
     */
    Completable deleteProject(UUID projectId);

    Single deleteProjectById(UUID projectId);

    /**
     * Takes the id as a String, unlike the UUID used by the other id-based methods here.
     */
    byte[] exportProjectBytes(String projectId) throws ProjectConversionException;

    Maybe getViewModel(Project project);

    Maybe getViewModelById(UUID projectId);

    Completable loadAllProjects();

    Completable loadProject(UUID projectId);

    Project mergeProject(JsonProject jsonProject, Project targetProject);

    Flowable observeProject(UUID projectId);

    Flowable observeProjectChanges(UUID projectId);

    Flowable observeProjects();

    /**
     * Returns a transformer to apply to a Flowable with compose; initialState is given when the
     * transformer is built.
     */
    FlowableTransformer observeSyncState(boolean initialState);

    /**
     * Unlike deleteProject and deleteProjectById, returns nothing and takes the entity rather than
     * an id.
     */
    void removeProject(Project project);

    Completable saveProject(Project project);

    Completable saveProjects(List projects);

    Single saveViewModel(ProjectDescriptor viewModel);

    Single uploadProject(Project project);

    Single forceUploadProject(Project project, boolean raiseLastModified);

    String serializeProject(Project project) throws ProjectConversionException;

    Single shareProject(SharedProject sharedProject);

    Single syncProject(UUID projectId);

    Single unshareProject(SharedProject sharedProject);

    Single updateProject(Project project);

    JsonPDFProject toJsonPdfProject(Project project);

    JsonCreateProject toJsonCreateProject(Project project);

}
