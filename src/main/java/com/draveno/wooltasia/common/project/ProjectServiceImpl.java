/*
 * Persists, loads and renders knitting-style grid projects for an app context. Saves run as
 * unit-of-work transactions over several data sources, and loads attach grid data, palette indices
 * and sample. Grid bytes are mapped through the palette into ARGB pixel arrays, and projects are
 * converted to and from JSON with the grid gzipped and Base64-encoded. Most methods return RxJava
 * chains that switch between the io, computation and database schedulers, and several reach a
 * ProjectService looked up from the context instead of calling their own methods. initialize opens
 * two subscriptions that dispose must release: one drains throttled selection changes that
 * recompute progress and save, the other follows the store's pending-sync list.
 */
package com.draveno.wooltasia.common.project;

import app.db.DatabaseScheduler;
import app.db.SqlDatabase;
import database.UnitOfWork;

import repository.TechniqueRepository;

import featurestore.FeatureStore;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.ColorProvider;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ProjectEditData;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.CloudProjectSync;
import com.draveno.wooltasia.common.project.model.CommonProjectViewModel;
import com.draveno.wooltasia.common.project.model.ProjectViewModel;
import com.draveno.wooltasia.common.project.model.json.JsonCreateProject;
import com.draveno.wooltasia.common.project.model.json.JsonValtanexTechnique;
import com.draveno.wooltasia.common.project.model.json.JsonProject;
import com.draveno.wooltasia.common.project.model.json.JsonProjectEditData;
import com.draveno.wooltasia.common.project.model.json.JsonProjectPurchase;
import com.draveno.wooltasia.common.project.model.json.JsonSelection;
import com.draveno.wooltasia.data.web.json.JsonBaseProjectPalette;
import com.draveno.wooltasia.data.web.json.JsonColor;
import com.draveno.wooltasia.data.web.json.JsonPDFProject;
import com.draveno.wooltasia.data.web.json.JsonPaletteIndex;
import com.draveno.wooltasia.features.Feature;
import com.draveno.wooltasia.features.export.pdf.PdfSyncFeature;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.samples.SampleStore;
import com.draveno.wooltasia.sharing.model.SharedProject;

import app.project.EditorView;
import app.project.ProjectApiClient;
import app.project.ProjectDataSource;
import app.project.ProjectMapper;
import app.project.ProjectStorage;
import app.project.ProjectStore;

import app.message.ListPair;
import app.message.ProjectData;
import app.message.ProjectDescriptor;

import app.editor.PixelBuffer;

import app.elvelio.ElveLioFeature;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import util.ByteRuns;

import org.joda.time.Instant;

import org.reactivestreams.Publisher;

import app.rx.Base64Codec;
import app.rx.DisposableUtils;
import app.rx.IoStreams;
import app.rx.ThreadChecks;

import app.log.AnalyticsTracker;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.log.ParameterizedEvent;

import app.data.source.ColorDataSource;
import app.data.source.ImageDataSource;
import app.data.source.ItemDataSource;
import app.data.source.LocalDataSource;
import app.data.source.PaletteDataSource;
import app.data.source.SyncDataSource;
import app.data.source.UserDataSource;

import app.grid.GridDataUtil;

import error.ErrorDialogs;

import color.ColorChannels;
import color.PaletteRepository;

/**
 * The wtContext field used throughout is inherited and is set by the super constructor.
 */
public class ProjectServiceImpl extends ListenerRegistry implements ProjectService {
	/**
	 * Read only by checkPurchase, to ask the server whether a project was bought.
	 */
	private final ProjectApiClient purchaseApi = new ProjectApiClient();
	/**
	 * Read only by trackProjectSetup, for the current filter settings it reports.
	 */
	private final ImageFilterController bitmapService;
	/**
	 * removeProject feeds this subject and selectionStream drains it. Being a PublishSubject it
	 * does not replay, so pushes made before initialize subscribes are lost.
	 */
	private final PublishSubject selectionSubject = PublishSubject.create();
	/**
	 * This subscription and the next are opened in initialize and released together in dispose.
	 */
	private Disposable projectsSubscription;
	private Disposable selectionSubscription;

	/**
	 * The coordinates are copied as ints when the change is pushed, so the later save uses the
	 * selection as it was at push time.
	 */
	private static class SelectionChange {
		private Project project;
		private int selectionX, selectionY;

		private SelectionChange(Project project, int selectionX, int selectionY) {
			this.project = project;
			this.selectionX = selectionX;
			this.selectionY = selectionY;
		}
	}


	/**
	 * ImageFilterController is resolved once here, so it must already be registered in the
	 * context.
	 */
	public ProjectServiceImpl(AppContext wtContext) {
		super(wtContext);
		this.bitmapService = wtContext.getService(ImageFilterController.class);
	}


	/**
	 * Fills the project's bitmap in place and emits the same project. It is only reached through
	 * computeBitmapForProject, which turns every error raised here, including the size check in
	 * mapBitmapPixels, into a plain emission of the unchanged project.
	 */
	private void computeBitmap(Project project, SingleEmitter emitter) {
		ThreadChecks.warnIfOnMainThread("ProjectService:computeBitmap");
		// A bitmap that is already set short-circuits, so later grid or palette changes are not
		// re-rendered here while the bitmap stays set.
		if (project.getBitmapData() != null) {
			emitter.onSuccess(project);
			return;
		}
		// At least two palette indices are required; a one-colour project ends in the error branch
		// and so keeps no bitmap.
		if (project.getPaletteIndices().size() < 2) {
			emitter.onError(new IllegalStateException("project must have a set of loaded palette indices."));
			return;
		}
		if (project.getGridData() == null || project.getGridData().data == null) {
			emitter.onError(new IllegalStateException("project must have its gridData loaded before."));
			return;
		}
		AppLogger.logDebug("found palette indices (%d) for project <%s>", project.getPaletteSize(), project.id);
		Map colorMap = this.colorMapOf(project.getPaletteIndices());
		// The project id is passed only so that a size mismatch can name the project in its
		// message.
		project.setBitmapData(this.mapBitmapPixels(project.getId(), colorMap, project.getGridData().data, project.sizeX, project.sizeY));
		AppLogger.logDebug("computed bitmap for project <%s>", project.id);
		emitter.onSuccess(project);
	}


	/**
	 * The RuntimeException is thrown synchronously. uploadProject wraps this in Single.defer, so
	 * the exception surfaces as an error of the returned Single.
	 */
	private SingleSource saveLocally(Project project) {
		if (!project.hasGridData()) {
			throw new RuntimeException("Please set pixel data before!");
		}
		this.touchLastModified(project);
		// The storage calls back with an editor object, which is cast to EditorView and refreshed
		// after the update.
		return this.wtContext.getService(ProjectStorage.class).updateProject(project, editor -> ((EditorView) editor).refresh());
	}


	/**
	 * Unlike computeBitmap there is no cache check or palette-size check; the only validation is
	 * the length check inside mapBitmapPixels, and a mismatch throws straight out of this method.
	 */
	private void computeSharedBitmap(SharedProject sharedProject, SingleObserver observer) {
		ThreadChecks.warnIfOnMainThread("ProjectService:computeBitmap(SharedProject)");
		sharedProject.setBitmap(this.mapBitmapPixels(null, this.colorMapOf(sharedProject.getPalette()), sharedProject.getGridData(), sharedProject.getSizeX(), sharedProject.getSizeY()));
		observer.onSuccess(sharedProject);
	}


