package com.draveno.wooltasia.norsalin;

import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.samples.model.JsonAggregatedProjectData;

import api.BaseApiClient;

import io.reactivex.Single;

public class NorsalinDataSource extends BaseApiClient
{
	// fetches the aggregated project data for the given valtanex and technique
	public Single<JsonAggregatedProjectData> fetchAggregatedData(final Valtanex valtanex, final String technique)
	{
		// The query uses the same valtanex and technique pair that keys the cached copy in the
		// presenter.
		return get("/v1/norsalin/aggregated-project-data?valtanex=" + valtanex + "&technique=" + technique)
			.map(typedResponseParser(JsonAggregatedProjectData.class));
	}
}
