package app.project;

import com.draveno.wooltasia.common.project.model.json.JsonCreateProject;
import com.draveno.wooltasia.common.project.model.json.JsonProject;
import com.draveno.wooltasia.common.project.model.json.JsonProjectEditData;
import com.draveno.wooltasia.common.project.model.json.JsonProjectPurchase;
import com.draveno.wooltasia.common.project.model.json.JsonProjectSync;
import com.draveno.wooltasia.common.project.model.json.JsonProjectsSync;

import api.BaseApiClient;

import g6.a_2;
import g6.h_2;
import g6.z_2;

import java.util.UUID;

/**
 * Project IDs go straight into the project-id query parameter; a UUID string holds only hex digits
 * and hyphens, so it needs no escaping.
 */
public class ProjectApiClient extends BaseApiClient {

    public a_2 fetchProjectState(UUID projectId) {

        return delete("/v4/pixel/project?project-id=" + projectId)
            .u()
            ;
    }

    public h_2 fetchProject(UUID projectId) {

        // The response body is parsed as JsonProject.
        return get("/v4/pixel/project?project-id=" + projectId)
            .w(typedResponseParser(JsonProject.class))
                .H()
            ;
    }

    public z_2 fetchProjectPurchase(UUID projectId) {

        return get("/v4/pixel/project/purchase?project-id=" + projectId)
            .w(typedResponseParser(JsonProjectPurchase.class));
    }

    public z_2 fetchProjectSync(UUID projectId) {

        return get("/v4/pixel/project/sync?project-id=" + projectId)
            .w(typedResponseParser(JsonProjectSync.class));
    }

    public z_2 fetchProjectsSync() {

        return get("/v4/pixel/projects/sync")
            .w(typedResponseParser(JsonProjectsSync.class));
    }

    /**
     * The ID travels in the query string; the edit data is the JSON body of the PATCH request.
     */
    public z_2 updateProject(JsonProjectEditData projectEditData, UUID projectId) {

        return patchJson("/v4/pixel/project?project-id=" + projectId, projectEditData)
            .w(typedResponseParser(JsonProject.class))
            ;
    }

    /**
     * No ID is sent on create; the returned JsonProject carries the one the server assigned.
     */
    public z_2 createProject(JsonCreateProject project) {

        return postJson("/v4/pixel/project", project)
            .w(typedResponseParser(JsonProject.class))
            ;
    }

}
