/*
 * Keeps samples in an in-memory cache keyed by id and mirrors changes into PaletteDataSource, with
 * most work on the io scheduler. Saving first merges a sample into the cache, then inserts it
 * inside a data-access operation and runs the sync service's task; loading checks the cache before
 * the database. Deletion chains a session check, an optional sync-service delete, database
 * removal, cache eviction and project cleanup. It also builds the ordered list of property details
 * for a sample, optionally framed by page top and bottom details.
 */
package com.draveno.wooltasia.samples;

import app.db.DataAccess;
import app.db.SqlDatabase;

import com.google.gson.Gson;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.features.elvelio.SamplePageBottomDetail;
import com.draveno.wooltasia.features.elvelio.SamplePageTopDetail;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailName;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailNeedle;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailNeedleBrand;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailPly;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailPrice;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailRunLength;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailShop;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailSize;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailStatic;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailWeight;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailWoolBatch;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailWoolColor;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailWoolColorId;
import com.draveno.wooltasia.features.elvelio.SamplePropertyDetailWoolName;
import com.draveno.wooltasia.user.UserService;

import app.data.source.BaseDataSource;
import app.data.source.PaletteDataSource;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.screen.ScreenView;
import app.screen.UiService;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import app.action.EndAction;
import util.MainThreadScheduler;

import prefs.Preferences;

