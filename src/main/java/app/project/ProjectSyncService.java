/*
 * Keeps local projects and their cloud copies in step. A sync pass, started by refresh for a
 * signed-in user, zips the cloud project list with the local sync lists. mergeChanges turns them
 * into a sorted list of ProjectSync changes, and applySync carries each one out: it pushes matched
 * projects whose timestamps differ, pulls cloud projects unknown locally, or marks matched ones
 * CLOUD_OK. A push or pull writes CLOUD_SYNC first and ends in CLOUD_OK, or in CLOUD_OFF or
 * CLOUD_ERROR depending on the HTTP status of a failure. Every state change is followed by a
 * flushChanges on the ProjectStore. saveProject separately creates a project on the server,
 * attaching a PDF purchase token and clearing it again if creation fails.
 */
package app.project;

import repository.TechniqueRepository;

import app.data.source.ImageDataSource;
import app.db.DatabaseScheduler;
import app.data.source.LocalDataSource;
import app.grid.GridDataUtil;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.message.ListPair;
import app.message.ProjectRecord;
import app.message.ProjectSyncLists;
import app.message.UuidKey;
import app.rx.DisposableUtils;
import app.session.SessionListener;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.common.project.model.CloudProjectSync;
import com.draveno.wooltasia.common.project.model.ProjectSync;
import com.draveno.wooltasia.common.project.model.json.JsonCreateProject;
import com.draveno.wooltasia.common.project.model.json.JsonProject;
import com.draveno.wooltasia.common.project.model.json.JsonProjectEditData;
import com.draveno.wooltasia.common.project.model.json.JsonProjectId;
import com.draveno.wooltasia.common.project.model.json.JsonProjectSync;
import com.draveno.wooltasia.common.project.model.json.JsonProjectsSync;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.features.export.pdf.PdfSyncFeature;
import com.draveno.wooltasia.user.UserService;

import io.reactivex.Completable;
import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.reactivestreams.Publisher;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.Instant;

public class ProjectSyncService extends ListenerRegistry implements ProjectDataSource, SessionListener {

  /**
   * A single client, created in the constructor, serves every cloud call in this service.
   */
  private final ProjectApiClient cloudApi;
  private boolean firstSync = true;
  /**
   * Holds the running session sync. refresh skips while it is not disposed; dispose, onLogin and
   * onLogout dispose it.
   */
  private Disposable sessionSync;

  public ProjectSyncService(AppContext context) {
    super(context);
    cloudApi = new ProjectApiClient();
  }

  /**
   * A SYNC whose local project no longer exists, and any state without its own return, only logs
   * and ends with Completable.complete().
   */
  private CompletableSource applySync(final ProjectSync projectSync) {
    switch (projectSync.getSync()) {
      case SYNC_DELETE:
        AppLogger.logFor(this, "sync delete");
        break;
      case SYNC:
        AppLogger.logFor(this, "sync up");
        Project localProject = ((ProjectStore) wtContext.getEntityManager(ProjectStore.class)).findProject(projectSync.getProjectId());
        if (localProject != null) {
          // ignoreElements drops the emitted project, so the pass waits only for the upload and
          // its state writes to finish.
          return uploadProject(localProject).ignoreElements();
        }
        break;
      case SYNC_DOWN_CREATE:
        AppLogger.logFor(this, "sync down create");
        // The download starts from an empty Project holding only the id and the change's
        // lastModified; syncProject fills in the rest from the server.
        return projectFromSync(projectSync).ignoreElements();
      case SYNC_OK:
        AppLogger.logFor(this, "sync ok");
        Project project = ((ProjectStore) wtContext.getEntityManager(ProjectStore.class)).findProject(projectSync.getProjectId());
        if (project != null) {
          // withSyncState already flushes once; this second flushChanges runs after CLOUD_OK has
          // been set.
          return withSyncState(project, SyncState.CLOUD_OK).ignoreElement().andThen(((ProjectStore) wtContext.getEntityManager(ProjectStore.class)).flushChanges());
        }
        break;
      case SYNC_UNDEFINED:
        AppLogger.logFor(this, "sync undefined");
        break;
    }

    return Completable.complete();
  }

