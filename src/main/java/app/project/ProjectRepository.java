/*
 * In-memory project store keyed by UUID, with a BehaviorSubject that publishes the whole map.
 * Mutations only change the map; flushChanges pushes the map to observers, so observeProjects and
 * observeProject see changes only after a flush. Incoming projects are merged into existing
 * instances by patchProject unless they are older, so observers keep the same Project objects.
 * pendingSync loads every project from ImageDataSource, runs them through ProjectService's
 * sync-state transformer, merges them and emits. updateProject inserts through ImageDataSource and
 * stores the result locally without emitting.
 */
package app.project;

import app.data.source.ImageDataSource;
import app.log.AppLogger;
import app.repository.Repository;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ContextualEntity;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;

import io.reactivex.SingleSource;
import io.reactivex.Flowable;
import io.reactivex.Single;

import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProjectRepository extends ContextualEntity implements ProjectStore, Repository {

    /**
     * Keyed by project.getId(); the subject emits this map object itself rather than a copy, so
     * downstream operators read its contents when they run.
     */
    private Map<UUID, Project> projectsById = new ConcurrentHashMap<>();
    /**
     * Replays the latest map to new subscribers; nothing is emitted before the first flushChanges.
     */
    private BehaviorSubject projectsSubject = BehaviorSubject.create();

    public ProjectRepository(AppContext context) {
        super(context);

    }

    @Override
    public Project findProject(UUID projectId) {
        return projectsById.get(projectId);
    }

    @Override
    public Completable deleteLocalProject(UUID projectId) {
        // The removal runs only on subscribe and is followed by an emit, so observers see the
        // project disappear.
        return Completable.fromRunnable(() -> removeProject(projectId)).andThen(flushChanges());
    }

    @Override
    public Completable clearPurchases(UUID projectId) {

        // Emits the current map unchanged; no purchase data is touched here.
        return flushChanges();
    }

    @Override
    public Single updateProject(Project project) {

        ImageDataSource projectStorage = (ImageDataSource) wtContext.getDataSources().get(ImageDataSource.class);

        return projectStorage
                .insert(project)
                .flatMap((inserted) -> saveProjectLocal((Project) inserted));
    }

    @Override
    public void initialize() {

    }

    @Override
    public Flowable observeProjects() {
        // Each emission is copied into a new list on the io scheduler; LATEST keeps only the
        // newest map when the consumer is slow.
        return projectsSubject
            .observeOn(Schedulers.io())
            .toFlowable(BackpressureStrategy.LATEST)
            .map((it) -> valuesList((Map) it));
    }

    @Override
    public Single saveProjectLocal(Project project) {
        // Single.just evaluates its argument immediately, so the project is stored when this
        // method is called, not when the Single is subscribed.
        return Single.just(storeProject(project));
    }

    @Override
    public void dispose() {

        // Clears the map without emitting, so observers keep the last list they received.
        projectsById.clear();
    }

    @Override
    public Flowable observeProject(UUID projectId) {
        return observeProject2(projectId);
    }

    public Flowable observeProject2(UUID projectId) {
        // Emits the project only while its id is in the map; a removed id is filtered out rather
        // than mapped to null.
        return projectsSubject
            .observeOn(Schedulers.io())
            .toFlowable(BackpressureStrategy.LATEST)
            .filter((it) -> containsProject(projectId, (Map) it))
            .map((it) -> lookupProject(projectId, (Map) it));
    }

    @Override
    public Completable flushChanges() {

        // Deferred until subscribe; each subscription emits the map once.
        return Completable.fromRunnable(this::emitProjects);
    }

    @Override
    public Single pendingSync() {

        ImageDataSource projectStorage = (ImageDataSource) wtContext.getDataSources().get(ImageDataSource.class);

        // Loads all stored projects, applies the sync-state transformer, merges them into the map
        // and emits before the list is returned.
        return projectStorage
            .loadAll()
            .flatMap((projects) -> loadFrames((List) projects))
            .flatMap((projects) -> mergeProjects((List) projects))
                .doOnSuccess((projects) -> logFramesLoaded((List) projects))
            ;
    }

    private void emitProjects() {

        AppLogger.logFor(ProjectStore.class, "emit %d projects.", projectsById.size());

        projectsSubject.onNext(projectsById);
    }

    // checks the repository's own map, which is the one the subject emits
    private boolean containsProject(UUID projectId, Map it) {

        return projectsById.containsKey(projectId);
    }

    private SingleSource loadFrames(List projects) {

        // ProjectService's observeSyncState(false) transformer is applied to the stream of
        // projects, and toList gathers the results back into a Single list.
        return Flowable
            .fromIterable(projects)
            .compose(((ProjectService) wtContext.getService(ProjectService.class)).observeSyncState(false))
            .toList()
            ;
    }

    private static Project lookupProject(UUID projectId, Map it) {
        return (Project) it.get(projectId);
    }

    private static void logFramesLoaded(List projectList) {
        AppLogger.logDebug("all project frames loaded (%d).", projectList.size());
    }

    private static List valuesList(Map map) {
        return new ArrayList<>(map.values());
    }

    private SingleSource emitThen(Single then) {
        return flushChanges().andThen(then);
    }

    /**
     * Mutates the given list in place, replacing each entry with the instance held in the map, so
     * it must be a mutable list. Example: the map holds P for id 1 and the list holds a newer Q
     * for id 1; P receives Q's fields, and slot 0 now holds P.
     */
    public Single mergeProjects(List projects) {
        AppLogger.logFor(this, "merge projects (%d)", projects.size());

        for (int i = 0; i < projects.size(); i++) {
            Object entryObject = projects.get(i);
            Project project = (Project)entryObject;

            Project actualProject = storeProject(project);
            projects.set(i, actualProject);
        }

        AppLogger.logFor(this, "project map (%d)", projectsById.size());

        // Emits the updated map first, then yields the list.
        return Single.just(projects).compose((pack) -> emitThen((Single)pack));
    }

    private void removeProject(UUID projectId) {

        projectsById.remove(projectId);
    }

    private Project storeProject(Project project) {

        // For a duplicate id the existing instance is patched and returned, so callers always get
        // the object held in the map.
        if(projectsById.containsKey(project.getId())) {

            patchProject(projectsById.get(project.getId()), project);
            return projectsById.get(project.getId());
        }
        else {

            projectsById.put(project.getId(), project);
            return project;
        }
    }

    private void patchProject(Project projectOld, Project projectNew) {

        // keep the existing project if the incoming one is older
        if(projectNew.getLastModified() != null && projectOld.getLastModified() != null && projectNew.getLastModified().isBefore(projectOld.getLastModified())) {

            AppLogger.logDebug("wanted to patch existing project <%s> with older version. skipped.", projectOld.getId());
            return;
        }

        // Copies field by field into the existing object so that its identity, held by observers
        // and lists, is kept.
        projectOld.setId(projectNew.getId());
        projectOld.setSelectionX(projectNew.getSelectionX());
        projectOld.setSelectionY(projectNew.getSelectionY());
        projectOld.setSizeX(projectNew.getSizeX());
        projectOld.setSizeY(projectNew.getSizeY());
        projectOld.setFormatX(projectNew.getFormatX());
        projectOld.setFormatY(projectNew.getFormatY());
        projectOld.setPixelSizeX(projectNew.getPixelSizeX());
        projectOld.setPixelSizeY(projectNew.getPixelSizeY());
        projectOld.setBoardSizeX(projectNew.getBoardSizeX());
        projectOld.setBoardSizeY(projectNew.getBoardSizeY());
        projectOld.setCreatedOn(projectNew.getCreatedOn());
        projectOld.setLastModified(projectNew.getLastModified());
        projectOld.setLastSynced(projectNew.getLastSynced());
        projectOld.setName(projectNew.getName());
        projectOld.setPdfUnlocked(projectNew.getPdfUnlocked());
        projectOld.setSyncState(projectNew.getSyncState());
        projectOld.setValtanex(projectNew.getValtanex());
        projectOld.setPurchaseToken(projectNew.getPurchaseToken());
        projectOld.setSample(projectNew.getSample());
        projectOld.setGridData(projectNew.getGridData());
        projectOld.setPaletteIndices(projectNew.getPaletteIndices());
        projectOld.setArchived(projectNew.getArchived());
        projectOld.setCraftMode(projectNew.getCraftMode());
        projectOld.setFlipX(projectNew.getFlipX());
        projectOld.setFlipY(projectNew.getFlipY());
        projectOld.setValtanexTechnique(projectNew.getValtanexTechnique());
        projectOld.setProgress(projectNew.getProgress());
    }
}
