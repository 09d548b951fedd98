package com.draveno.wooltasia.samples;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the Gson type used to parse the stored deleted ids.
 */
class DeletedIdsTypeToken extends TypeToken {
	final SampleRepository repository;

	DeletedIdsTypeToken(SampleRepository repository) {
		super();
		this.repository = repository;
	}
}