  /**
   * The state is set on the given instance itself. reloadLocal then runs flushChanges and re-emits
   * that same instance, so callers continue with the project whose state was just written.
   */
  private Single withSyncState(final Project project, final SyncState syncState) {
    return Single
      .just(project)
      .doOnSuccess(input -> setSyncState(syncState, input))
      .flatMap(input -> reloadLocal(input));
  }

  private Flowable syncProjectTask(final Project project) {
    // defer builds the syncProject pipeline only on subscription, so the context lookups and the
    // CLOUD_SYNC write wait until applySync's flatMapCompletable subscribes.
    return Flowable.defer(() -> syncProject(project));
  }

  @Override
  public void initialize() {}

  @Override
  public void dispose() {
    DisposableUtils.dispose(sessionSync);
  }

  /**
   * Runs the full sync for the signed-in user. A sync still running is not started again, and a
   * signed-out user syncs nothing.
   */
  @Override
  public void refresh() {
    if (DisposableUtils.isNotDisposed(sessionSync)) {
      return;
    }
    // Each true value from the session store runs one pass of getSyncFlow on the io scheduler, and
    // false values are filtered out. runSync logs and swallows errors from inside the pass, so the
    // error consumer here sees only failures of the session store itself.
    sessionSync = ((UserService) wtContext.getService(UserService.class))
      .getSessionStore()
      .filter(loggedIn -> (Boolean) loggedIn)
      .flatMapCompletable(loggedIn -> Completable.complete().compose(getSyncFlow()))
      .subscribeOn(Schedulers.io())
      .subscribe(() -> logSessionSynced(), throwable -> AppLogger.logThrowable(throwable));
  }

  /**
   * A sync of the previous session is dropped, so the next refresh syncs the new account.
   */
  @Override
  public void onLogin() {
    DisposableUtils.dispose(sessionSync);
  }

  /**
   * Stops a running sync, so nothing is uploaded for the account that signs out.
   */
  @Override
  public void onLogout() {
    DisposableUtils.dispose(sessionSync);
  }

  private void logSessionSynced() {
    AppLogger.logFor(this, "session sync done");
  }