	/**
	 * Last step of saveProjectComplete; it hands the project to ProjectStore.saveProjectLocal and
	 * emits whatever that Single emits.
	 */
	private SingleSource sendProjectToServer(Project project) {
		return this.wtContext.getEntityManager(ProjectStore.class).saveProjectLocal(project);
	}


	/**
	 * Returning a lambda keeps the pixel mapping from running until a subscriber arrives.
	 */
	private SingleSource computeSharedBitmapDeferred(SharedProject sharedProject) {
		return observer -> this.computeSharedBitmap(sharedProject, observer);
	}


	/**
	 * assertDatabaseThread expects the DatabaseScheduler, which forceUploadProject provides by
	 * subscribing there.
	 */
	private SingleSource saveProjectComplete(Project project, boolean skipTracking) {
		ThreadChecks.assertDatabaseThread("saveOneComplete");
		if (!project.hasGridData()) {
			throw new RuntimeException("please set pixel data before!");
		}
		// The same transaction name must be passed to both begin and commit.
		String transaction = SqlDatabase.transactionName("saveOneComplete");
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		// The order matters. The version step and the project row come first, and then the grid
		// data and palette indices are stamped with the project id. Only after that stamping are
		// those indices and the grid inserted, so they carry the id. Once the commit succeeds,
		// work moves to computation for relative amounts and the bitmap; the amounts come first,
		// before the optional analytics that read them, and the local store save comes last.
		return unitOfWork.begin(transaction)
				.andThen(this.saveProjectDeferred(project))
				.andThen(unitOfWork.dao(ImageDataSource.class).insert(project))
				.flatMapCompletable(saved -> ProjectServiceImpl.updateRelationsDeferred((Project) saved))
				.andThen(unitOfWork.dao(ItemDataSource.class).insertAll(project.getPaletteIndices()).ignoreElement())
				.andThen(unitOfWork.dao(UserDataSource.class).insert(project.getGridData()).ignoreElement())
				.andThen(unitOfWork.commit(transaction))
				.observeOn(Schedulers.computation())
				.toSingle(() -> ProjectServiceImpl.projectOf(project))
				.compose(this.computeRelativeAmountsEach())
				.compose(this.computeBitmapEach())
				.compose(this.chooseSaveStep(skipTracking))
				.flatMap(saved -> this.sendProjectToServer((Project) saved));
	}