public class SampleRepository extends ListenerRegistry
		implements SampleStore {

	/**
	 * Synchronized because chains read and write it from io threads; LinkedHashMap keeps insertion
	 * order.
	 */
	private final Map samplesById = Collections.synchronizedMap(new LinkedHashMap());

	/**
	 * Starts as false and replays its latest value to each new subscriber.
	 */
	private final BehaviorSubject loadingSubject =
			BehaviorSubject.createDefault(false);

	public SampleRepository(AppContext wtContext) {
		super(wtContext);
	}

	/**
	 * Reads the JSON array stored under key_deleted_sample_ids and parses it as UUIDs. A missing
	 * key falls back to "[]", which gives an empty list. If Gson throws on a malformed value,
	 * Single.create delivers that as an error.
	 */
	private void loadDeletedSampleIds(SingleEmitter emitter) {
		final Preferences prefs = wtContext.getPreferences();
		List deletedSampleMaps = new Gson().fromJson(
				prefs.getString("key_deleted_sample_ids", "[]"),
				new DeletedIdsTypeToken(this).getType());
		emitter.onSuccess(deletedSampleMaps);
	}

	/**
	 * Builds fourteen details in a fixed order, or thirteen when the iOS platform is active
	 * because the name detail is skipped. It then emits that single list and completes.
	 */
	private void emitPropertyDetails(Sample sample,
			Subscriber observer) {
		List propertyDetails = new ArrayList();
		propertyDetails.add(
				new SamplePropertyDetailStatic(wtContext, sample));
		propertyDetails.add(new SamplePropertyDetailSize(wtContext, sample));
		if (!Platform.isActive(Platform.IOS)) {
			propertyDetails.add(new SamplePropertyDetailName(wtContext, sample));
		}
		propertyDetails.add(new SamplePropertyDetailWeight(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailNeedle(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailNeedleBrand(wtContext, sample));
		propertyDetails.add(new SamplePropertyDetailShop(wtContext, sample));
		propertyDetails.add(new SamplePropertyDetailPrice(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailWoolName(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailWoolBatch(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailWoolColor(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailWoolColorId(wtContext, sample));
		propertyDetails.add(new SamplePropertyDetailPly(wtContext, sample));
		propertyDetails
				.add(new SamplePropertyDetailRunLength(wtContext, sample));
		observer.onNext(propertyDetails);
		observer.onComplete();
	}

	/**
	 * Each subscription calls emitPropertyDetails again, so every subscriber gets a freshly built
	 * list.
	 */
	private Publisher propertyDetailsSource(Sample sample) {
		return observer -> emitPropertyDetails(sample, observer);
	}

	/**
	 * Changes the given list in place: the top detail goes to index 0 and the bottom detail, which
	 * carries verificationAction, goes to the end, so 14 details become 16.
	 */
	private void addPageDetails(Sample sample, int page, int pages,
			EndAction verificationAction,
			List propertyDetails) {
		propertyDetails
				.add(0, new SamplePageTopDetail(wtContext, sample, page, pages));
		propertyDetails.add(new SamplePageBottomDetail(wtContext, sample, page,
				pages, verificationAction));
	}

	/**
	 * When the id is already cached, the new values are merged into that instance via set, so
	 * holders of the object see them, and that instance is emitted. Otherwise the given sample is
	 * cached and emitted. This always succeeds, so the Maybe is never empty.
	 */
	private void cacheSample(Sample sample, MaybeEmitter emitter) {
		Sample existing = (Sample) samplesById.get(sample.getId());
		if (existing != null) {
			existing.set(sample);
			emitter.onSuccess(existing);
		} else {
			samplesById.put(sample.getId(), sample);
			emitter.onSuccess(sample);
		}
	}

	/**
	 * Shows a data dialog seeded with a blank Sample. A returned sample is saved, passed through
	 * the sync task and delivered on the main thread; if the dialog yields nothing, the Maybe
	 * completes empty.
	 */
	private MaybeSource promptNewSample(ScreenView screen) {
		return ((UiService) wtContext.getService(UiService.class))
				.showDataAsync(screen, Sample.class,
						wtContext.getString(214), new Sample())
				.flatMap(sampleValue -> this.getSampleSingle((Sample) sampleValue))
				.compose(((SampleSyncService) wtContext
						.getService(SampleSyncService.class))
						.getSyncTask())
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.mainThread());
	}

	/**
	 * Adapts saveSample's Single into a Maybe for the dialog chain.
	 */
	private MaybeSource getSampleSingle(Sample sample) {
		return saveSample(sample)
				.flatMapMaybe(value -> Maybe.just(value));
	}

	/**
	 * Inserts the sample inside an unnamed data-access operation, closes the operation, replaces
	 * the cache entry with this sample, then applies the sync task. toSingle(sample) emits the
	 * input sample when the task completes empty.
	 */
	private SingleSource syncSample(Sample sample) {
		return wtContext.getDataAccess().startOperation("")
				.andThen(((PaletteDataSource) wtContext.getDataAccess()
						.getDataSource(PaletteDataSource.class))
						.insert(sample))
				.ignoreElement()
				.andThen(wtContext.getDataAccess().endOperation(""))
				.andThen(Single.just(sample))
				.flatMapMaybe(value -> {
					return storeSample((Sample) value);
				})
				.compose(((SampleSyncService) wtContext
						.getService(SampleSyncService.class))
						.getSyncTask())
				.toSingle(sample);
	}

	private SingleSource uploadSamples(List samples) {
		return ((PaletteDataSource) wtContext.getDataAccess()
				.getDataSource(PaletteDataSource.class))
				.insertAll(samples);
	}

	/**
	 * Synchronous cache lookup that never touches the database; it returns null when the id is not
	 * cached.
	 */
	@Override
	public Sample findSample(UUID sampleId) {
		return (Sample) samplesById.get(sampleId);
	}

	/**
	 * Defers cacheSample until subscription, so the cache does not change unless the Maybe is
	 * subscribed.
	 */
	private Maybe createSaveOperation(Sample sample) {
		return Maybe.create(
				emitter -> cacheSample(sample, emitter));
	}

	/**
	 * Unlike cacheSample, this replaces any cached entry outright instead of merging into it.
	 */
	private Maybe storeSample(Sample sample) {
		samplesById.put(sample.getId(), sample);
		return Maybe.just(sample);
	}

	/**
	 * getPendingSamples treats the result of loadAll as a list of Sample objects.
	 */
	private Single fetchAllSampleIds() {
		return ((PaletteDataSource) wtContext.getDataAccess()
				.getDataSource(PaletteDataSource.class))
				.loadAll();
	}

	@Override
	public Single getPendingDeleted() {
		return Single
				.create(emitter -> loadDeletedSampleIds(emitter))
				.subscribeOn(Schedulers.io());
	}

	/**
	 * The cache merge runs first, so syncSample receives the cached instance: the existing object
	 * when the id was already present.
	 */
	@Override
	public Single saveSample(Sample sample) {
		return this.createSaveOperation(sample)
				.flatMapSingle(value -> {
					return syncSample((Sample) value);
				})
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Deferred so the dialog opens only on subscription, once per subscriber.
	 */
	@Override
	public Maybe observe(ScreenView selectionScreen) {
		return Maybe.defer(() -> promptNewSample(selectionScreen));
	}

	/**
	 * Every loaded sample is put into the cache, replacing any entry with the same id.
	 */
	@Override
	public Single getPendingSamples() {
		return fetchAllSampleIds()
				.flatMap(samples -> storeSamples((List) samples));
	}

	/**
	 * Calls the sync service's deleteSample only when the session flag is true; false completes
	 * without it. A null flag throws when it is unboxed.
	 */
	private CompletableSource deleteIfConfirmed(UUID sampleId, Boolean confirmed) {
		if (confirmed) {
			return ((SampleSyncService) wtContext
					.getService(SampleSyncService.class))
					.deleteSample(sampleId);
		} else {
			return Completable.complete();
		}
	}

	/**
	 * Opens a named operation, runs loadPalettesByIds for the single id and closes the operation.
	 * It emits no error of its own, so when it succeeds the delete chain continues as if the
	 * failing step had completed.
	 */
	private static CompletableSource buildDeleteError(DataAccess dataAccess,
			String operation,
			UUID sampleId,
			Throwable error) {

		return dataAccess.startOperation(operation)
				.andThen(((PaletteDataSource) dataAccess
						.getDataSource(PaletteDataSource.class))
						.loadPalettesByIds(Collections.singletonList(sampleId)))
				.andThen(dataAccess.endOperation(operation));
	}

	private void removeSample(UUID sampleId) {
		samplesById.remove(sampleId);
	}

	/**
	 * The order matters: the session check and sync-service delete run before the database
	 * transaction. Any failure up to endOperation is replaced by buildDeleteError. After that, the
	 * cache entry is removed and ProjectService.deleteProject runs with the same id.
	 */
	@Override
	public Completable deleteSample(UUID sampleId) {
		final DataAccess dataAccess = wtContext.getDataAccess();
		final BaseDataSource paletteDataSource = (PaletteDataSource) dataAccess
				.getDataSource(PaletteDataSource.class);
		final String operation = SqlDatabase.transactionName("deleteSample");
		final String deleteSampleError = SqlDatabase
				.transactionName("deleteSampleError");
		return ((UserService) wtContext.getService(UserService.class))
				.getSessionStore()
				.flatMapCompletable(aBoolean -> deleteIfConfirmed(sampleId, (Boolean) aBoolean))
				.andThen(dataAccess.startOperation(operation))
				.andThen(paletteDataSource.remove(sampleId))
				.andThen(dataAccess.endOperation(operation))
				.onErrorResumeNext(error -> buildDeleteError(dataAccess,
						deleteSampleError, sampleId, (Throwable) error))
				.andThen(Completable.fromRunnable(() -> removeSample(sampleId)))
				.andThen(((ProjectService) wtContext
						.getService(ProjectService.class))
						.deleteProject(sampleId))
				.subscribeOn(Schedulers.io());
	}

	/**
	 * A cache hit returns at once, without the io scheduler. A miss queries findOne, merges the
	 * row into the cache and stores it; an id with no row gives an empty Maybe.
	 */
	@Override
	public Maybe loadSample(UUID sampleId) {
		if (samplesById.containsKey(sampleId)) {
			return Maybe.just(((Sample) samplesById.get(sampleId)));
		} else {
			return ((PaletteDataSource) wtContext.getDataAccess()
					.getDataSource(PaletteDataSource.class))
					.findOne(sampleId)
					.flatMap(value -> createSaveOperation((Sample) value))
					.flatMap(value -> storeSample((Sample) value));
		}
	}

	/**
	 * For example, page 2 of 5 yields the property list with a top detail for 2/5 at the front and
	 * a bottom detail at the end. The insertion runs on the main thread because it follows
	 * observeOn.
	 */
	@Override
	public Flowable updateSamplePosition(Sample sample, int page, int pages,
			EndAction verificationAction) {
		return createPropertyDetailFlow(sample)
				.doOnNext(value -> {
					addPageDetails(sample, page, pages, verificationAction,
							(List) value);
				});
	}

	/**
	 * Merges every sample into the cache, inserts the resulting instances with insertAll, then
	 * caches whatever insertAll returns.
	 */
	@Override
	public Single saveAll(List samples) {
		return deleteAllById(samples)
				.flatMap(samplesToAdd -> uploadSamples((List) samplesToAdd)
				).flatMap(samplesToSave -> storeSamples((List) samplesToSave));
	}

	/**
	 * storeSample emits synchronously, so the output list keeps the input order; an empty input
	 * yields an empty list.
	 */
	public Single storeSamples(List samples) {
		return Flowable.fromIterable(samples)
				.flatMapMaybe(sample -> storeSample((Sample) sample))
				.toList();
	}

	/**
	 * Runs cacheSample for each sample and collects the cached instances in input order.
	 */
	@Override
	public Single deleteAllById(List samples) {
		return Flowable.fromIterable(samples)
				.flatMapMaybe(sample -> createSaveOperation((Sample) sample))
				.toList();
	}

	/**
	 * The details are built on the io scheduler and delivered on the main thread.
	 */
	public Flowable createPropertyDetailFlow(Sample sample) {
		return Flowable
				.defer(() -> propertyDetailsSource(sample))
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.mainThread());
	}

	private void removeSamples(List sampleIds) {
		for (UUID sampleId : (List<UUID>) sampleIds) {
			samplesById.remove(sampleId);
		}
	}

	/**
	 * Removes the rows and calls ProjectService.saveProjects inside one named operation. Cached
	 * entries are evicted only after endOperation succeeds. Errors are logged and still reach the
	 * subscriber.
	 */
	@Override
	public Completable removeIds(List sampleIds) {
		final DataAccess dataAccess = wtContext.getDataAccess();
		final PaletteDataSource paletteDataSource = (PaletteDataSource) dataAccess
				.getDataSource(PaletteDataSource.class);
		final String operation = SqlDatabase.transactionName("deleteSamples");
		return dataAccess.startOperation(operation)
				.andThen(paletteDataSource.removePalettesByIds(sampleIds))
				.andThen(((ProjectService) wtContext
						.getService(ProjectService.class))
						.saveProjects(sampleIds))
				.andThen(dataAccess.endOperation(operation))
				.andThen(Completable.fromRunnable(() -> removeSamples(sampleIds)))
				.doOnError(error -> AppLogger.logThrowable((Throwable) error))
				.subscribeOn(Schedulers.io());
	}
}
