package com.draveno.wooltasia.common.project;

import database.SqlDatabase;
import database.ThreadSchedulers;
import database.UnitOfWork;

import purchases.TechniqueRepository;

import featurestore.FeatureStore;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ColorEntry;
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

import g6.a0_2;
import g6.b0_2;
import g6.d0_2;
import g6.e0_2;
import g6.h_2;
import g6.q_2;
import g6.z_2;

import app.elvelio.ElveLioFeature;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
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

import bytes.ByteRuns;

import org.joda.time.Instant;

import p6.a_2;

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
import dao.SampleDataSource;
import app.data.source.SyncDataSource;
import app.data.source.UserDataSource;

import app.grid.GridDataUtil;

import errors.ErrorDialogs;

import color.ColorChannels;
import color.PaletteRepository;

public class ProjectServiceImpl extends ListenerRegistry implements ProjectService {
	private final ProjectApiClient purchaseApi = new ProjectApiClient();
	private final ImageFilterController bitmapService;
	private final PublishSubject selectionSubject = PublishSubject.create();
	private Disposable projectsSubscription;
	private Disposable selectionSubscription;

	private static class SelectionChange {
		private Project project;
		private int selectionX, selectionY;

		private SelectionChange(Project project, int selectionX, int selectionY) {
			this.project = project;
			this.selectionX = selectionX;
			this.selectionY = selectionY;
		}
	}


	public ProjectServiceImpl(AppContext wtContext) {
		super(wtContext);
		this.bitmapService = wtContext.get(ImageFilterController.class);
	}


	private void computeBitmap(Project project, a0_2 emitter) {
		ThreadChecks.checkThread("ProjectService:computeBitmap");
		if (project.getBitmapData() != null) {
			emitter.onSuccess(project);
			return;
		}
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
		project.setBitmapData(this.mapBitmapPixels(project.getId(), colorMap, project.getGridData().data, project.sizeX, project.sizeY));
		AppLogger.logDebug("computed bitmap for project <%s>", project.id);
		emitter.onSuccess(project);
	}


	private d0_2 saveLocally(Project project) {
		if (!project.hasGridData()) {
			throw new RuntimeException("Please set pixel data before!");
		}
		this.touchLastModified(project);
		return this.wtContext.get(ProjectStorage.class).updateProject(project, editor -> ((EditorView) editor).refresh());
	}


	private void computeSharedBitmap(SharedProject sharedProject, b0_2 observer) {
		ThreadChecks.checkThread("ProjectService:computeBitmap(SharedProject)");
		sharedProject.setBitmap(this.mapBitmapPixels(null, this.colorMapOf(sharedProject.getPalette()), sharedProject.getGridData(), sharedProject.getSizeX(), sharedProject.getSizeY()));
		observer.onSuccess(sharedProject);
	}


	private d0_2 sendProjectToServer(Project project) {
		return this.wtContext.getStore(ProjectStore.class).saveProjectLocal(project);
	}


	private d0_2 computeSharedBitmapDeferred(SharedProject sharedProject) {
		return observer -> this.computeSharedBitmap(sharedProject, observer);
	}


	private d0_2 saveProjectComplete(Project project, boolean skipTracking) {
		ThreadChecks.checkWorkerThread("saveOneComplete");
		if (!project.hasGridData()) {
			throw new RuntimeException("please set pixel data before!");
		}
		String transaction = SqlDatabase.transactionName("saveOneComplete");
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		return unitOfWork.begin(transaction)
				.d(this.saveProjectDeferred(project))
				.h(unitOfWork.dao(ImageDataSource.class).save(project))
				.q(saved -> ProjectServiceImpl.updateRelationsDeferred((Project) saved))
				.d(unitOfWork.dao(ItemDataSource.class).saveAll(project.getPaletteIndices()).u())
				.d(unitOfWork.dao(UserDataSource.class).save(project.getGridData()).u())
				.d(unitOfWork.commit(transaction))
				.z(a_2.a())
				.K(() -> ProjectServiceImpl.projectOf(project))
				.d(this.computeRelativeAmountsEach())
				.d(this.computeBitmapEach())
				.d(this.chooseSaveStep(skipTracking))
				.p(saved -> this.sendProjectToServer((Project) saved));
	}


