/*
 * Sync hooks the repository relies on: a Maybe transformer applied after saves, an upload
 * transformer and a per-id delete.
 */
package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.MaybeTransformer;

import java.util.UUID;

public interface SampleSyncService extends ResultListener {
	MaybeTransformer getSyncTask();

	CompletableTransformer getUploadTask();

	Completable deleteSample(UUID sampleId);
}