  @Override
  public Single loadProject(final UUID projectId) {
    // isSyncable returns TRUE for any record. The result is therefore true whenever the fetch
    // succeeds and false for any error, and the error never propagates.
    return cloudApi
      .fetchProjectSync(projectId)
      .map(input -> isSyncable((JsonProjectSync) input))
      .onErrorResumeNext(Single.just(false))
      .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable saveProject(final Project project) {
    final ProjectService projectService = wtContext.getService(ProjectService.class);
    // unlockPdf runs first, so the token is on the project before it is updated locally and
    // converted to JsonCreateProject. Any failure up to createProjectRemote goes to
    // clearPurchaseTokenOnError, which clears and persists the token and then re-raises the error,
    // so the later steps are skipped and the Completable fails. On success, lastSynced is set from
    // the server's lastModified and saved. After the save, markSynced overwrites it in memory with
    // the project's own lastModified. The PDF feature is then resolved on the main thread, and the
    // store is flushed last.
    return Single.just(project)
      .flatMap(input -> unlockPdf(input))
      .flatMap(input -> projectService.updateProject((Project) input))
      .map(input -> projectService.toJsonCreateProject((Project) input))
      .flatMap(input -> createProjectRemote((JsonCreateProject) input))
      .onErrorResumeNext(input -> clearPurchaseTokenOnError(project, projectService, (Throwable) input))
      .doOnSuccess(input -> setLastSyncedFrom(project, (JsonProject) input))
      .flatMap(input -> updateLocalProject(project, (JsonProject) input))
      .doOnSuccess(input -> logSynced(project, (Project) input))
      .toFlowable()
      .compose(wtContext.getService(SchedulerProvider.class).mainThread())
      .flatMapCompletable(input -> fetchPdfExport((Project) input))
      .andThen(((ProjectStore) wtContext.getEntityManager(ProjectStore.class)).flushChanges())
      .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable fetchProjectState(final UUID projectId) {
    // The cloud call runs only for a signed-in user; a signed-out value completes at once. The
    // ProjectService load is chained with andThen, so it starts only after the session-store
    // flatMapCompletable completes.
    return ((UserService) wtContext.getService(UserService.class))
      .getSessionStore()
      .flatMapCompletable(input -> deleteIfAllowed(projectId, (Boolean) input))
      .doOnComplete(() -> logDeleteLocal())
      .andThen(((ProjectService) wtContext.getService(ProjectService.class)).loadProject(projectId));
  }

  @Override
  public Maybe loadProjects() {
    // The Maybe comes from a Single, so it either emits once or fails; it never completes empty.
    return cloudApi
      .fetchProjectsSync()
      .map(input -> toSyncChanges((JsonProjectsSync) input))
      .toMaybe()
      .subscribeOn(Schedulers.io());
  }

  @Override
  public CompletableTransformer getSyncFlow() {
    // The transformer runs the upstream completable first and the sync pass after it. refresh
    // feeds it Completable.complete(), so the pass starts at once.
    return single -> runSync(single);
  }

  private UuidKey toDeletedRecord(final JsonProjectId jsonProjectId) {
    return new UuidKey(jsonProjectId.getId());
  }

  private void logDeleteLocal() {
    AppLogger.logFor(this, "proceed deleting local project.");
  }

  /**
   * Produces the layout that mergeChanges reads: the first list holds CloudProjectSync entries for
   * synced cloud projects, and the second holds UuidKey ids of projects deleted in the cloud.
   */
  private ListPair toSyncChanges(final JsonProjectsSync jsonProjectsSync) {
    ListPair projectSyncChanges = new ListPair();
    for (final JsonProjectSync jsonProjectSync : jsonProjectsSync.getSyncedProjects())
      projectSyncChanges.getFirstList().add(toCloudProjectSync(jsonProjectSync));
    for (final JsonProjectId jsonProjectId : jsonProjectsSync.getDeletedProjects())
      projectSyncChanges.getSecondList().add(toDeletedRecord(jsonProjectId));
    return projectSyncChanges;
  }

  private void logDeleteOk() {
    AppLogger.logFor(this, "delete project api ok.");
  }

  private CompletableSource deleteIfAllowed(final UUID projectId, final Boolean isLoggedIn) {
    return isLoggedIn ? cloudApi
      .fetchProjectState(projectId)
      .doOnComplete(() -> logDeleteOk())
      .subscribeOn(Schedulers.io()) : Completable.complete();
  }

  private CompletableSource runSync(final Completable request) {
    // Maybe.zip pairs the cloud list with the local sync lists. If either side completes empty,
    // nothing is emitted and the pass applies no change. The merge runs on the computation
    // scheduler and applying runs on io.
    Maybe mergeSync = Maybe
      .zip(
        loadProjects().observeOn(Schedulers.computation()),
        remoteChanges().observeOn(Schedulers.computation()),
        (pair, changes) -> mergeChanges((ListPair) pair, (ProjectSyncLists) changes)
      )
      .observeOn(Schedulers.io());

    // Changes are subscribed in list order, but flatMapCompletable may run them concurrently. The
    // first failing change cancels those still running and is then logged and swallowed, so the
    // returned completable still completes.
    CompletableSource syncFlow = mergeSync
      .flatMapPublisher(input -> Flowable.fromIterable((Iterable) input))
      .flatMapCompletable(input -> applySync((ProjectSync) input))
      .onErrorResumeNext(input -> logError((Throwable) input));

    return request.andThen(syncFlow);
  }

  private Maybe remoteChanges() {
    // Reads the local sync lists from the ImageDataSource registered in the context; mergeChanges
    // uses its synced records and its unsynced ids.
    return ((ImageDataSource) wtContext.getDataSources().get(ImageDataSource.class)).loadSelected().toMaybe();
  }

  private static Boolean isSyncable(final JsonProjectSync jsonProjectSync) {
    return Boolean.TRUE;
  }

  private static void setSyncState(final SyncState syncState, final Project input) {
    input.setSyncState(syncState);
  }

  private SingleSource reloadLocal(final Project input) {
    return ((ProjectStore) wtContext.getEntityManager(ProjectStore.class)).flushChanges().andThen(Single.just(input));
  }

  private static CompletableSource logError(final Throwable throwable) {
    AppLogger.logThrowable(throwable);
    return Completable.complete();
  }

  /**
   * Only the listed fields are copied; lastModified is the cloud time that resolveSync compares.
   */
  private CloudProjectSync toCloudProjectSync(final JsonProjectSync jsonProjectSync) {
    CloudProjectSync projectSync = new CloudProjectSync();
    projectSync.setName(jsonProjectSync.getName());
    projectSync.setFormatX(jsonProjectSync.getFormatX());
    projectSync.setFormatY(jsonProjectSync.getFormatY());
    projectSync.setSizeX(jsonProjectSync.getSizeX());
    projectSync.setSizeY(jsonProjectSync.getSizeY());
    projectSync.setLastModified(jsonProjectSync.getLastModified());
    projectSync.setId(jsonProjectSync.getId());
    projectSync.setRequiredColorSetId(jsonProjectSync.getRequiredColorSetId());
    return projectSync;
  }

  private Flowable uploadProject(final Project project) {
    return Flowable.defer(() -> pushProject(project));
  }

  private Flowable projectFromSync(final ProjectSync projectSync) {
    final Project project = new Project();
    project.setId(projectSync.getProjectId());
    project.setLastModified(projectSync.getLastModified());
    return syncProjectTask(project);
  }

  private static void markSynced(final Project input) {
    input.setLastSynced(input.getLastModified());
  }

  private static void markLastSyncedNow(final Project input) {
    input.setLastSynced(Instant.now());
  }

  private SingleSource markCloudOk(final Project input) {
    return withSyncState((Project) input, SyncState.CLOUD_OK);
  }

  private SingleSource markCloudSync(final Project input) {
    return withSyncState((Project) input, SyncState.CLOUD_SYNC);
  }

  private SingleSource persistProject(final Project input) {
    return ((ProjectStore) wtContext.getEntityManager(ProjectStore.class)).saveProjectLocal((Project) input);
  }

  private SingleSource editRemote(final UUID projectId, final JsonProjectEditData jsonProjectEditData) {
    return cloudApi.updateProject(jsonProjectEditData, projectId).subscribeOn(Schedulers.io());
  }

  private SingleSource applyRemoteUpdate(final Project projectLocal, final UUID projectId, final ProjectService projectService, final JsonProject input) {
    projectLocal.setLastSynced(input.getLastModified());
    projectLocal.setSyncState(SyncState.CLOUD_OK);
    // The setters and mergeProject run as soon as this method is called, because Single.just takes
    // an already computed value. Only remove(projectId) and createSharingState wait for
    // subscription. The emitted value comes from createSharingState, not from projectLocal.
    return ((LocalDataSource) wtContext.getDataSources().get(LocalDataSource.class)).remove(projectId).andThen(Single.just(projectService.mergeProject(input, projectLocal)).flatMap(__ -> projectService.createSharingState(__)));
  }

  private SingleSource fetchAndApplyEdit(final ProjectService projectService, final UUID projectId, final Project p) {
    // The steps run in sequence: deleteProjectById yields the JsonProjectEditData, that data is
    // sent to the cloud as an update, and the server's JsonProject answer is merged back into p.
    return projectService.deleteProjectById(projectId).flatMap(input -> editRemote(projectId, (JsonProjectEditData) input)).flatMap(input -> applyRemoteUpdate(p, projectId, projectService, (JsonProject) input));
  }

  private Publisher handleSyncError(final Project project, final Throwable thr) {
    AppLogger.logThrowable(thr);
    // Every error is logged. Status codes 408, 502, 404 and 403 map to CLOUD_OFF, and any other
    // failure maps to CLOUD_ERROR. In both cases the error is replaced by the project with its new
    // state, so the sync pass goes on.
    if (thr instanceof HttpException) {
      final int code = ((HttpException) thr).code();
      switch (code) {
        case 408:
        case 502:
        case 404:
        case 403:
          return withSyncState(project, SyncState.CLOUD_OFF).toFlowable();
      }
    }
    return withSyncState(project, SyncState.CLOUD_ERROR).toFlowable();
  }

  private SingleSource finishLocalOk(final Project input) {
    return withSyncState((Project) input, SyncState.CLOUD_OK);
  }

  /**
   * CLOUD_SYNC is written before the fetch. The server copy is merged into the local project,
   * progress is recomputed from the grid, and the result is saved. lastSynced is then set to the
   * remote lastModified and the state set to CLOUD_OK.
   */
  private Publisher syncProject(final Project project) {
    final ProjectService projectService = wtContext.getService(ProjectService.class);
    // This value is read before the merge, so lastSynced ends equal to the cloud time that
    // triggered the download. Example: a change with lastModified 10:00 leaves lastSynced at
    // 10:00. If the cloud copy stays at 10:00 and the local lastModified is not later, the next
    // pass's resolveSync yields SYNC_OK.
    final Instant remoteLastModified = project.getLastModified();
    return withSyncState(project, SyncState.CLOUD_SYNC).ignoreElement()
      .andThen(cloudApi.fetchProject(project.getId()))
      .map(input -> mergeProject(projectService, project, (JsonProject) input))
      .onBackpressureBuffer()
      .flatMap(input -> computeProgress((Project) input))
      .observeOn(DatabaseScheduler.get())
      .flatMapSingle(input -> saveLocally(projectService, (Project) input))
      .compose(wtContext.getService(SchedulerProvider.class).ioThread())
      .doOnNext(input -> ((Project) input).setLastSynced(remoteLastModified))
      .flatMapSingle(input -> markCloudOk((Project) input))
      .onErrorResumeNext((Function) thr -> handleSyncError(project, (Throwable) thr))
      .subscribeOn(Schedulers.io());
  }

  private Publisher pushProject(final Project project) {
    final ProjectService projectService = wtContext.getService(ProjectService.class);
    final UUID id = project.getId();
    // CLOUD_SYNC is flushed and the project is saved locally before any cloud call. A later
    // failure therefore leaves that stored state until handleError replaces it with CLOUD_OFF or
    // CLOUD_ERROR.
    return Flowable.just(project)
      .flatMapSingle(input -> markCloudSync((Project) input))
      .flatMapSingle(input -> persistProject((Project) input))
      .compose(projectService.observeSyncState(true))
      .flatMapSingle(input -> fetchAndApplyEdit(projectService, id, (Project) input))
      .onBackpressureBuffer()
      .compose(wtContext.getService(SchedulerProvider.class).mainThread())
      .flatMapSingle(input -> finishLocalOk((Project) input))
      .onErrorResumeNext((Function) thr -> handleError(project, (Throwable) thr));
  }

  private Publisher handleError(final Project project, final Throwable thr) {
    // Uses the same status mapping as handleSyncError, but logs only failures outside the four
    // listed codes.
    if (thr instanceof HttpException) {
      final int code = ((HttpException) thr).code();
      switch (code) {
        case 408:
        case 502:
        case 404:
        case 403:
          return withSyncState(project, SyncState.CLOUD_OFF).toFlowable();
      }
    }
    AppLogger.logThrowable(thr);
    return withSyncState(project, SyncState.CLOUD_ERROR).toFlowable();
  }

  private static SingleSource clearPurchaseTokenOnError(final Project project, final ProjectService projectService, final Throwable err) {
    // The token is cleared on the caller's project and persisted, and then err is re-raised, so
    // saveProject still fails with the original error after the cleanup.
    project.setPurchaseToken(null);
    return projectService.updateProject(project).ignoreElement().andThen(Single.error(err));
  }

  private static void setLastSyncedFrom(final Project project, final JsonProject input) {
    project.setLastSynced(input.getLastModified());
  }

  private SingleSource updateLocalProject(final Project project, final JsonProject input) {
    return ((ProjectService) wtContext.getService(ProjectService.class)).saveProject(project).andThen(Single.just(project).doOnSuccess(f -> markSynced(f)).subscribeOn(Schedulers.io()));
  }

  private CompletableSource fetchPdfExport(final Project input) {
    return ((TechniqueRepository) wtContext.getService(TechniqueRepository.class))
      .resolveFeatureOfClass(PdfSyncFeature.class);
  }

  private static void logSynced(final Project p, final Project input) {
    AppLogger.logDebug("synced project '%s'", p.getId());
  }

  private static MaybeSource requestPurchase(final Project input, final String purchaseToken) {
    // A null token throws here. Inside unlockPdf's flatMap that becomes an error, which
    // saveProject routes to clearPurchaseTokenOnError.
    if (purchaseToken == null)
      throw new IllegalStateException("no purchase token available");

    input.setPurchaseToken(purchaseToken);
    return Maybe.just((Project) input);
  }

  private SingleSource unlockPdf(final Project input) {
    // Without purchase details the Maybe is empty, and switchIfEmpty passes the project on
    // unchanged. With purchase details, the token is set on the same instance.
    return ((TechniqueRepository) wtContext.getService(TechniqueRepository.class))
      .getPurchaseDetails(PdfSyncFeature.class)
      .flatMap(tok -> requestPurchase(input, (String) tok))
      .switchIfEmpty(Single.just((Project) input));
  }

  private SingleSource createProjectRemote(final JsonCreateProject jsonProject) {
    return cloudApi
      .createProject(jsonProject)
      .subscribeOn(Schedulers.io());
  }

  private static Publisher setProgressAndEmit(final Project project, final Float progress) {
    project.setProgress(progress);
    return Flowable.just(project);
  }

  private static Publisher computeProgress(final Project input) {
    // Progress is derived from the grid data alone and set on the same project before the save
    // step.
    return GridDataUtil.observeProgress(input.getGridData().getData())
      .flatMapPublisher(f -> setProgressAndEmit(input, (Float) f));
  }

  private static SingleSource saveLocally(final ProjectService projectService, final Project input) {
    return projectService.forceUploadProject(input, true);
  }

  private static Project mergeProject(final ProjectService projectService, final Project local, final JsonProject server) {
    return projectService.mergeProject(server, local);
  }

  private List mergeChanges(final ListPair pair, final ProjectSyncLists projectSyncLists) {
    // Cloud-deleted ids and local unsynced ids go into one delete set, so either source turns a
    // matching project into SYNC_DELETE.
    final List<ProjectSync> changes = new ArrayList<>();
    final Set<UUID> deletedProjectIds = new LinkedHashSet<>();
    final Map<UUID, CloudProjectSync> cloudProjectsMap = new LinkedHashMap<>();
    final Map<UUID, ProjectRecord> projectRecordsMap = new LinkedHashMap<>();

    for (UuidKey uuidKey : (List<UuidKey>) pair.getSecondList())
      deletedProjectIds.add(uuidKey.getProjectId());
    for (UuidKey uuidKey : (List<UuidKey>) projectSyncLists.getUnsyncedProjects())
      deletedProjectIds.add(uuidKey.getProjectId());

    for (CloudProjectSync projectSync : (List<CloudProjectSync>) pair.getFirstList())
      cloudProjectsMap.put(projectSync.getProjectId(), projectSync);
    for (ProjectRecord record : (List<ProjectRecord>) projectSyncLists.getSyncedProjects())
      projectRecordsMap.put(record.getProjectId(), record);

    // Every cloud project yields one change: SYNC_DELETE if its id is in the delete set,
    // resolveSync if a local record matches, and SYNC_DOWN_CREATE otherwise. Deleted and matched
    // ids are removed from all maps. Example: cloud {A,B}, local {B,C} and an empty delete set
    // give A as SYNC_DOWN_CREATE and B resolved; C is left for the second loop.
    for (CloudProjectSync projectSync : (List<CloudProjectSync>) pair.getFirstList()) {
      final UUID projectId = projectSync.getProjectId();
      // An id already removed by an earlier delete or match is skipped, so a cloud entry listed
      // twice yields only one such change.
      if (!cloudProjectsMap.containsKey(projectId))
        continue;

      if (deletedProjectIds.contains(projectId)) {
        cloudProjectsMap.remove(projectId);
        projectRecordsMap.remove(projectId);
        deletedProjectIds.remove(projectId);
        changes.add(new ProjectSync(projectId, projectSync.getLastModified(), ProjectSync.Sync.SYNC_DELETE));
      } else if (projectRecordsMap.containsKey(projectId)) {
        // Found remote synced project, also known by local database.
        final ProjectRecord record = projectRecordsMap.get(projectId);
        // Remove projects from maps after matching.
        cloudProjectsMap.remove(projectId);
        projectRecordsMap.remove(projectId);
        changes.add(resolveSync(projectSync, record));
      } else {
        // Found remote project not yet known by local database.
        changes.add(new ProjectSync(projectId, projectSync.getLastModified(), ProjectSync.Sync.SYNC_DOWN_CREATE));
      }
    }

    // Only local records still unmatched get here. One with no cloud entry and no delete becomes
    // SYNC_SERVER_UNKNOWN, which applySync has no branch for; C in the example above ends this
    // way.
    for (ProjectRecord record : (List<ProjectRecord>) projectSyncLists.getSyncedProjects()) {
      final UUID projectId = record.getProjectId();
      if (!projectRecordsMap.containsKey(projectId))
        continue;

      if (deletedProjectIds.contains(projectId)) {
        cloudProjectsMap.remove(projectId);
        projectRecordsMap.remove(projectId);
        deletedProjectIds.remove(projectId);
        changes.add(new ProjectSync(projectId, record.getLastModified(), ProjectSync.Sync.SYNC_DELETE));
      } else if (cloudProjectsMap.containsKey(projectId)) {
        final CloudProjectSync projectSync = cloudProjectsMap.get(projectId);
        cloudProjectsMap.remove(projectId);
        projectRecordsMap.remove(projectId);
        changes.add(resolveSync(projectSync, record));
      } else {
        // Local project is unknown at remote.
        changes.add(new ProjectSync(projectId, record.getLastModified(), ProjectSync.Sync.SYNC_SERVER_UNKNOWN));
      }
    }

    // ProjectSync's own compareTo sets the order in which runSync subscribes the changes. An id
    // that is only in the delete set, and in neither list, yields no change.
    Collections.sort(changes);
    return changes;
  }

  private ProjectSync resolveSync(final CloudProjectSync projectSync, final ProjectRecord record) {
    final UUID projectId = projectSync.getProjectId();
    final Instant remoteLastModified = projectSync.getLastModified();
    final Instant syncLastModified = record.getLastSynced();

    // SYNC_OK needs both timestamps present, the cloud lastModified equal to the local lastSynced,
    // and the local lastModified present and not later than lastSynced. Example: cloud 10:00,
    // lastSynced 10:00 and local edit 09:50 give SYNC_OK. A local edit at 10:05, or a cloud time
    // of 10:30, gives SYNC, which uploads the local copy.
    if (remoteLastModified != null && syncLastModified != null && remoteLastModified.isEqual(syncLastModified))
      if (record.getLastModified() != null && !record.getLastModified().isAfter(syncLastModified))
        return new ProjectSync(projectId, syncLastModified, ProjectSync.Sync.SYNC_OK);

    // The change carries the local lastSynced, which can be null here.
    return new ProjectSync(projectId, syncLastModified, ProjectSync.Sync.SYNC);
  }
}