	/**
	 * Copies the project id onto the grid data and onto each palette index, so the rows inserted
	 * afterwards reference their project.
	 */
	private static void assignProjectId(Project project) {
		project.getGridData().setProjectId(project.getId());
		for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
			paletteIndex.setProjectId(project.getId());
		}
		AppLogger.logDebug("grid data relation updated.");
	}


	/**
	 * fromRunnable defers the stamping until the chain reaches this step, which is after the
	 * project row is inserted.
	 */
	private static CompletableSource updateRelationsDeferred(Project project) {
		return Completable.fromRunnable(() -> ProjectServiceImpl.assignProjectId(project));
	}


	/**
	 * computeBitmapForProject never fails, so bitmap problems here end as the unchanged project
	 * rather than an error.
	 */
	private SingleSource computeBitmapAsync(Project project) {
		return this.computeBitmapForProject(project).subscribeOn(Schedulers.computation());
	}


	/**
	 * Same work as computeBitmapAsync; this one serves computeBitmapForSingle in the save chain.
	 */
	private SingleSource computeBitmapSafe(Project project) {
		return this.computeBitmapForProject(project).subscribeOn(Schedulers.computation());
	}


	/**
	 * Used as the toSingle supplier, so after the commit the chain continues with the caller's
	 * project object.
	 */
	private static Project projectOf(Project project) {
		return project;
	}


	private SingleSource computeBitmapForSingle(Single single) {
		return single.flatMap(project -> this.computeBitmapSafe((Project) project));
	}


	/**
	 * Mutates the project that was passed in and re-emits that same instance, so callers holding
	 * the reference see the new selection and progress.
	 */
	private static SingleSource applySelectionProgress(Project project, int selectionX, int selectionY, Float progress) {
		project.selectionX = selectionX;
		project.selectionY = selectionY;
		project.progress = progress;
		return Single.just(project);
	}


	/**
	 * The relative amounts are derived from the grid dimensions, so they must be recomputed
	 * whenever the grid size changes; saveProjectComplete runs this before the analytics step
	 * reads them.
	 */
	private static void computeRelativeAmounts(Project project, SingleEmitter emitter) {
		ThreadChecks.warnIfOnMainThread("ProjectService:computeIndexRelativeAmounts");
		for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
			paletteIndex.updateRelativeAmount(project.getSizeX(), project.getSizeY());
		}
		emitter.onSuccess(project);
	}


	/**
	 * ProjectStorage.save() runs when this method is called, ahead of the transaction. Only the
	 * project row and grid data are written; palette indices are left untouched.
	 */
	private SingleSource saveProgress(Project project) {
		this.wtContext.getService(ProjectStorage.class).save();
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		return unitOfWork.begin("saveProgress")
				.andThen(unitOfWork.dao(ImageDataSource.class).insert(project).ignoreElement())
				.andThen(unitOfWork.dao(UserDataSource.class).insert(project.getGridData()).ignoreElement())
				.andThen(unitOfWork.commit("saveProgress").andThen(Single.just(project)));
	}


	private static SingleSource computeRelativeAmountsSingle(Project project) {
		return Single.create(emitter -> ProjectServiceImpl.computeRelativeAmounts(project, emitter));
	}


	/**
	 * Same store call as sendProjectToServer, used at the end of decodeAndComputeBitmap.
	 */
	private SingleSource sendProjectToServerOnLoad(Project project) {
		return this.wtContext.getEntityManager(ProjectStore.class).saveProjectLocal(project);
	}


	/**
	 * startTime is a one-element array so the lambda can capture it. The original project is
	 * returned and the store's result is dropped; for example, a save finishing 340 ms after the
	 * start logs "[340 ms]".
	 */
	private static Project logProgressSaved(long[] startTime, Project project, Project saved) {
		AppLogger.logDebug("saved progress. [%d ms]", System.currentTimeMillis() - startTime[0]);
		return project;
	}


	private static SingleSource computeRelativeAmountsDeferred(Single single) {
		return single.flatMap(project -> ProjectServiceImpl.computeRelativeAmountsSingle((Project) project));
	}


	/**
	 * A null Boolean would throw on unboxing.
	 */
	private static boolean isTrue(Boolean value) {
		return value;
	}


	/**
	 * The saved sample is linked back by both id and object before validateSizeAndFormat runs. The
	 * returned Completable is already complete, because all of the work is done synchronously.
	 */
	private static CompletableSource linkSample(Project project, Sample sample) {
		project.setSampleId(sample.getId());
		project.setSample(sample);
		project.validateSizeAndFormat();
		AppLogger.logDebug("sample relation updated");
		return Completable.complete();
	}


	/**
	 * For PIXEL, the chain waits for the first ElveLioFeature unlock emission and then runs the
	 * sample save step. BEADS adds no step. Any other version throws, and because
	 * saveProjectDeferred wraps this in Completable.defer, the throw becomes an error of the save
	 * chain.
	 */
	private CompletableSource saveProjectForVersion(Project project) {
		switch (this.wtContext.getVersion()) {
			case PIXEL:
				return this.wtContext.getService(TechniqueRepository.class).observeFeatureUnlocked(ElveLioFeature.class).firstElement()
						.filter(enabled -> ProjectServiceImpl.isTrue((Boolean) enabled))
						.ignoreElement()
						.andThen(this.loadProjectSample(project));
			case BEADS:
				return Completable.complete();
			default:
				throw new RuntimeException(String.format("implement project saving procedure for version <%s>!", this.wtContext.getVersion()));
		}
	}


	/**
	 * Takes back the token that unlockExportFeature put on the project before the transaction,
	 * then passes the original error on.
	 */
	private static CompletableSource clearPurchaseTokenOnError(Project project, Throwable throwable) {
		project.setPurchaseToken(null);
		return Completable.error(throwable);
	}



	/**
	 * Despite its name, this deletes rather than loads. Inside one transaction it removes every
	 * row keyed by projectId from six data sources: dependent rows first and the project row last,
	 * with a log line after each step. After the commit it deletes the project from ProjectStore
	 * on io. A failing step skips the remaining steps and the commit.
	 */
	@Override
	public Completable loadProject(UUID projectId) {
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		ProjectStore projectStore = this.wtContext.getEntityManager(ProjectStore.class);
		String transaction = SqlDatabase.transactionName("deleteProject");
		return unitOfWork.begin(transaction)

				.andThen(unitOfWork.dao(PaletteDataSource.class).removePaletteById(projectId))
				.doOnComplete(this::onSampleDeleted)

				.andThen(unitOfWork.dao(ItemDataSource.class).removeById(projectId))
				.doOnComplete(this::onPaletteIndicesDeleted)

				.andThen(unitOfWork.dao(UserDataSource.class).deleteById(projectId))
				.doOnComplete(this::onGridDataDeleted)

				.andThen(unitOfWork.dao(ColorDataSource.class).removeById(projectId))
				.doOnComplete(this::onProjectStatsDeleted)

				.andThen(unitOfWork.dao(SyncDataSource.class).removeById(projectId))
				.doOnComplete(this::onProjectEventsDeleted)

				.andThen(unitOfWork.dao(ImageDataSource.class).removeById(projectId))
				.doOnComplete(this::onProjectDeleted)

				.andThen(unitOfWork.commit(transaction))
				.observeOn(Schedulers.io())
				.andThen(projectStore.deleteLocalProject(projectId));
	}

	/**
	 * The logging hooks here and below run after each delete step of loadProject, in step order.
	 */
	private void onSampleDeleted() {
		AppLogger.logFor(this, "project sample deleted");
	}

	private void onPaletteIndicesDeleted() {
		AppLogger.logFor(this, "palette indices deleted");
	}

	private void onGridDataDeleted() {
		AppLogger.logFor(this, "grid data deleted");
	}

	private void onProjectStatsDeleted() {
		AppLogger.logFor(this, "project stats deleted");
	}

	private void onProjectEventsDeleted() {
		AppLogger.logFor(this, "project events deleted");
	}

	private void onProjectDeleted() {
		AppLogger.logFor(this, "project deleted");
	}


	/**
	 * Completes immediately if the project already holds a purchase token or every feature is
	 * unlocked, and fails with NotPurchasedException if the feature has no license. Otherwise a
	 * token is made from the license data and set on the project at call time, before
	 * subscription. The project is then updated in a transaction and its purchases are cleared.
	 * Any failure in those steps clears the token and passes the error on, so the feature refresh
	 * runs only after success.
	 */
	private CompletableSource unlockExportFeature(Project project, Feature feature) {
		if (project.hasPurchaseToken()) {
			return Completable.complete().subscribeOn(Schedulers.io());
		}
		if (this.wtContext.isAllFeaturesUnlocked()) {
			return Completable.complete().subscribeOn(Schedulers.io());
		}
		if (feature.getLicense() == null) {
			return Completable.error(new Feature.NotPurchasedException(String.format("product <%s> not purchased!", feature.getKey())));
		}
		String transaction = SqlDatabase.transactionName("unlockExportFeature");
		project.setPurchaseToken(this.wtContext.getTutorialService().createToken(feature.getLicense().getData()));
		return this.wtContext.getUnitOfWork().begin(transaction)
				.andThen(this.wtContext.getService(ProjectService.class).updateProject(project)).ignoreElement()
				.andThen(this.wtContext.getUnitOfWork().commit(transaction))
				.andThen(this.wtContext.getEntityManager(ProjectStore.class).clearPurchases(project.getId()))
				.onErrorResumeNext(throwable -> ProjectServiceImpl.clearPurchaseTokenOnError(project, (Throwable) throwable))
				.andThen(this.wtContext.getService(FeatureStore.class).refresh(feature))
				.subscribeOn(Schedulers.io());
	}


	private FlowableTransformer ensureGridDataTransformer() {
		return flowable -> this.ensureGridDataLoaded(flowable);
	}


	/**
	 * Empty when no grid row exists for the id.
	 */
	private Maybe loadGridData(UUID projectId) {
		return this.wtContext.getUnitOfWork().dao(UserDataSource.class).findById(projectId);
	}


	private Flowable loadProjectList() {
		return this.wtContext.getEntityManager(ProjectStore.class).observeProjects().subscribeOn(Schedulers.io());
	}


	private FlowableTransformer loadPaletteTransformer() {
		return flowable -> this.loadPaletteIndices(flowable);
	}


	private FlowableTransformer loadSampleTransformer() {
		return flowable -> this.loadSampleStream(flowable);
	}


	/**
	 * Only the first list of the pair is used; each entry is cast to CloudProjectSync and reduced
	 * to its id.
	 */
	private static Publisher cloudProjectIds(ListPair pair) {
		return Flowable.fromIterable(pair.getFirstList()).map(sync -> ((CloudProjectSync) sync).getId());
	}


	// skipTracking leaves out the analytics step
	private SingleTransformer chooseSaveStep(boolean skipTracking) {
		// With tracking on, two analytics events are dispatched between the bitmap step and the
		// final store save.
		return skipTracking ? ProjectServiceImpl::identityFlow : this::trackProjectSetupFlow;
	}


	/**
	 * When the edit data has no bytes, dataBase64 stays unset on the JSON object.
	 */
	private static JsonProjectEditData toJsonEditData(ProjectEditData projectEditData) {
		JsonProjectEditData jsonProjectEditData = new JsonProjectEditData();
		if (projectEditData.getData() != null) {
			jsonProjectEditData.setDataBase64(Base64Codec.encode(projectEditData.getData()));
		}
		return jsonProjectEditData;
	}


	/**
	 * The chain takes one snapshot of the project list and resolves each project's sample.
	 * firstElement then ends the chain after the first project comes through, so the Completable
	 * finishes at that point, or at once if the list is empty.
	 */
	private Completable reloadProjectsAfterUnlink() {
		return this.wtContext.getEntityManager(ProjectStore.class)
				.observeProjects()
				.firstElement()
				.flatMapPublisher(projects -> ProjectServiceImpl.loadProjectsFromList((List) projects))
				.compose(this.loadSampleTransformer())
				.firstElement()
				.ignoreElement()
				.subscribeOn(Schedulers.io());
	}


	/**
	 * Wraps each project in a CommonProjectViewModel and collects them in list order.
	 */
	private static SingleSource toViewModels(List list) {
		return Flowable.fromIterable(list)
				.map(project -> new CommonProjectViewModel((Project) project))
				.cast(ProjectViewModel.class)
				.toList();
	}


	/**
	 * Runs decodeAndComputeBitmap with the coordinates captured in the change rather than the
	 * project's current ones.
	 */
	private SingleSource computeBitmapForChange(SelectionChange selectionChange) {
		return this.decodeAndComputeBitmap(selectionChange.project, selectionChange.selectionX, selectionChange.selectionY);
	}


	/**
	 * A project without a sample completes at once. Otherwise the sample is saved first and the
	 * instance returned by the store is the one linked to the project.
	 */
	private Completable loadProjectSample(Project project) {
		Sample sample = project.getSample();
		if (sample == null) {
			return Completable.complete();
		}
		AppLogger.logDebug("project sample <sampleX: %d, sampleY: %d>", sample.getSampleX(), sample.getSampleY());
		return this.wtContext.getService(SampleStore.class).saveSample(sample)
				.flatMapCompletable(savedSample -> ProjectServiceImpl.linkSample(project, (Sample) savedSample));
	}


	/**
	 * Gives the project mapped from a shared one a fresh random id before it is saved.
	 */
	private static void assignNewId(Project project) {
		project.setId(UUID.randomUUID());
	}


	private JsonValtanexTechnique toJsonTechnique(ValtanexTechnique technique) {
		if (technique == null) {
			return null;
		}
		return new JsonValtanexTechnique(technique);
	}


	private static void logProjectSaved(Project project) {
		AppLogger.logDebug("project <%s> saved via project service.", project.getId());
	}


	/**
	 * The chain copies scalar fields, palette entries and the serialised grid into the given JSON
	 * object and returns it. If serialisation fails, the stack trace is printed and gridDataBase64
	 * is left unset, but the object is still returned; toJsonPdfProject throws in that case
	 * instead.
	 */
	private JsonProject copyToJsonProject(JsonProject jsonProject, Project project) {
		jsonProject.setName(project.name);
		jsonProject.setSizeX(project.sizeX);
		jsonProject.setSizeY(project.sizeY);
		jsonProject.setFormatX(project.formatX);
		jsonProject.setFormatY(project.formatY);
		jsonProject.setPixelSizeX(project.getPixelSizeX());
		jsonProject.setPixelSizeY(project.getPixelSizeY());
		jsonProject.setId(project.getId());
		jsonProject.setSampleId(project.getSampleId());
		jsonProject.setCreatedOn(project.getCreatedOn());
		jsonProject.setLastModified(project.getLastModified());
		jsonProject.setWorkingType(this.toJsonTechnique(project.getValtanexTechnique()));
		jsonProject.setSelection(this.toJsonSelection(project));
		jsonProject.setValtanex(project.getValtanex());
		jsonProject.setPurchaseToken(project.getPurchaseToken());
		jsonProject.setBoardSizeX(project.getBoardSizeX());
		jsonProject.setBoardSizeY(project.getBoardSizeY());
		jsonProject.setFlipX(project.getFlipX());
		jsonProject.setFlipY(project.getFlipY());
		JsonBaseProjectPalette jsonBaseProjectPalette = new JsonBaseProjectPalette();
		jsonBaseProjectPalette.setRequiredColorSetId(project.getRequiredColorSetId());
		for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
			JsonPaletteIndex jsonPaletteIndex = new JsonPaletteIndex();
			jsonPaletteIndex.setColorId(paletteIndex.colorId);
			jsonPaletteIndex.setIndex(paletteIndex.colorIndex);
			jsonPaletteIndex.setAmount(paletteIndex.amountTotal);
			jsonBaseProjectPalette.getPaletteIndices().add(jsonPaletteIndex);
		}
		jsonProject.setPalette(jsonBaseProjectPalette);
		try {
			jsonProject.setGridDataBase64(this.wtContext.getService(ProjectService.class).serializeProject(project));
		}
		catch (ProjectService.ProjectConversionException projectConversionException) {
			projectConversionException.printStackTrace();
		}
		return jsonProject;
	}


	/**
	 * Each pending-sync list is answered with a fresh subscription to the store's project list on
	 * io.
	 */
	private Publisher loadProjectsOnSyncList(List list) {
		return this.loadProjectList();
	}


	/**
	 * Only technique and handedness are copied; a null input gives null.
	 */
	private ValtanexTechnique toValtanexTechnique(JsonValtanexTechnique jsonValtanexTechnique) {
		if (jsonValtanexTechnique == null) {
			return null;
		}
		ValtanexTechnique valtanexTechnique = new ValtanexTechnique();
		valtanexTechnique.setTechnique(jsonValtanexTechnique.getTechnique());
		valtanexTechnique.setHandedness(jsonValtanexTechnique.getHandedness());
		return valtanexTechnique;
	}


	private static void onProjectsLoaded(List list) {
	}


	private void touchLastModified(Project project) {
		project.lastModified = Instant.now();
	}


	/**
	 * Any successful purchase response counts as purchased; the payload is not inspected.
	 */
	private static Boolean purchaseAccepted(JsonProjectPurchase jsonProjectPurchase) {
		return true;
	}


	/**
	 * Failures are routed through ErrorDialogs using PurchaseErrorHandler, whose not-found branch
	 * turns a missing purchase into false.
	 */
	private SingleSource handlePurchaseError(Throwable throwable) {
		return (SingleSource) ErrorDialogs.handle(throwable, new PurchaseErrorHandler(this));
	}


	/**
	 * When the PDF sync feature is unlocked, the answer is true with no request. Otherwise the
	 * purchase is fetched on io. A success maps to true, a not-found error maps to false through
	 * the handler, and other errors follow the handler's mappings.
	 */
	private Publisher checkPurchase(UUID projectId, Boolean unlocked) {
		if (unlocked.booleanValue()) {
			return Flowable.just(true);
		}
		return this.purchaseApi.fetchProjectPurchase(projectId)
				.subscribeOn(Schedulers.io())
				.map(purchase -> ProjectServiceImpl.purchaseAccepted((JsonProjectPurchase) purchase))
				.onErrorResumeNext(throwable -> this.handlePurchaseError((Throwable) throwable))
				.toFlowable();
	}


	private static boolean hasSampleId(Project project) {
		return project.getSampleId() != null;
	}


	/**
	 * hasSampleId is filtered first, so this comparison never sees a null project sample id.
	 */
	private static boolean sameSample(Sample sample, Project project) {
		return ByteRuns.equal(project.getSampleId(), sample.getId());
	}


	/**
	 * Keeps only projects linked to this sample, loads them fully, renders their bitmaps and
	 * collects them. The result is an empty list when none match.
	 */
	private SingleSource applySampleToProjects(Sample sample, List list) {
		return Flowable.fromIterable(list)
				.filter(project -> ProjectServiceImpl.hasSampleId((Project) project))
				.filter(project -> ProjectServiceImpl.sameSample(sample, (Project) project))
				.compose(this.observeSyncState(true))
				.onBackpressureBuffer()
				.compose(this.computeBitmapTransformer())
				.toList()
				.subscribeOn(Schedulers.io());
	}


	/**
	 * Ignores the fetched palette list and passes the descriptor on.
	 */
	private static SingleSource emptyUpdate(ProjectDescriptor projectDescriptor, List list) {
		return Single.just(projectDescriptor);
	}


	/**
	 * Builds empty ProjectData sized from the descriptor; the second argument is the same
	 * descriptor emitted upstream.
	 */
	private static SingleSource createOfSize(ProjectDescriptor projectDescriptor, ProjectDescriptor projectDescriptor2) {
		return Single.just(ProjectData.create(projectDescriptor.getSizeX(), projectDescriptor.getSizeY()));
	}


	/**
	 * The grid and indices are stored into projectData first, because the colour map and
	 * dimensions are read back from it. The result is the ARGB pixel array.
	 */
	private int[] computeBitmapFromGrid(ProjectData projectData, ProjectDescriptor projectDescriptor, GridData gridData, List list) {
		projectData.setGridData(gridData);
		projectData.setPaletteIndices(list);
		Map colorMap = this.colorMapOf(projectData.getPaletteIndices());
		return this.mapBitmapPixels(projectDescriptor.getProjectId(), colorMap, projectData.getGridData().data, projectData.getWidth(), projectData.getHeight());
	}


	/**
	 * toSingle makes a missing grid row fail with NoSuchElementException; otherwise the grid and
	 * the palette indices load together and are combined on computation.
	 */
	private SingleSource combineBitmapInputs(UnitOfWork unitOfWork, ProjectDescriptor projectDescriptor, ProjectData projectData) {
		return Single.zip(unitOfWork.dao(UserDataSource.class).findById(projectDescriptor.getProjectId()).toSingle(),
				unitOfWork.dao(ItemDataSource.class).loadById(projectDescriptor.getProjectId()),
				(gridData, list) -> this.computeBitmapFromGrid(projectData, projectDescriptor, (GridData) gridData, (List) list))
				.subscribeOn(Schedulers.computation());
	}


	/**
	 * A project with no stored grid row yields nothing, so it is dropped from the stream rather
	 * than passed on without a grid.
	 */
	private Publisher ensureGridData(Project project) {
		if (project.getGridData() != null) {
			return Flowable.just(project);
		}
		return this.loadGridData(project.getId()).map(gridData -> project.setGridData((GridData) gridData)).toFlowable();
	}


	private Publisher ensureGridDataLoaded(Flowable flowable) {
		return flowable.flatMap(project -> this.ensureGridData((Project) project));
	}


	private Publisher loadPaletteIndices(Flowable flowable) {
		return flowable.flatMap(project -> this.ensurePaletteIndices((Project) project));
	}


	/**
	 * Each index takes its cell count from the grid's amounts map by colour index, and a missing
	 * entry means zero. For example, amounts {3=120} give index 3 an amountTotal of 120 and index
	 * 5 an amountTotal of 0, and relative amounts follow from sizeX and sizeY.
	 */
	private static Publisher applyPaletteAmounts(Project project, List list) {
		Map<Integer, Integer> map = project.getGridData().getAmounts();
		for (PaletteIndex paletteIndex : (List<PaletteIndex>) list) {
			Integer amount = map.get(paletteIndex.getColorIndex());
			paletteIndex.setAmountTotal(amount != null ? amount : 0);
			paletteIndex.updateRelativeAmount(project.getSizeX(), project.getSizeY());
		}
		project.setPaletteIndices(list);
		return Flowable.just(project);
	}


	/**
	 * A project that already has any palette indices is passed on as is; an empty list triggers a
	 * load from the database.
	 */
	private Publisher ensurePaletteIndices(Project project) {
		if (!project.getPaletteIndices().isEmpty()) {
			return Flowable.just(project);
		}
		return this.wtContext.getUnitOfWork().dao(ItemDataSource.class).loadById(project.getId())
				.flatMapPublisher(list -> ProjectServiceImpl.applyPaletteAmounts(project, (List) list));
	}


	private static void logProjectLoaded(UUID projectId, Project project) {
		AppLogger.logDebug("project <%s> loaded completely", projectId);
	}


	private static MaybeSource setSampleAndWrap(Project project, Sample sample) {
		project.setSample(sample);
		return Maybe.just(project);
	}


	/**
	 * The grid must be loaded before the palette, because applyPaletteAmounts reads its counts
	 * from the grid data.
	 */
	private Publisher loadProjectFlow(boolean withDetails, Project project) {
		if (withDetails) {
			return Flowable.just(project)
					.compose(this.ensureGridDataTransformer())
					.compose(this.loadPaletteTransformer())
					.subscribeOn(Schedulers.io());
		}
		return Flowable.just(project).subscribeOn(Schedulers.io());
	}


	/**
	 * Every project has its colours and sample resolved; grid and palette loading are added only
	 * when withDetails is true.
	 */
	private Publisher loadProjectsStream(boolean withDetails, Flowable flowable) {
		return flowable.observeOn(Schedulers.io())
				.compose(this.wtContext.getService(PaletteRepository.class).colorsTransformer())
				.compose(this.loadSampleTransformer())
				.flatMap(project -> this.loadProjectFlow(withDetails, (Project) project))
				.subscribeOn(Schedulers.io());
	}


	private FlowableTransformer computeBitmapTransformer() {
		return flowable -> this.computeBitmaps(flowable);
	}


	/**
	 * flatMapSingle merges results as they finish, so the output order can differ from the input
	 * order.
	 */
	private Publisher computeBitmaps(Flowable flowable) {
		return flowable.flatMapSingle(project -> this.computeBitmapAsync((Project) project));
	}


	private SingleTransformer computeBitmapEach() {
		return single -> this.computeBitmapForSingle(single);
	}


	private SingleTransformer computeRelativeAmountsEach() {
		return single -> ProjectServiceImpl.computeRelativeAmountsDeferred(single);
	}


	// Every grid cell takes two bytes; cells without a palette colour get a fixed fallback colour.
	private int[] mapBitmapPixels(UUID projectId, Map colorMap, byte[] data, Integer sizeX, Integer sizeY) {
		// The integer division lets an odd trailing byte pass. For example, a 10 by 20 project
		// needs 200 cells, and a data length of 400 or 401 both pass.
		int pixelCount = data.length / 2;
		int expectedCount = sizeX * sizeY;
		if (pixelCount != expectedCount) {
			throw new RuntimeException(String.format(Locale.ENGLISH, "data of project <%s> must be twice the size of sizeX * sizeY, data.length was %d, sizeX (%d) * sizeY (%d) was %d", projectId, data.length, sizeX, sizeY, sizeX * sizeY));
		}
		PixelBuffer pixelBuffer = new PixelBuffer(data, sizeX, sizeY);
		int length = pixelBuffer.getDataLength() / 2;
		int[] pixels = new int[length];
		int fallbackColor = ColorChannels.argb(255, 0, 255, 0);
		int colorCount = colorMap.size();
		// An empty palette paints every pixel with the fallback colour.
		if (colorCount == 0) {
			Arrays.fill(pixels, fallbackColor);
			return pixels;
		}
		for (int i = 0; i < length; ++i) {
			// The colour map keys are Byte, so the value is cast to byte before boxing; an int key
			// would box to Integer and never match. Example: a cell byte of 3 looks up Byte 3 and
			// takes that palette colour's ARGB.
			Integer color = (Integer) colorMap.get((byte) pixelBuffer.getByteAt(i));
			pixels[i] = color != null ? color : fallbackColor;
		}
		return pixels;
	}


	/**
	 * A project whose sample id has no row still comes through, with its sample set to null.
	 */
	private Publisher loadSample(Project project) {
		if (project.getSampleId() == null) {
			return Flowable.just(project);
		}
		return this.wtContext.getUnitOfWork().dao(PaletteDataSource.class).findOne(project.getSampleId())
				.flatMap(sample -> ProjectServiceImpl.setSampleAndWrap(project, (Sample) sample))
				.switchIfEmpty(Maybe.create(emitter -> ProjectServiceImpl.clearSample(project, emitter)))
				.toFlowable();
	}


	private static void clearSample(Project project, MaybeEmitter emitter) {
		project.setSample(null);
		emitter.onSuccess(project);
	}


	/**
	 * Either coordinate being null drops the whole selection from the JSON.
	 */
	private JsonSelection toJsonSelection(Project project) {
		if (project.getSelectionX() == null || project.getSelectionY() == null) {
			return null;
		}
		JsonSelection jsonSelection = new JsonSelection();
		jsonSelection.setX(project.getSelectionX());
		jsonSelection.setY(project.getSelectionY());
		return jsonSelection;
	}


	private Publisher loadSampleStream(Flowable flowable) {
		return flowable.flatMap(project -> this.loadSample((Project) project));
	}


	/**
	 * The defer means the version step, including any sample save call, is built only when the
	 * transaction chain reaches it after begin.
	 */
	private Completable saveProjectDeferred(Project project) {
		return Completable.defer(() -> this.saveProjectForVersion(project));
	}


	private static SingleSource identityFlow(Single single) {
		return single;
	}


	/**
	 * A null selection keeps the project's current coordinates.
	 */
	private void applySelection(Project project, JsonSelection jsonSelection) {
		if (jsonSelection == null) {
			return;
		}
		project.setSelectionX(jsonSelection.getX());
		project.setSelectionY(jsonSelection.getY());
	}


	/**
	 * Sends two analytics events. The first is named after the valtanex value and maps up to ten
	 * colour ids to their rounded percentages; a relative amount of 0.237 becomes 24. The second
	 * reports the setup and the current filter settings. The sample size uses %3f, which is width
	 * 3 with six decimals, so 2.5 is written as "2.500000".
	 */
	private SingleSource trackProjectSetup(Project project) {
		String valtanex = project.getValtanex().toString();
		List<PaletteIndex> list = project.getPaletteIndices();
		ParameterizedEvent paletteEvent = new ParameterizedEvent(String.format("%s_palette", valtanex));
		int n = 0;
		for (PaletteIndex paletteIndex : list) {
			if (n == 10) break;
			paletteEvent.putNumber(paletteIndex.getColorId(), Math.round(paletteIndex.getRelativeAmount() * 100.0f));
			++n;
		}
		AnalyticsTracker.dispatch(paletteEvent);
		ParameterizedEvent setupEvent = new ParameterizedEvent("project_setup");
		setupEvent.putString("valtanex", project.getValtanex().toString());
		setupEvent.putString("colorset_id", project.getRequiredColorSetId());
		setupEvent.putNumber("palette_size", list.size());
		setupEvent.putNumber("format_size_x", project.getFormatX());
		setupEvent.putNumber("format_size_y", project.getFormatY());
		setupEvent.putString("sample_size", String.format(Locale.ENGLISH, "%3f x %3f", Float.valueOf(project.getPixelSizeX()), Float.valueOf(project.getPixelSizeY())));
		setupEvent.putNumber("filter_dither_tolerance", this.bitmapService.getStrength());
		setupEvent.putNumber("filter_contrast", this.bitmapService.getContrast());
		setupEvent.putNumber("filter_brightness", this.bitmapService.getBrightness());
		setupEvent.putNumber("filter_unsharp_mask", this.bitmapService.getUnsharpMask());
		AnalyticsTracker.dispatch(setupEvent);
		return Single.just(project);
	}


	/**
	 * Maps each colour index, narrowed to a byte, to the ARGB of its colour looked up by id.
	 * Insertion order follows the palette, and a duplicate colour index keeps the last colour.
	 */
	private Map colorMapOf(Collection collection) {
		PaletteRepository paletteRepository = this.wtContext.getService(PaletteRepository.class);
		LinkedHashMap<Byte, Integer> linkedHashMap = new LinkedHashMap<>();
		for (ColorProvider colorProvider : (Collection<ColorProvider>) collection) {
			linkedHashMap.put(colorProvider.getColorIndex().byteValue(), paletteRepository.fetchProject(colorProvider.getColorId()).getArgb());
		}
		return linkedHashMap;
	}


	private SingleSource trackProjectSetupFlow(Single single) {
		return single.flatMap(project -> this.trackProjectSetup((Project) project));
	}


	private static Publisher loadProjectsFromList(List list) {
		return Flowable.fromIterable(list).subscribeOn(Schedulers.io());
	}


	/**
	 * Runs the full save with analytics tracking enabled.
	 */
	@Override
	public Single createSharingState(Project project) {
		return this.forceUploadProject(project, false);
	}


	/**
	 * The shared project is mapped to a Project and given a new id before the full save, so the
	 * saved copy does not reuse the shared project's id.
	 */
	@Override
	public Single shareProject(SharedProject sharedProject) {
		return Single.just(sharedProject)
				.map(shared -> ProjectMapper.toProject((SharedProject) shared))
				.doOnSuccess(project -> ProjectServiceImpl.assignNewId((Project) project))
				.flatMap(project -> this.createSharingState((Project) project));
	}



	/**
	 * Each id in the cloud list is passed to loadProject on the context's ProjectService, and
	 * those calls may run concurrently. With this implementation that removes the project's local
	 * rows and store entry.
	 */
	@Override
	public Completable loadAllProjects() {
		Flowable projectIds = this.wtContext.getService(ProjectDataSource.class).loadProjects().flatMapPublisher(pair -> ProjectServiceImpl.cloudProjectIds((ListPair) pair));
		ProjectService service = this.wtContext.getService(ProjectService.class);
		return projectIds.flatMapCompletable(projectId -> service.loadProject((UUID) projectId));
	}


	/**
	 * Despite its name, this only renders the shared project's bitmap, lazily and on the
	 * subscriber's thread, with no scheduler of its own.
	 */
	@Override
	public Single unshareProject(SharedProject sharedProject) {
		return Single.defer(() -> this.computeSharedBitmapDeferred(sharedProject));
	}


	/**
	 * Overwrites the project in place from the JSON and returns the same instance. A null grid
	 * string keeps the current grid, a null palette keeps the current indices, and a grid that
	 * cannot be decoded throws a RuntimeException.
	 */
	@Override
	public Project mergeProject(JsonProject jsonProject, Project project) {
		project.setId(jsonProject.getId());
		project.setName(jsonProject.getName());
		project.setSizeX(jsonProject.getSizeX());
		project.setSizeY(jsonProject.getSizeY());
		project.setFormatX(jsonProject.getFormatX());
		project.setFormatY(jsonProject.getFormatY());
		project.setPixelSizeX(jsonProject.getPixelSizeX());
		project.setPixelSizeY(jsonProject.getPixelSizeY());
		project.setBoardSizeX(jsonProject.getBoardSizeX());
		project.setBoardSizeY(jsonProject.getBoardSizeY());
		project.setFlipX(jsonProject.getFlipX());
		project.setFlipY(jsonProject.getFlipY());
		project.setCreatedOn(jsonProject.getCreatedOn());
		project.setLastModified(jsonProject.getLastModified());
		// lastSynced takes the JSON's lastModified, so right after a merge the two timestamps are
		// equal.
		project.setLastSynced(jsonProject.getLastModified());
		project.setValtanex(jsonProject.getValtanex());
		project.setPurchaseToken(jsonProject.getPurchaseToken());
		project.setSampleId(jsonProject.getSampleId());
		project.setValtanexTechnique(this.toValtanexTechnique(jsonProject.getWorkingType()));
		this.applySelection(project, jsonProject.getSelection());
		if (jsonProject.getGridDataBase64() != null) {
			try {
				byte[] byArray = this.wtContext.getService(ProjectService.class).exportProjectBytes(jsonProject.getGridDataBase64());
				GridData gridData = new GridData();
				gridData.setProjectId(jsonProject.getId());
				gridData.setData(byArray);
				project.setGridData(gridData);
			}
			catch (ProjectService.ProjectConversionException projectConversionException) {
				throw new RuntimeException(projectConversionException);
			}
		}
		JsonBaseProjectPalette jsonBaseProjectPalette = jsonProject.getPalette();
		if (jsonBaseProjectPalette != null) {
			List<PaletteIndex> list = project.getPaletteIndices();
			// The list returned by getPaletteIndices is cleared and refilled in place; no setter
			// is called. Relative amounts use the size merged just above.
			list.clear();
			project.setRequiredColorSetId(jsonBaseProjectPalette.getRequiredColorSetId());
			for (JsonPaletteIndex jsonPaletteIndex : jsonBaseProjectPalette.getPaletteIndices()) {
				PaletteIndex paletteIndex = new PaletteIndex();
				paletteIndex.setAmountTotal(jsonPaletteIndex.getAmount());
				paletteIndex.setColorId(jsonPaletteIndex.getColorId());
				paletteIndex.setColorIndex(jsonPaletteIndex.getIndex());
				paletteIndex.setProjectId(project.id);
				paletteIndex.updateRelativeAmount(project.getSizeX(), project.getSizeY());
				list.add(paletteIndex);
			}
		}
		return project;
	}

	@Override
	public Flowable observeProjects() {
		// onBackpressureLatest drops intermediate lists while view-model mapping is still busy, so
		// a slow consumer sees only the newest list.
		return this.wtContext.getEntityManager(ProjectStore.class).observeProjects().onBackpressureLatest()
				.flatMapSingle(list -> ProjectServiceImpl.toViewModels((List) list));
	}


	@Override
	public void initialize() {
		// Opens the two subscriptions that dispose releases. An error from either stream is logged
		// and ends that subscription.
		this.selectionSubscription = this.selectionStream()
				.subscribe(project -> ProjectServiceImpl.logProjectSaved((Project) project), throwable -> AppLogger.logThrowable((Throwable) throwable));
		this.projectsSubscription = this.wtContext.getEntityManager(ProjectStore.class).pendingSync()
				.flatMapPublisher(list -> this.loadProjectsOnSyncList((List) list))
				.subscribeOn(Schedulers.io())
				.subscribe(list -> ProjectServiceImpl.onProjectsLoaded((List) list), throwable -> AppLogger.logThrowable((Throwable) throwable));
	}


	@Override
	public JsonCreateProject toJsonCreateProject(Project project) {
		JsonCreateProject jsonCreateProject = new JsonCreateProject();
		this.copyToJsonProject(jsonCreateProject, project);
		// Adds the purchase payload on top of the fields copied by copyToJsonProject.
		jsonCreateProject.setPurchasePayload(this.wtContext.getTutorialService().getPayload());
		return jsonCreateProject;
	}


	/**
	 * Requires loaded grid data, because getGridData() is dereferenced at call time and
	 * lastModified is stamped then too. Progress is computed from the grid bytes on computation.
	 * The selection and progress are then applied and saved in a transaction, the store is updated
	 * on io, and the elapsed time is logged before the same project is emitted.
	 */
	public Single decodeAndComputeBitmap(Project project, int selectionX, int selectionY) {
		long[] startTime = new long[]{System.currentTimeMillis()};
		byte[] byArray = project.getGridData().getData();
		this.touchLastModified(project);
		return GridDataUtil.observeProgress(byArray)
				.subscribeOn(Schedulers.computation())
				.flatMap(progress -> ProjectServiceImpl.applySelectionProgress(project, selectionX, selectionY, (Float) progress))
				.flatMap(updated -> this.saveProgress((Project) updated))
				.observeOn(Schedulers.io())
				.flatMap(updated -> this.sendProjectToServerOnLoad((Project) updated))
				.map(saved -> ProjectServiceImpl.logProgressSaved(startTime, project, (Project) saved));
	}


	/**
	 * A null grid is reported as a ProjectConversionException. Otherwise the raw grid bytes are
	 * gzipped and Base64-encoded, and exportProjectBytes reverses this.
	 */
	@Override
	public String serializeProject(Project project) throws ProjectService.ProjectConversionException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			if (project.getGridData() == null) {
				throw new ProjectService.ProjectConversionException(String.format("project <%s> gridData was <null>", project.getId()));
			}
			OutputStream outputStream = new GZIPOutputStream(byteArrayOutputStream);
			outputStream.write(project.getGridData().data);
			// Closing the GZIP stream writes the remaining compressed data and the trailer, so it
			// has to happen before the buffer is read.
			outputStream.close();
			byteArrayOutputStream.close();
			return Base64Codec.encode(byteArrayOutputStream.toByteArray());
		}
		catch (IOException iOException) {
			iOException.printStackTrace();
			throw new ProjectService.ProjectConversionException("could not convert project to zipped base64!", iOException);
		}
	}


	@Override
	public Single syncProject(UUID projectId) {
		// The project is looked up synchronously when this method is called, not when the result
		// is subscribed.
		return this.updateProject(this.wtContext.getEntityManager(ProjectStore.class).findProject(projectId));
	}


	@Override
	public void dispose() {
		DisposableUtils.disposeAll(this.projectsSubscription, this.selectionSubscription);
	}


	@Override
	public Maybe getViewModelById(UUID projectId) {
		// Completes empty if the change stream ends without a project.
		return this.observeProjectChanges(projectId).firstElement();
	}


	@Override
	public Flowable observeProject(UUID projectId) {
		// For each unlock state of the PDF sync feature, the result is true when the feature is
		// unlocked and otherwise the outcome of the purchase check.
		return this.wtContext.getService(TechniqueRepository.class).observeFeatureUnlocked(PdfSyncFeature.class)
				.flatMap(unlocked -> this.checkPurchase(projectId, (Boolean) unlocked));
	}


	@Override
	public Single saveViewModel(ProjectDescriptor projectDescriptor) {
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		// The result is the rendered pixel array. If fetchPalette completes without a value,
		// flatMapSingle fails with NoSuchElementException, and a missing grid row fails in the
		// same way.
		return this.wtContext.getService(PaletteRepository.class).fetchPalette(projectDescriptor.getRequiredColorSetId())
				.flatMapSingle(list -> ProjectServiceImpl.emptyUpdate(projectDescriptor, (List) list))
				.flatMap(descriptor -> ProjectServiceImpl.createOfSize(projectDescriptor, (ProjectDescriptor) descriptor))
				.flatMap(projectData -> this.combineBitmapInputs(unitOfWork, projectDescriptor, (ProjectData) projectData));
	}


	@Override
	public JsonPDFProject toJsonPdfProject(Project project) {
		// The palette entries carry colour names and hex values from PaletteRepository. If
		// serialisation fails, a RuntimeException is thrown, unlike copyToJsonProject.
		PaletteRepository paletteRepository = this.wtContext.getService(PaletteRepository.class);
		JsonPDFProject jsonPDFProject = new JsonPDFProject(project.getId());
		jsonPDFProject.setName(project.name);
		jsonPDFProject.setSizeX(project.sizeX);
		jsonPDFProject.setSizeY(project.sizeY);
		jsonPDFProject.setFormatX(project.formatX);
		jsonPDFProject.setFormatY(project.formatY);
		jsonPDFProject.setPixelSizeX(project.getPixelSizeX());
		jsonPDFProject.setPixelSizeY(project.getPixelSizeY());
		jsonPDFProject.setBoardSizeX(project.getBoardSizeX());
		jsonPDFProject.setBoardSizeY(project.getBoardSizeY());
		List<JsonColor> list = jsonPDFProject.getPalette();
		for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
			Color2 colorEntry = paletteRepository.fetchProject(paletteIndex.colorId);
			JsonColor jsonColor = new JsonColor();
			jsonColor.setColorId(paletteIndex.colorId);
			jsonColor.setColorName(colorEntry.name);
			jsonColor.setColorHex(colorEntry.colorHex);
			jsonColor.setIndex(paletteIndex.colorIndex);
			jsonColor.setAmount(paletteIndex.amountTotal);
			list.add(jsonColor);
		}
		jsonPDFProject.setPalette(list);
		try {
			jsonPDFProject.setGridDataBase64(this.wtContext.getService(ProjectService.class).serializeProject(project));
		}
		catch (ProjectService.ProjectConversionException projectConversionException) {
			throw new RuntimeException(projectConversionException);
		}
		return jsonPDFProject;
	}


	/**
	 * Decodes the Base64 text and gunzips it. Input that is not gzip raises an IOException, which
	 * is rethrown as ProjectConversionException.
	 */
	@Override
	public byte[] exportProjectBytes(String string) throws ProjectService.ProjectConversionException {
		try {
			GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(Base64Codec.decode(string)));
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			IoStreams.copy(gZIPInputStream, byteArrayOutputStream);
			gZIPInputStream.close();
			byteArrayOutputStream.close();
			return byteArrayOutputStream.toByteArray();
		}
		catch (IOException iOException) {
			throw new ProjectService.ProjectConversionException("could not convert zipped base64 to byte[]!", iOException);
		}
	}


	@Override
	public Flowable observeProjectChanges(UUID projectId) {
		AppLogger.logFor(this, "load project '%s'", projectId);
		// throttleLatest with emitLast true delivers at most one project every two seconds and
		// still emits the final one when the source completes. Each delivered project is loaded
		// fully on io and then rendered on computation.
		return this.wtContext.getEntityManager(ProjectStore.class).observeProject(projectId).throttleLatest(2L, TimeUnit.SECONDS, true).observeOn(Schedulers.io())
				.compose(this.observeSyncState(true)).onBackpressureBuffer()
				.observeOn(Schedulers.computation())
				.compose(this.computeBitmapTransformer())
				.doOnNext(project -> ProjectServiceImpl.logProjectLoaded(projectId, (Project) project));
	}


	@Override
	public Single deleteProjectById(UUID projectId) {
		// When no edit data is stored for the id, a new ProjectEditData for that id is converted
		// instead, so the Single always has a value unless the lookup fails.
		return this.wtContext.getUnitOfWork().dao(LocalDataSource.class).findOne(projectId).observeOn(Schedulers.computation())
				.switchIfEmpty(Single.just(new ProjectEditData(projectId)))
				.map(editData -> ProjectServiceImpl.toJsonEditData((ProjectEditData) editData));
	}


	@Override
	public void removeProject(Project project) {
		// Only queues the change. The work happens in selectionStream, and only once initialize
		// has subscribed to it.
		this.selectionSubject.onNext(new SelectionChange(project, project.getSelectionX(), project.getSelectionY()));
	}


	@Override
	public Single uploadProject(Project project) {
		// The defer moves the grid-data check and the storage update onto io at subscription time.
		return Single.defer(() -> this.saveLocally(project)).subscribeOn(Schedulers.io());
	}


	public Single computeBitmapForProject(Project project) {
		// Any error from computeBitmap is replaced by the unchanged project, so this Single does
		// not fail for bitmap reasons.
		return Single.create(emitter -> this.computeBitmap(project, emitter)).onErrorResumeNext(Single.just(project));
	}


	@Override
	public FlowableTransformer observeSyncState(boolean withDetails) {
		return flowable -> this.loadProjectsStream(withDetails, flowable);
	}


	@Override
	public Maybe getViewModel(Project project) {
		return this.wtContext.getService(TechniqueRepository.class).getProjectTechniqueFeature(project).subscribeOn(Schedulers.io());
	}

	@Override
	public Completable deleteProject(UUID projectId) {
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		String transaction = SqlDatabase.transactionName("removeSampleLink");
		// Runs findImageById inside a transaction named removeSampleLink, commits, and then runs
		// the reload step in reloadProjectsAfterUnlink.
		return unitOfWork.begin(transaction)
				.andThen(unitOfWork.dao(ImageDataSource.class).findImageById(projectId))
				.andThen(unitOfWork.commit(transaction))
				.andThen(this.reloadProjectsAfterUnlink());
	}

	@Override
	public Single forceUploadProject(Project project, boolean skipTracking) {
		// Subscribing on DatabaseScheduler satisfies the thread assertion in saveProjectComplete,
		// and the defer turns its missing-grid exception into an error.
		return Single.defer(() -> this.saveProjectComplete(project, skipTracking)).subscribeOn(DatabaseScheduler.get());
	}


	@Override
	public Completable saveProject(Project project) {
		// If no PDF sync feature is emitted, firstElement is empty and the Completable completes
		// without unlocking anything.
		return this.wtContext.getService(TechniqueRepository.class).observeFeaturesOfClass(PdfSyncFeature.class)
				.firstElement()
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(feature -> this.unlockExportFeature(project, (Feature) feature));
	}


	public Flowable selectionStream() {
		// Rapid pushes collapse to the latest change in each 500 ms window. An error while saving
		// any change ends the stream, and initialize only logs it without subscribing again.
		return this.selectionSubject
				.throttleLatest(500L, TimeUnit.MILLISECONDS)
				.toFlowable(BackpressureStrategy.LATEST)
				.flatMapSingle(change -> this.computeBitmapForChange((SelectionChange) change))
				.subscribeOn(Schedulers.io());
	}


	@Override
	public Completable saveProjects(List list) {
		// Runs loadByIds on the project data source for the given list, then the same reload step
		// as deleteProject.
		return this.wtContext.getUnitOfWork().dao(ImageDataSource.class).loadByIds(list).andThen(this.reloadProjectsAfterUnlink());
	}


	@Override
	public Single updateProject(Project project) {
		// lastModified is stamped when this method is called, before the store update is
		// subscribed.
		this.touchLastModified(project);
		return ((ProjectStore) this.wtContext.getEntityManager(ProjectStore.class)).updateProject(project);
	}


	@Override
	public Single createProjectFromSample(Sample sample) {
		// Uses one snapshot of the project list and emits the linked projects, fully loaded and
		// rendered.
		return ((ProjectStore) this.wtContext.getEntityManager(ProjectStore.class))
				.observeProjects()
				.firstElement()
				.flatMapSingle(list -> this.applySampleToProjects(sample, (List) list))
				.subscribeOn(Schedulers.io());
	}
}
