/*
 * REST client for pixel projects built on the BaseApiClient request helpers. Each method builds a
 * path under /v4/pixel, passing the project id as the project-id query parameter, and maps the
 * response body into a JSON model class with typedResponseParser. Reads return Single, except
 * fetchProject, which returns Flowable. Writes send the given JSON model as the request body.
 */
package app.project;

import com.draveno.wooltasia.common.project.model.json.JsonCreateProject;
import com.draveno.wooltasia.common.project.model.json.JsonProject;
import com.draveno.wooltasia.common.project.model.json.JsonProjectEditData;
import com.draveno.wooltasia.common.project.model.json.JsonProjectPurchase;
import com.draveno.wooltasia.common.project.model.json.JsonProjectSync;
import com.draveno.wooltasia.common.project.model.json.JsonProjectsSync;

import api.BaseApiClient;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.UUID;

public class ProjectApiClient extends BaseApiClient {

    /**
     * Issues a DELETE on the project endpoint; ignoreElement discards the response and completes
     * when the request succeeds.
     */
    public Completable fetchProjectState(UUID projectId) {

        return delete("/v4/pixel/project?project-id=" + projectId)
            .ignoreElement()
            ;
    }

    /**
     * The single parsed project is turned into a one-item Flowable.
     */
    public Flowable fetchProject(UUID projectId) {

        return get("/v4/pixel/project?project-id=" + projectId)
            .map(typedResponseParser(JsonProject.class))
                .toFlowable()
            ;
    }

    public Single fetchProjectPurchase(UUID projectId) {

        return get("/v4/pixel/project/purchase?project-id=" + projectId)
            .map(typedResponseParser(JsonProjectPurchase.class));
    }

    public Single fetchProjectSync(UUID projectId) {

        return get("/v4/pixel/project/sync?project-id=" + projectId)
            .map(typedResponseParser(JsonProjectSync.class));
    }

    /**
     * Takes no id and requests the sync data for all projects at once.
     */
    public Single fetchProjectsSync() {

        return get("/v4/pixel/projects/sync")
            .map(typedResponseParser(JsonProjectsSync.class));
    }

    public Single updateProject(JsonProjectEditData projectEditData, UUID projectId) {

        // PATCH with the edit data as body; the response is parsed as the updated JsonProject.
        return patchJson("/v4/pixel/project?project-id=" + projectId, projectEditData)
            .map(typedResponseParser(JsonProject.class))
            ;
    }

    public Single createProject(JsonCreateProject project) {

        return postJson("/v4/pixel/project", project)
            .map(typedResponseParser(JsonProject.class))
            ;
    }

}
