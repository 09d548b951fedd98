/*
 * Wraps two HTTP calls of the sharing service, each returning a Single whose response body is
 * parsed into a typed model.
 */
package sharing.project;

import com.draveno.wooltasia.sharing.model.JsonProjectToken;
import com.draveno.wooltasia.sharing.model.JsonPublishProject;

import api.BaseApiClient;

import io.reactivex.Single;

public class ProjectApi extends BaseApiClient {
    public Single fetchProjectData(String projectToken) {
        return get("/v3/project/view/data?token=" + projectToken).map(typedResponseParser(JsonPublishProject.class));
    }

    public Single postProjectShare(String versionString, JsonPublishProject payload) {
        // The version string becomes a path segment; for example, "2" gives /v3/2/project/share.
        String url = "/v3/" + versionString + "/project/share";
        return postJson(url, payload).map(typedResponseParser(JsonProjectToken.class));
    }
}
