package com.draveno.wooltasia.samples;

import app.screen.ScreenView;
import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Sample;

import reactive.ApiSingle;
import reactive.Observable;
import reactive.Observable2;
import reactive.Single;

import action.EndAction;

import java.util.List;
import java.util.UUID;

/**
 * Local persistence behind the sync. findSample is synchronous and may return null, and
 * mergeSample depends on that null check.
 */
public interface SampleStore extends ResultListener {

  ApiSingle deleteSample(UUID uuid);

  Sample findSample(UUID uuid);

  Observable2 loadSample(UUID uuid);

  /**
   * Together with getPendingDeleted, this feeds the batch that is uploaded.
   */
  Single getPendingSamples();

  Single saveSample(Sample sample);

  Single saveAll(List samples);

  Single deleteAllById(List ids);

  Single getPendingDeleted();

  ApiSingle removeIds(List ids);

  Observable moveSample(Sample sample, int newPosX, int newPosY, EndAction callback);

  Observable2 observe(ScreenView screen);

}
