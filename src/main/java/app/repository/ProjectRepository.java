/*
 * Maps the project table for the ImageDataSource interface. It lists projects that have grid data,
 * saves projects, and deletes them by id. Two methods only unlink samples by setting sample_id to
 * null, one for a list of sample ids and one for a single id. loadSelected gathers the id and sync
 * timestamps of projects synced at least once.
 */
package app.repository;

import app.db.SqlDatabase;

import app.data.source.ImageDataSource;

import app.log.AppLogger;

import app.rx.ListFormat;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.entity.Project;

import app.message.ProjectRecord;
import app.message.ProjectSyncLists;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;

import app.project.SchedulerProvider;

import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

public class ProjectRepository
        extends BaseDao
        implements ImageDataSource
{
    //region Constructor - Destructor --------------------------------------------------------------
    public ProjectRepository(SqlDatabase database) { super(database); }
    //endregion //region Constructor - Destructor



    //region Methods -------------------------------------------------------------------------------
    @Override
    protected Class entityClass() {
        return Project.class;
    }

    @Override
    public Single loadAll() {
        // The subquery leaves out projects with no grid_data row, so a project saved alone is not
        // listed until grid_data references its id.
        return this.queryFlowable((item, emitter) -> {
            Project project = (Project) MoeDroidSQLite.populate(new Project(), (ResultSet)item);
            emitter.onNext((Object)project);
        }, "select * from project where project.id in (select project_id from grid_data);").toList();
    }

    @Override
    public Single insert(Object toInsert) {
        return this.saveProject((Project)toInsert);
    }

    /**
     * For example, three ids make the clause in (?,?,?), bound from ids.toArray() in list order.
     */
    @Override
    public Completable loadByIds(List ids) {
        // Unlinks samples: every project pointing to one of these sample ids gets sample_id set to
        // null, and the projects themselves remain. Each id is bound to its own placeholder.
        return this.updateCompletable((result, emitter) -> this.onSamplesUnlinked((Boolean)result, (CompletableEmitter)emitter), "update project set sample_id = null where sample_id in (" + ListFormat.join(",", ids, sampleId -> "?") + ");", ids.toArray());
    }

    @Override
    public Completable findImageById(UUID id) {
        // This is the single-id form of loadByIds: only projects pointing at this sample change,
        // and none are deleted.
        return this.updateCompletable((result, emitter) -> this.onSampleUnlinked((Boolean)result, (CompletableEmitter)emitter), "update project set sample_id = null where sample_id = ?;", id);
    }

    @Override
    public Single loadSelected() {
        // Only id, last_modified and last_synced are read into each ProjectRecord, and rows with a
        // null last_synced are skipped. The query runs on the background scheduler, and the whole
        // list is then wrapped by wrapIds.
        return this.queryFlowableFor((item, emitter) -> {
            ProjectRecord record = (ProjectRecord) MoeDroidSQLite.populate(new ProjectRecord(), (ResultSet)item);
            emitter.onNext((Object)record);
        }, ProjectRecord.class, "select id, last_modified, last_synced from project where last_synced is not null;").subscribeOn(SchedulerProvider.background()).toList().map(ids -> ProjectRepository.wrapIds((List)ids));
    }

    @Override
    public Completable removeById(UUID id) {
        // The statement deletes only from the project table, matching the row with this id.
        return this.updateCompletable((result, emitter) -> this.onProjectDeleted((Boolean)result, (CompletableEmitter)emitter), "delete from project where id = ?;", id);
    }

    public Single saveProject(Project project) {
        // Timing starts when saveProject is called, so any delay before subscription is counted.
        // The emitted project is the instance that was passed in.
        long projectSaveStart = System.currentTimeMillis();
        return this
                .insertCompletable(Project.class, project, (result, emitter) -> {
                    long timeToSaveProject = System.currentTimeMillis() - projectSaveStart;
                    AppLogger.logDebug("project <%s> saved. [%d ms]", project.id, timeToSaveProject);
                }).andThen(Single.just(project));
    }
    //endregion //region Methods


    //region Helpers -------------------------------------------------------------------------------
    private static ProjectSyncLists wrapIds(List ids) {
        // The whole list of records becomes the synced projects.
        ProjectSyncLists syncLists = new ProjectSyncLists();
        syncLists.setSyncedProjects(ids);
        return syncLists;
    }

    private static String quoteProjectId(UUID id) {
        return String.format("'%s'", String.valueOf(id));
    }
    //endregion //region Helpers

    //region Callbacks -----------------------------------------------------------------------------
    private static void onProjectDeleted(Boolean result, CompletableEmitter emitter) {
    }

    private static void onSamplesUnlinked(Boolean result, CompletableEmitter emitter) { }

    private static void onSampleUnlinked(Boolean result, CompletableEmitter emitter) { }
    //endregion //region Callbacks
}
