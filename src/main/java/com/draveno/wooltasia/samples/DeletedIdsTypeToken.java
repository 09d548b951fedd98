/*
 * Gson type token describing List<UUID>, which SampleRepository uses to parse its stored
 * deleted-sample ids.
 */
package com.draveno.wooltasia.samples;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.UUID;

class DeletedIdsTypeToken extends TypeToken<List<UUID>> {
	final SampleRepository repository;

	DeletedIdsTypeToken(SampleRepository repository) {
		super();
		this.repository = repository;
	}
}
