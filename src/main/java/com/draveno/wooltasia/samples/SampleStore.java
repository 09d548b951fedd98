/*
 * Declares the sample persistence operations; ProjectSampleSync reads pending samples and
 * deletions from it, looks up local copies and writes merged results back.
 */
package com.draveno.wooltasia.samples;

import app.screen.ScreenView;
import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Sample;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import app.action.EndAction;

import java.util.List;
import java.util.UUID;

public interface SampleStore extends ResultListener {

  Completable deleteSample(UUID uuid);

  /**
   * Synchronous lookup; mergeSample treats a null result as no local copy.
   */
  Sample findSample(UUID uuid);

  Maybe<Sample> loadSample(UUID uuid);

  Single<List> getPendingSamples();

  Single saveSample(Sample sample);

  Single saveAll(List samples);

  Single deleteAllById(List ids);

  Single getPendingDeleted();

  Completable removeIds(List ids);

  Flowable updateSamplePosition(Sample sample, int page, int pages, EndAction callback);

  Maybe<Sample> observe(ScreenView screen);

}
