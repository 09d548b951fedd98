package app.project;

import app.data.source.ImageDataSource;
import app.log.AppLogger;
import app.repository.Repository;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ContextualEntity;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;

import g6.d0_2;
import g6.h_2;
import g6.z_2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps projects in memory keyed by ID and publishes the whole map through projectsSubject.
 */
public class ProjectRepository extends ContextualEntity implements ProjectStore, Repository {

    /**
     * ConcurrentHashMap rejects null keys and values, so a project with a null ID throws when
     * stored.
     */
    private Map<UUID, Project> projectsById = new ConcurrentHashMap<>();
    private a_2 projectsSubject = a_2.d0();

    public ProjectRepository(AppContext context) {
        super(context);

    }

    @Override
    public Project findProject(UUID projectId) {
        return projectsById.get(projectId);
    }

    @Override
    public g6.a_2 deleteLocalProject(UUID projectId) {
        return g6.a_2.y(() -> removeProject(projectId)).d(flushChanges());
    }

    @Override
    public g6.a_2 clearPurchases(UUID projectId) {

        return flushChanges();
    }

    @Override
    public z_2 updateProject(Project project) {

        // The data source is looked up from the context on every call and must be registered under
        // ImageDataSource.
        ImageDataSource projectStorage = (ImageDataSource) wtContext.getDataSources().get(ImageDataSource.class);

        return projectStorage
                .insert(project)
                .p((inserted) -> saveProjectLocal((Project) inserted));
    }

    @Override
    public void initialize() {

    }

    @Override
    public h_2 observeProjects() {
        return projectsSubject
            .J(p6.a_2.c())
            .W(BackpressureStrategy.LATEST)
            .W((it) -> valuesList((Map) it));
    }

    @Override
    public z_2 saveProjectLocal(Project project) {
        // storeProject runs when this method is called, before anything subscribes, because it is
        // evaluated as an argument.
        return z_2.v(storeProject(project));
    }

    @Override
    public void dispose() {

        // Clears the map without emitting, so observers keep the last map they received.
        projectsById.clear();
    }

    @Override
    public h_2 observeProject(UUID projectId) {
        return observeProject2(projectId);
    }

    public h_2 observeProject2(UUID projectId) {
        return projectsSubject
            .J(p6.a_2.c())
            .W(BackpressureStrategy.LATEST)
            .D((it) -> containsProject(projectId, (Map) it))
            .W((it) -> lookupProject(projectId, (Map) it));
    }

    @Override
    public g6.a_2 flushChanges() {

        return g6.a_2.y(this::emitProjects);
    }

    @Override
    public z_2 pendingSync() {

        ImageDataSource projectStorage = (ImageDataSource) wtContext.getDataSources().get(ImageDataSource.class);

        return projectStorage
            .loadAll()
            .p((projects) -> loadFrames((List) projects))
            .p((projects) -> mergeProjects((List) projects))
                .l((projects) -> logFramesLoaded((List) projects))
            ;
    }

    private void emitProjects() {

        AppLogger.logFor(ProjectStore.class, "emit %d projects.", projectsById.size());

        // Emits the map instance itself; observeProjects copies its values into a new list for
        // each emission.
        projectsSubject.onNext(projectsById);
    }

    // checks the repository's own map, which is the one the subject emits
    private boolean containsProject(UUID projectId, Map it) {

        return projectsById.containsKey(projectId);
    }

    private d0_2 loadFrames(List projects) {

        return h_2
            .R(projects)
            .k(((ProjectService) wtContext.getService(ProjectService.class)).observeSyncState(false))
            .w0()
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

    private d0_2 emitThen(z_2 then) {
        return flushChanges().h(then);
    }

    public z_2 mergeProjects(List projects) {
        AppLogger.logFor(this, "merge projects (%d)", projects.size());

        // Replaces each entry with the instance kept in the map, so the list must be mutable;
        // List.set on an unmodifiable list throws.
        for (int i = 0; i < projects.size(); i++) {
            Object entryObject = projects.get(i);
            Project project = (Project)entryObject;

            Project actualProject = storeProject(project);
            projects.set(i, actualProject);
        }

        AppLogger.logFor(this, "project map (%d)", projectsById.size());

        return z_2.v(projects).d((pack) -> emitThen((z_2)pack));
    }

    private void removeProject(UUID projectId) {

        projectsById.remove(projectId);
    }

    private Project storeProject(Project project) {

        // For a known ID the stored instance is patched in place and returned, so other references
        // to it see the new values; a new ID stores the given object itself.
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

        // Every field is copied as is, nulls included; there is no per-field merge.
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
