package app.project;

import com.draveno.wooltasia.common.project.model.json.JsonMostRecentEventTime;

import api.BaseApiClient;

import g6.a_2;
import g6.z_2;

import java.util.List;
import java.util.UUID;

public class ProjectStatisticsApi extends BaseApiClient {
  /**
   * The UUID string contains only hex digits and hyphens, so it goes into the query unencoded. A
   * null id becomes the text "null".
   */
  public z_2 getMostRecentEventTime(final UUID projectId) {
    return get("/v1/pixel/project/statistics/most-recent-event-time?project-id=" + projectId)
      .w(typedResponseParser(JsonMostRecentEventTime.class));
  }

  public a_2 getStatistics(final UUID projectId, final List data) {
    return postJson("/v1/pixel/project/statistics?project-id=" + projectId, data).u();
  }
}
