/*
 * Client for the per-project statistics endpoints, with the project id passed as a query
 * parameter.
 */
package app.project;

import com.draveno.wooltasia.common.project.model.json.JsonMostRecentEventTime;

import api.BaseApiClient;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.UUID;

public class ProjectStatisticsApi extends BaseApiClient {
  /**
   * The GET response body is parsed as JsonMostRecentEventTime.
   */
  public Single getMostRecentEventTime(final UUID projectId) {
    return get("/v1/pixel/project/statistics/most-recent-event-time?project-id=" + projectId)
      .map(typedResponseParser(JsonMostRecentEventTime.class));
  }

  public Completable getStatistics(final UUID projectId, final List data) {
    // ignoreElement drops the response, so callers learn only whether the POST of data succeeded.
    return postJson("/v1/pixel/project/statistics?project-id=" + projectId, data).ignoreElement();
  }
}
