/*
 * Pushes locally pending sample edits and deletions to the remote API and folds the server's reply
 * back into the local SampleStore. getUploadTask appends the pipeline to a caller's Completable.
 * When that completes and the user session flag is true, pending samples and deleted ids are
 * zipped into a ListHolder, sent as a JSON booklet, merged with local copies by timestamp and
 * written back through applyBatch. Each ListHolder here keeps Sample objects in its secondary list
 * and deleted ids in its primary list.
 */
package com.draveno.wooltasia.samples;

import app.log.ListenerRegistry;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ListHolder;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.model.JsonProjectSample;
import com.draveno.wooltasia.samples.model.JsonProjectElveLio;
import com.draveno.wooltasia.user.UserService;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import app.project.SchedulerProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ProjectSampleSync extends ListenerRegistry implements SampleSyncService {

  private final ProjectElveLioApi remote = new ProjectElveLioApi();

  public ProjectSampleSync(final AppContext context) {
    super(context);
  }

  /**
   * zip waits for both store queries and fails if either one fails.
   */
  private Single getLocalChanges() {
    return Single.zip(wtContext.getService(SampleStore.class).getPendingSamples(), wtContext.getService(SampleStore.class).getPendingDeleted(), (samples, deleted) -> {
      return newBatch((List) samples, (List) deleted);
    });
  }

  private static ListHolder newBatch(final List samples, final List deleted) {
    ListHolder batch = new ListHolder();
    batch.setSecondary(samples);
    batch.setPrimary(deleted);
    return batch;
  }

  /**
   * Sends every pending change, not just this sample, then reloads the sample by id so the caller
   * gets the stored state after any merge; the upload swallows its errors, so the reload runs even
   * after a failed upload.
   */
  private Maybe syncSample(final Sample sample) {
    return Completable.complete().compose(getUploadTask()).andThen(wtContext.getService(SampleStore.class).loadSample(sample.getId()));
  }

  private Maybe syncSamples(final Maybe observable) {
    return observable.flatMap(sample -> {
      return syncSample((Sample) sample);
    });
  }

  private SingleSource deleteSamples(final List ids) {
    return wtContext.getService(SampleStore.class).deleteAllById(ids);
  }

  /**
   * andThen makes removeIds finish before saveAll starts; the list saveAll emits is then passed to
   * deleteAllById, whose Single is the result.
   */
  private SingleSource applyBatch(final ListHolder batch) {
    return wtContext.getService(SampleStore.class).removeIds(batch.getPrimary())
        .andThen(wtContext.getService(SampleStore.class).saveAll(batch.getSecondary()).flatMap(ids -> {
          return deleteSamples((List) ids);
        }));
  }

  /**
   * subscribeOn subscribes the upload on the background scheduler; ignoreElement drops the store
   * result, leaving only success or failure.
   */
  private Completable uploadBatch(final ListHolder batch) {
    return remote.uploadBooklet(toJsonBooklet(batch))
        .map(booklet -> {
          return fromJsonBooklet((JsonProjectElveLio) booklet);
        }).subscribeOn(SchedulerProvider.background())
        .flatMap(result -> {
          return applyBatch((ListHolder) result);
        }).ignoreElement();
  }

  /**
   * A false flag reads and sends nothing; a null flag throws while unboxing inside the lambda,
   * which RxJava signals as an error that syncForUser swallows.
   */
  private Completable fetchIfNeeded(final Boolean needed) {
    return needed ? getLocalChanges().flatMapCompletable(batch -> {
      return uploadBatch((ListHolder) batch);
    }) : Completable.complete();
  }

  /**
   * onErrorComplete turns any error, including one from the incoming api Completable, into plain
   * completion.
   */
  private Completable syncForUser(final Completable api) {
    return api.andThen(wtContext.getService(UserService.class).getSessionStore())
        .flatMapCompletable(value -> {
          return fetchIfNeeded((Boolean) value);
        }).onErrorComplete().subscribeOn(SchedulerProvider.background());
  }

  /**
   * Copies each field one to one, so the defaults JsonProjectSample sets for its sample and size
   * fields are always replaced by the Sample's values.
   */
  private JsonProjectSample toJsonProjectSample(final Sample sample) {
    JsonProjectSample json = new JsonProjectSample();
    json.setId(sample.getId());
    json.setName(sample.getName());
    json.setSampleX(sample.getSampleX());
    json.setSampleY(sample.getSampleY());
    json.setSizeX(sample.getSizeX());
    json.setSizeY(sample.getSizeY());
    json.setPrice(sample.getPrice());
    json.setPriceCurrency(sample.getPriceCurrency());
    json.setWeight(sample.getWeight());
    json.setNeedle(sample.getNeedle());
    json.setNeedleBrand(sample.getNeedleBrand());
    json.setBrand(sample.getBrand());
    json.setShop(sample.getShop());
    json.setWoolName(sample.getWoolName());
    json.setWoolBatch(sample.getWoolBatch());
    json.setWoolColorId(sample.getWoolColorId());
    json.setWoolColor(sample.getWoolColor());
    json.setPly(sample.getPly());
    json.setRunLengthWeight(sample.getRunLengthWeight());
    json.setRunLengthMeters(sample.getRunLengthMeters());
    json.setLastModified(sample.getLastModified());
    return json;
  }

  private JsonProjectElveLio toJsonBooklet(final ListHolder batch) {
    JsonProjectElveLio booklet = new JsonProjectElveLio();

    Iterator sampleIterator = ((List) batch.getSecondary()).iterator();
    while (sampleIterator.hasNext()) {
      Sample sample = (Sample) sampleIterator.next();
      JsonProjectSample json = toJsonProjectSample(sample);
      booklet.getSamples().add(json);
    }

    booklet.getDeleted().addAll((List) batch.getPrimary());
    return booklet;
  }

  /**
   * Returns the local Sample, or a new one when findSample gives null, updated from the remote
   * copy only when the timestamp check passes. Example: local 10:00 and remote 10:05 copies every
   * field and sets both lastSynced and lastModified to 10:05; remote 10:00 or 09:55 returns the
   * local sample untouched, since isAfter is strict.
   */
  private Sample mergeSample(final JsonProjectSample json) {
    Sample sample = wtContext.getService(SampleStore.class).findSample(json.getId());
    if (sample == null) {
      sample = new Sample();
    }

    // The remote copy only overwrites the local one when it is newer
    if (json.getLastModified().isAfter(sample.getLastModified())) {
      sample.setId(json.getId());
      sample.setName(json.getName());
      sample.setSampleX(json.getSampleX());
      sample.setSampleY(json.getSampleY());
      sample.setSizeX(json.getSizeX());
      sample.setSizeY(json.getSizeY());
      sample.setPrice(json.getPrice());
      sample.setPriceCurrency(json.getPriceCurrency());
      sample.setWeight(json.getWeight());
      sample.setNeedle(json.getNeedle());
      sample.setNeedleBrand(json.getNeedleBrand());
      sample.setBrand(json.getBrand());
      sample.setShop(json.getShop());
      sample.setWoolName(json.getWoolName());
      sample.setWoolBatch(json.getWoolBatch());
      sample.setWoolColorId(json.getWoolColorId());
      sample.setWoolColor(json.getWoolColor());
      sample.setPly(json.getPly());
      sample.setRunLengthWeight(json.getRunLengthWeight());
      sample.setRunLengthMeters(json.getRunLengthMeters());
      sample.setLastSynced(json.getLastModified());
      sample.setLastModified(json.getLastModified());
    }

    return sample;
  }

  /**
   * A stale server copy still enters the batch as the unchanged local object, so applyBatch saves
   * it again.
   */
  private ListHolder fromJsonBooklet(final JsonProjectElveLio booklet) {
    ListHolder batch = new ListHolder();

    Iterator jsonSampleIterator = booklet.getSamples().iterator();
    while (jsonSampleIterator.hasNext()) {
      JsonProjectSample json = (JsonProjectSample) jsonSampleIterator.next();
      Sample sample = mergeSample(json);
      batch.getSecondary().add(sample);
    }

    batch.getPrimary().addAll(booklet.getDeleted());
    return batch;
  }

  @Override
  public MaybeTransformer getSyncTask() {
    return observable -> syncSamples(observable);
  }

  @Override
  public Completable deleteSample(final UUID sampleId) {
    return remote.fetchSamplesByIds(Collections.singletonList(sampleId)).subscribeOn(SchedulerProvider.background());
  }

  @Override
  public CompletableTransformer getUploadTask() {
    return api -> syncForUser(api);
  }
}