	private static void assignProjectId(Project project) {
		project.getGridData().setProjectId(project.getId());
		for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
			paletteIndex.setProjectId(project.getId());
		}
		AppLogger.logDebug("grid data relation updated.");
	}


	private static g6.e_2 updateRelationsDeferred(Project project) {
		return g6.a_2.y(() -> ProjectServiceImpl.assignProjectId(project));
	}


	private d0_2 computeBitmapAsync(Project project) {
		return this.computeBitmapForProject(project).E(a_2.a());
	}


	private d0_2 computeBitmapSafe(Project project) {
		return this.computeBitmapForProject(project).E(a_2.a());
	}


	private static Project projectOf(Project project) {
		return project;
	}


	private d0_2 computeBitmapForSingle(z_2 single) {
		return single.p(project -> this.computeBitmapSafe((Project) project));
	}


	private static d0_2 applySelectionProgress(Project project, int selectionX, int selectionY, Float progress) {
		project.selectionX = selectionX;
		project.selectionY = selectionY;
		project.progress = progress;
		return z_2.v(project);
	}


	private static void computeRelativeAmounts(Project project, a0_2 emitter) {
		ThreadChecks.checkThread("ProjectService:computeIndexRelativeAmounts");
		for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
			paletteIndex.updateRelativeAmount(project.getSizeX(), project.getSizeY());
		}
		emitter.onSuccess(project);
	}


	private d0_2 saveProgress(Project project) {
		this.wtContext.get(ProjectStorage.class).save();
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		return unitOfWork.begin("saveProgress")
				.d(unitOfWork.dao(ImageDataSource.class).save(project).u())
				.d(unitOfWork.dao(UserDataSource.class).save(project.getGridData()).u())
				.h(unitOfWork.commit("saveProgress").h(z_2.v(project)));
	}


	private static d0_2 computeRelativeAmountsSingle(Project project) {
		return z_2.e(emitter -> ProjectServiceImpl.computeRelativeAmounts(project, emitter));
	}


	private d0_2 sendProjectToServerOnLoad(Project project) {
		return this.wtContext.getStore(ProjectStore.class).saveProjectLocal(project);
	}


	private static Project logProgressSaved(long[] startTime, Project project, Project saved) {
		AppLogger.logDebug("saved progress. [%d ms]", System.currentTimeMillis() - startTime[0]);
		return project;
	}


	private static d0_2 computeRelativeAmountsDeferred(z_2 single) {
		return single.p(project -> ProjectServiceImpl.computeRelativeAmountsSingle((Project) project));
	}


	private static boolean isTrue(Boolean value) {
		return value;
	}


	private static g6.e_2 linkSample(Project project, Sample sample) {
		project.setSampleId(sample.getId());
		project.setSample(sample);
		project.validateSizeAndFormat();
		AppLogger.logDebug("sample relation updated");
		return g6.a_2.k();
	}


	private g6.e_2 saveProjectForVersion(Project project) {
		switch (this.wtContext.getVersion()) {
			case PIXEL:
				return this.wtContext.get(TechniqueRepository.class).observeEnabled(ElveLioFeature.class).F()
						.r(enabled -> ProjectServiceImpl.isTrue((Boolean) enabled))
						.w()
						.d(this.loadProjectSample(project));
			case BEADS:
				return g6.a_2.k();
			default:
				throw new RuntimeException(String.format("implement project saving procedure for version <%s>!", this.wtContext.getVersion()));
		}
	}


	private static g6.e_2 clearPurchaseTokenOnError(Project project, Throwable throwable) {
		project.setPurchaseToken(null);
		return g6.a_2.w(throwable);
	}



	@Override
	public g6.a_2 loadProject(UUID projectId) {
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		ProjectStore projectStore = this.wtContext.getStore(ProjectStore.class);
		String transaction = SqlDatabase.transactionName("deleteProject");
		return unitOfWork.begin(transaction)

				.d(unitOfWork.dao(SampleDataSource.class).deleteByProjectId(projectId))
				.s(this::onSampleDeleted)

				.d(unitOfWork.dao(ItemDataSource.class).deleteAllByProject(projectId))
				.s(this::onPaletteIndicesDeleted)

				.d(unitOfWork.dao(UserDataSource.class).deleteByProjectId(projectId))
				.s(this::onGridDataDeleted)

				.d(unitOfWork.dao(ColorDataSource.class).deleteByProjectId(projectId))
				.s(this::onProjectStatsDeleted)

				.d(unitOfWork.dao(SyncDataSource.class).deleteAllByProject(projectId))
				.s(this::onProjectEventsDeleted)

				.d(unitOfWork.dao(ImageDataSource.class).deleteByProjectId(projectId))
				.s(this::onProjectDeleted)

				.d(unitOfWork.commit(transaction))
				.z(a_2.c())
				.d(projectStore.delete(projectId));
	}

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


	private g6.e_2 unlockExportFeature(Project project, Feature feature) {
		if (project.hasPurchaseToken()) {
			return g6.a_2.k().G(a_2.c());
		}
		if (this.wtContext.isUnlocked()) {
			return g6.a_2.k().G(a_2.c());
		}
		if (feature.getPurchase() == null) {
			return g6.a_2.w(new Feature.NotPurchasedException(String.format("product <%s> not purchased!", feature.getProductId())));
		}
		String transaction = SqlDatabase.transactionName("unlockExportFeature");
		project.setPurchaseToken(this.wtContext.getPurchases().createToken(feature.getPurchase().getData()));
		return this.wtContext.getUnitOfWork().begin(transaction)
				.h(this.wtContext.get(ProjectService.class).updateProject(project)).u()
				.d(this.wtContext.getUnitOfWork().commit(transaction))
				.d(this.wtContext.getStore(ProjectStore.class).clearPurchases(project.getId()))
				.C(throwable -> ProjectServiceImpl.clearPurchaseTokenOnError(project, (Throwable) throwable))
				.d(this.wtContext.get(FeatureStore.class).refresh(feature))
				.G(a_2.c());
	}


	private g6.l_2 ensureGridDataTransformer() {
		return flowable -> this.ensureGridDataLoaded(flowable);
	}


	private g6.m_2 loadGridData(UUID projectId) {
		return this.wtContext.getUnitOfWork().dao(UserDataSource.class).findById(projectId);
	}


	private h_2 loadProjectList() {
		return this.wtContext.getStore(ProjectStore.class).observeProjects().q0(a_2.c());
	}


	private g6.l_2 loadPaletteTransformer() {
		return flowable -> this.loadPaletteIndices(flowable);
	}


	private g6.l_2 loadSampleTransformer() {
		return flowable -> this.loadSampleStream(flowable);
	}


	private static l7.b_2 cloudProjectIds(ListPair pair) {
		return h_2.R(pair.getFirstList()).W(sync -> ((CloudProjectSync) sync).getId());
	}


	// skipTracking leaves out the analytics step
	private e0_2 chooseSaveStep(boolean skipTracking) {
		return skipTracking ? ProjectServiceImpl::identityFlow : this::trackProjectSetupFlow;
	}


	private static JsonProjectEditData toJsonEditData(ProjectEditData projectEditData) {
		JsonProjectEditData jsonProjectEditData = new JsonProjectEditData();
		if (projectEditData.getData() != null) {
			jsonProjectEditData.setDataBase64(Base64Codec.encode(projectEditData.getData()));
		}
		return jsonProjectEditData;
	}


	private g6.a_2 reloadProjectsAfterUnlink() {
		return this.wtContext.getStore(ProjectStore.class)
				.observeProjects()
				.F()
				.u(projects -> ProjectServiceImpl.loadProjectsFromList((List) projects))
				.k(this.loadSampleTransformer())
				.F()
				.w()
				.G(a_2.c());
	}


	private static d0_2 toViewModels(List list) {
		return h_2.R(list)
				.W(project -> new CommonProjectViewModel((Project) project))
				.e(ProjectViewModel.class)
				.w0();
	}


	private d0_2 computeBitmapForChange(SelectionChange selectionChange) {
		return this.decodeAndComputeBitmap(selectionChange.project, selectionChange.selectionX, selectionChange.selectionY);
	}


	private g6.a_2 loadProjectSample(Project project) {
		Sample sample = project.getSample();
		if (sample == null) {
			return g6.a_2.k();
		}
		AppLogger.logDebug("project sample <sampleX: %d, sampleY: %d>", sample.getSampleX(), sample.getSampleY());
		return this.wtContext.get(SampleStore.class).saveSample(sample)
				.q(savedSample -> ProjectServiceImpl.linkSample(project, (Sample) savedSample));
	}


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
			jsonProject.setGridDataBase64(this.wtContext.get(ProjectService.class).serializeProject(project));
		}
		catch (ProjectService.ProjectConversionException projectConversionException) {
			projectConversionException.printStackTrace();
		}
		return jsonProject;
	}


	private l7.b_2 loadProjectsOnSyncList(List list) {
		return this.loadProjectList();
	}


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


	private static Boolean purchaseAccepted(JsonProjectPurchase jsonProjectPurchase) {
		return true;
	}


	private d0_2 handlePurchaseError(Throwable throwable) {
		return (d0_2) ErrorDialogs.handle(throwable, new PurchaseErrorHandler(this));
	}


	private l7.b_2 checkPurchase(UUID projectId, Boolean unlocked) {
		if (unlocked.booleanValue()) {
			return h_2.U(true);
		}
		return this.purchaseApi.fetchProjectPurchase(projectId)
				.E(a_2.c())
				.w(purchase -> ProjectServiceImpl.purchaseAccepted((JsonProjectPurchase) purchase))
				.z(throwable -> this.handlePurchaseError((Throwable) throwable))
				.H();
	}


	private static boolean hasSampleId(Project project) {
		return project.getSampleId() != null;
	}


	private static boolean sameSample(Sample sample, Project project) {
		return ByteRuns.equal(project.getSampleId(), sample.getId());
	}


	private d0_2 applySampleToProjects(Sample sample, List list) {
		return h_2.R(list)
				.D(project -> ProjectServiceImpl.hasSampleId((Project) project))
				.D(project -> ProjectServiceImpl.sameSample(sample, (Project) project))
				.k(this.observeSyncState(true))
				.b0()
				.k(this.computeBitmapTransformer())
				.w0()
				.E(a_2.c());
	}


	private static d0_2 emptyUpdate(ProjectDescriptor projectDescriptor, List list) {
		return z_2.v(projectDescriptor);
	}


	private static d0_2 createOfSize(ProjectDescriptor projectDescriptor, ProjectDescriptor projectDescriptor2) {
		return z_2.v(ProjectData.create(projectDescriptor.getSizeX(), projectDescriptor.getSizeY()));
	}


	private int[] computeBitmapFromGrid(ProjectData projectData, ProjectDescriptor projectDescriptor, GridData gridData, List list) {
		projectData.setGridData(gridData);
		projectData.setPaletteIndices(list);
		Map colorMap = this.colorMapOf(projectData.getPaletteIndices());
		return this.mapBitmapPixels(projectDescriptor.getProjectId(), colorMap, projectData.getGridData().data, projectData.getWidth(), projectData.getHeight());
	}


	private d0_2 combineBitmapInputs(UnitOfWork unitOfWork, ProjectDescriptor projectDescriptor, ProjectData projectData) {
		return z_2.K(unitOfWork.dao(UserDataSource.class).findById(projectDescriptor.getProjectId()).L(),
				unitOfWork.dao(ItemDataSource.class).loadById(projectDescriptor.getProjectId()),
				(gridData, list) -> this.computeBitmapFromGrid(projectData, projectDescriptor, (GridData) gridData, (List) list))
				.E(a_2.a());
	}


	private l7.b_2 ensureGridData(Project project) {
		if (project.getGridData() != null) {
			return h_2.U(project);
		}
		return this.loadGridData(project.getId()).y(gridData -> project.setGridData((GridData) gridData)).K();
	}


	private l7.b_2 ensureGridDataLoaded(h_2 flowable) {
		return flowable.H(project -> this.ensureGridData((Project) project));
	}


	private l7.b_2 loadPaletteIndices(h_2 flowable) {
		return flowable.H(project -> this.ensurePaletteIndices((Project) project));
	}


	private static l7.b_2 applyPaletteAmounts(Project project, List list) {
		Map<Integer, Integer> map = project.getGridData().getAmounts();
		for (PaletteIndex paletteIndex : (List<PaletteIndex>) list) {
			Integer amount = map.get(paletteIndex.getColorIndex());
			paletteIndex.setAmountTotal(amount != null ? amount : 0);
			paletteIndex.updateRelativeAmount(project.getSizeX(), project.getSizeY());
		}
		project.setPaletteIndices(list);
		return h_2.U(project);
	}


	private l7.b_2 ensurePaletteIndices(Project project) {
		if (!project.getPaletteIndices().isEmpty()) {
			return h_2.U(project);
		}
		return this.wtContext.getUnitOfWork().dao(ItemDataSource.class).loadById(project.getId())
				.t(list -> ProjectServiceImpl.applyPaletteAmounts(project, (List) list));
	}


	private static void logProjectLoaded(UUID projectId, Project project) {
		AppLogger.logDebug("project <%s> loaded completely", projectId);
	}


	private static q_2 setSampleAndWrap(Project project, Sample sample) {
		project.setSample(sample);
		return g6.m_2.x(project);
	}


	private l7.b_2 loadProjectFlow(boolean withDetails, Project project) {
		if (withDetails) {
			return h_2.U(project)
					.k(this.ensureGridDataTransformer())
					.k(this.loadPaletteTransformer())
					.q0(a_2.c());
		}
		return h_2.U(project).q0(a_2.c());
	}


	private l7.b_2 loadProjectsStream(boolean withDetails, h_2 flowable) {
		return flowable.Z(a_2.c())
				.k(this.wtContext.get(PaletteRepository.class).colorsTransformer())
				.k(this.loadSampleTransformer())
				.H(project -> this.loadProjectFlow(withDetails, (Project) project))
				.q0(a_2.c());
	}


	private g6.l_2 computeBitmapTransformer() {
		return flowable -> this.computeBitmaps(flowable);
	}


	private l7.b_2 computeBitmaps(h_2 flowable) {
		return flowable.O(project -> this.computeBitmapAsync((Project) project));
	}


	private e0_2 computeBitmapEach() {
		return single -> this.computeBitmapForSingle(single);
	}


	private e0_2 computeRelativeAmountsEach() {
		return single -> ProjectServiceImpl.computeRelativeAmountsDeferred(single);
	}


	// Every grid cell takes two bytes; cells without a palette colour get a fixed fallback colour.
	private int[] mapBitmapPixels(UUID projectId, Map colorMap, byte[] data, Integer sizeX, Integer sizeY) {
		int pixelCount = data.length / 2;
		int expectedCount = sizeX * sizeY;
		if (pixelCount != expectedCount) {
			throw new RuntimeException(String.format(Locale.ENGLISH, "data of project <%s> must be twice the size of sizeX * sizeY, data.length was %d, sizeX (%d) * sizeY (%d) was %d", projectId, data.length, sizeX, sizeY, sizeX * sizeY));
		}
		PixelBuffer pixelBuffer = new PixelBuffer(data, sizeX, sizeY);
		int length = pixelBuffer.size() / 2;
		int[] pixels = new int[length];
		int fallbackColor = ColorChannels.argb(255, 0, 255, 0);
		int colorCount = colorMap.size();
		if (colorCount == 0) {
			Arrays.fill(pixels, fallbackColor);
			return pixels;
		}
		for (int i = 0; i < length; ++i) {
			Integer color = (Integer) colorMap.get((byte) (pixelBuffer.get(i) % colorCount));
			pixels[i] = color != null ? color : fallbackColor;
		}
		return pixels;
	}


	private l7.b_2 loadSample(Project project) {
		if (project.getSampleId() == null) {
			return h_2.U(project);
		}
		return this.wtContext.getUnitOfWork().dao(SampleDataSource.class).find(project.getSampleId())
				.s(sample -> ProjectServiceImpl.setSampleAndWrap(project, (Sample) sample))
				.I(g6.m_2.f(emitter -> ProjectServiceImpl.clearSample(project, emitter)))
				.K();
	}


	private static void clearSample(Project project, g6.n_2 emitter) {
		project.setSample(null);
		emitter.onSuccess(project);
	}


	private JsonSelection toJsonSelection(Project project) {
		if (project.getSelectionX() == null || project.getSelectionY() == null) {
			return null;
		}
		JsonSelection jsonSelection = new JsonSelection();
		jsonSelection.setX(project.getSelectionX());
		jsonSelection.setY(project.getSelectionY());
		return jsonSelection;
	}


	private l7.b_2 loadSampleStream(h_2 flowable) {
		return flowable.H(project -> this.loadSample((Project) project));
	}


	private g6.a_2 saveProjectDeferred(Project project) {
		return g6.a_2.n(() -> this.saveProjectForVersion(project));
	}


	private static d0_2 identityFlow(z_2 single) {
		return single;
	}


	private void applySelection(Project project, JsonSelection jsonSelection) {
		if (jsonSelection == null) {
			return;
		}
		project.setSelectionX(jsonSelection.getX());
		project.setSelectionY(jsonSelection.getY());
	}


	private d0_2 trackProjectSetup(Project project) {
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
		return z_2.v(project);
	}


	private Map colorMapOf(Collection collection) {
		PaletteRepository paletteRepository = this.wtContext.get(PaletteRepository.class);
		LinkedHashMap<Byte, Integer> linkedHashMap = new LinkedHashMap<>();
		for (ColorProvider colorProvider : (Collection<ColorProvider>) collection) {
			linkedHashMap.put(colorProvider.getColorIndex().byteValue(), paletteRepository.fetchProject(colorProvider.getColorId()).getArgb());
		}
		return linkedHashMap;
	}


	private d0_2 trackProjectSetupFlow(z_2 single) {
		return single.p(project -> this.trackProjectSetup((Project) project));
	}


	private static l7.b_2 loadProjectsFromList(List list) {
		return h_2.R(list).q0(a_2.c());
	}


	@Override
	public z_2 createSharingState(Project project) {
		return this.forceUploadProject(project, false);
	}


	@Override
	public z_2 shareProject(SharedProject sharedProject) {
		return z_2.v(sharedProject)
				.w(shared -> ProjectMapper.toProject((SharedProject) shared))
				.l(project -> ProjectServiceImpl.assignNewId((Project) project))
				.p(project -> this.createSharingState((Project) project));
	}



	@Override
	public g6.a_2 loadAllProjects() {
		h_2 projectIds = this.wtContext.get(ProjectDataSource.class).loadProjects().u(pair -> ProjectServiceImpl.cloudProjectIds((ListPair) pair));
		ProjectService service = this.wtContext.get(ProjectService.class);
		return projectIds.K(projectId -> service.loadProject((UUID) projectId));
	}


	@Override
	public z_2 unshareProject(SharedProject sharedProject) {
		return z_2.f(() -> this.computeSharedBitmapDeferred(sharedProject));
	}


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
		project.setLastSynced(jsonProject.getLastModified());
		project.setValtanex(jsonProject.getValtanex());
		project.setPurchaseToken(jsonProject.getPurchaseToken());
		project.setSampleId(jsonProject.getSampleId());
		project.setValtanexTechnique(this.toValtanexTechnique(jsonProject.getWorkingType()));
		this.applySelection(project, jsonProject.getSelection());
		if (jsonProject.getGridDataBase64() != null) {
			try {
				byte[] byArray = this.wtContext.get(ProjectService.class).exportProjectBytes(jsonProject.getGridDataBase64());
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
	public h_2 observeProjects() {
		return this.wtContext.getStore(ProjectStore.class).observeProjects().e0()
				.O(list -> ProjectServiceImpl.toViewModels((List) list));
	}


	@Override
	public void startObserving() {
		this.selectionSubscription = this.selectionStream()
				.l0(project -> ProjectServiceImpl.logProjectSaved((Project) project), throwable -> AppLogger.logThrowable((Throwable) throwable));
		this.projectsSubscription = this.wtContext.getStore(ProjectStore.class).observeChanges()
				.t(list -> this.loadProjectsOnSyncList((List) list))
				.q0(a_2.c())
				.l0(list -> ProjectServiceImpl.onProjectsLoaded((List) list), throwable -> AppLogger.logThrowable((Throwable) throwable));
	}


	@Override
	public JsonCreateProject toJsonCreateProject(Project project) {
		JsonCreateProject jsonCreateProject = new JsonCreateProject();
		this.copyToJsonProject(jsonCreateProject, project);
		jsonCreateProject.setPurchasePayload(this.wtContext.getPurchases().getPayload());
		return jsonCreateProject;
	}


	public z_2 decodeAndComputeBitmap(Project project, int selectionX, int selectionY) {
		long[] startTime = new long[]{System.currentTimeMillis()};
		byte[] byArray = project.getGridData().getData();
		this.touchLastModified(project);
		return GridDataUtil.observeProgress(byArray)
				.E(a_2.a())
				.p(progress -> ProjectServiceImpl.applySelectionProgress(project, selectionX, selectionY, (Float) progress))
				.p(updated -> this.saveProgress((Project) updated))
				.x(a_2.c())
				.p(updated -> this.sendProjectToServerOnLoad((Project) updated))
				.w(saved -> ProjectServiceImpl.logProgressSaved(startTime, project, (Project) saved));
	}


	@Override
	public String serializeProject(Project project) throws ProjectService.ProjectConversionException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			if (project.getGridData() == null) {
				throw new ProjectService.ProjectConversionException(String.format("project <%s> gridData was <null>", project.getId()));
			}
			OutputStream outputStream = new GZIPOutputStream(byteArrayOutputStream);
			outputStream.write(project.getGridData().data);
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
	public z_2 syncProject(UUID projectId) {
		return this.updateProject(this.wtContext.getStore(ProjectStore.class).findProject(projectId));
	}


	@Override
	public void dispose() {
		DisposableUtils.disposeAll(this.projectsSubscription, this.selectionSubscription);
	}


	@Override
	public g6.m_2 getViewModelById(UUID projectId) {
		return this.observeProjectChanges(projectId).F();
	}


	@Override
	public h_2 observeProject(UUID projectId) {
		return this.wtContext.get(TechniqueRepository.class).observeEnabled(PdfSyncFeature.class)
				.H(unlocked -> this.checkPurchase(projectId, (Boolean) unlocked));
	}


	@Override
	public z_2 saveViewModel(ProjectDescriptor projectDescriptor) {
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		return this.wtContext.get(PaletteRepository.class).loadColorSet(projectDescriptor.getRequiredColorSetId())
				.v(list -> ProjectServiceImpl.emptyUpdate(projectDescriptor, (List) list))
				.p(descriptor -> ProjectServiceImpl.createOfSize(projectDescriptor, (ProjectDescriptor) descriptor))
				.p(projectData -> this.combineBitmapInputs(unitOfWork, projectDescriptor, (ProjectData) projectData));
	}


	@Override
	public JsonPDFProject toJsonPdfProject(Project project) {
		PaletteRepository paletteRepository = this.wtContext.get(PaletteRepository.class);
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
			ColorEntry colorEntry = paletteRepository.fetchProject(paletteIndex.colorId);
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
			jsonPDFProject.setGridDataBase64(this.wtContext.get(ProjectService.class).serializeProject(project));
		}
		catch (ProjectService.ProjectConversionException projectConversionException) {
			projectConversionException.printStackTrace();
		}
		return jsonPDFProject;
	}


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
	public h_2 observeProjectChanges(UUID projectId) {
		AppLogger.logFor(this, "load project '%s'", projectId);
		return this.wtContext.getStore(ProjectStore.class).observeProject(projectId).u0(2L, TimeUnit.SECONDS, true).Z(a_2.c())
				.k(this.observeSyncState(true)).b0()
				.Z(a_2.a())
				.k(this.computeBitmapTransformer())
				.x(project -> ProjectServiceImpl.logProjectLoaded(projectId, (Project) project));
	}


	@Override
	public z_2 deleteProjectById(UUID projectId) {
		return this.wtContext.getUnitOfWork().dao(LocalDataSource.class).find(projectId).z(a_2.a())
				.J(z_2.v(new ProjectEditData(projectId)))
				.w(editData -> ProjectServiceImpl.toJsonEditData((ProjectEditData) editData));
	}


	@Override
	public void removeProject(Project project) {
		this.selectionSubject.onNext(new SelectionChange(project, project.getSelectionX(), project.getSelectionY()));
	}


	@Override
	public z_2 uploadProject(Project project) {
		return z_2.f(() -> this.saveLocally(project)).E(a_2.c());
	}


	public z_2 computeBitmapForProject(Project project) {
		return z_2.e(emitter -> this.computeBitmap(project, emitter)).y(z_2.v(project));
	}


	@Override
	public g6.l_2 observeSyncState(boolean withDetails) {
		return flowable -> this.loadProjectsStream(withDetails, flowable);
	}


	@Override
	public g6.m_2 getViewModel(Project project) {
		return this.wtContext.get(TechniqueRepository.class).findFeature(project).G(a_2.c());
	}

	@Override
	public g6.a_2 deleteProject(UUID projectId) {
		UnitOfWork unitOfWork = this.wtContext.getUnitOfWork();
		String transaction = SqlDatabase.transactionName("removeSampleLink");
		return unitOfWork.begin(transaction)
				.d(unitOfWork.dao(ImageDataSource.class).removeSample(projectId))
				.d(unitOfWork.commit(transaction))
				.d(this.reloadProjectsAfterUnlink());
	}

	@Override
	public z_2 forceUploadProject(Project project, boolean skipTracking) {
		return z_2.f(() -> this.saveProjectComplete(project, skipTracking)).E(ThreadSchedulers.writeScheduler());
	}


	@Override
	public g6.a_2 saveProject(Project project) {
		return this.wtContext.get(TechniqueRepository.class).observeFeature(PdfSyncFeature.class)
				.F()
				.G(a_2.c())
				.t(feature -> this.unlockExportFeature(project, (Feature) feature));
	}


	public h_2 selectionStream() {
		return this.selectionSubject
				.V(500L, TimeUnit.MILLISECONDS)
				.W(BackpressureStrategy.LATEST)
				.O(change -> this.computeBitmapForChange((SelectionChange) change))
				.q0(a_2.c());
	}


	@Override
	public g6.a_2 saveProjects(List list) {
		return this.wtContext.getUnitOfWork().dao(ImageDataSource.class).updateAll(list).d(this.reloadProjectsAfterUnlink());
	}


	@Override
	public z_2 updateProject(Project project) {
		this.touchLastModified(project);
		return ((ProjectStore) this.wtContext.getStore(ProjectStore.class)).update(project);
	}


	@Override
	public z_2 createProjectFromSample(Sample sample) {
		return ((ProjectStore) this.wtContext.getStore(ProjectStore.class))
				.observeProjects()
				.F()
				.v(list -> this.applySampleToProjects(sample, (List) list))
				.E(a_2.c());
	}
}
