/*
 * HTTP client for the project-samples endpoint, built on the BaseApiClient request helpers. One
 * call removes samples by id and the other posts a sample object as JSON.
 */
package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.samples.model.JsonProjectElveLio;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import api.BaseApiClient;

public class ProjectElveLioApi extends BaseApiClient {

	public Completable fetchSamplesByIds(List sampleIds) {
		List idValues = new ArrayList();
		for (UUID sampleId : (List<UUID>) sampleIds) {
			idValues.add(sampleId.toString());
		}
		// The ids are joined with commas into one sample-ids query value, so two ids give
		// "sample-ids=id1,id2". ignoreElement drops the response body, so callers only see
		// completion or an error.
		return delete(
				"/v2/pixel/project-samples?sample-ids="
						+ String.join(",", idValues))
				.ignoreElement();
	}

	/**
	 * The response body is parsed back into a JsonProjectElveLio.
	 */
	public Single uploadBooklet(JsonProjectElveLio viewHolder) {
		return postJson("/v2/pixel/project-samples", viewHolder)
				.map(typedResponseParser(JsonProjectElveLio.class));
	}
}
