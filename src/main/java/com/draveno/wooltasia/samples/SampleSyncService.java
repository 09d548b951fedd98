package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.common.context.ResultListener;

import g6.Completable;
import g6.f;
import g6.r_2;

import java.util.UUID;

public interface SampleSyncService extends ResultListener {
	r_2 getSyncTask();

	f getUploadTask();

	/**
	 * SampleRepository calls this only when the session flag is true.
	 */
	Completable deleteSample(UUID sampleId);
}
