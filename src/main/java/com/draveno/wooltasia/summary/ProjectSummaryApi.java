/*
 * Requests one project's summary by its UUID with a GET call and parses the response as a list of
 * JsonInfo; a null project throws on toString.
 */
package com.draveno.wooltasia.summary;

import api.BaseApiClient;

import com.draveno.wooltasia.info.JsonInfo;

import io.reactivex.Single;

import java.util.UUID;

public class ProjectSummaryApi extends BaseApiClient {


	public Single getProjectSummary(UUID project){
		String path = "/v1/pixel/app-data/project?project-id="+(project.toString());
		return get(path)
			.map(listResponseParser(JsonInfo.class));
	}

}
