/*
 * Stores and loads the binary edit data of a project in project_edit_data, mapping the generic
 * insert, remove and findOne calls onto typed methods by casting. Saving inserts through BaseDao
 * and then emits the same object, while loading builds a ProjectEditData and fills it through
 * BlobStore.
 */
package app.repository;

import app.db.SqlDatabase;

import app.data.source.LocalDataSource;

import app.log.AppLogger;

import com.draveno.wooltasia.common.entity.ProjectEditData;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.MaybeEmitter;

import java.sql.SQLException;
import java.util.UUID;

public class ProjectEditDataRepository extends BaseDao implements LocalDataSource {
    //region Constructor - Destructor --------------------------------------------------------------
    public ProjectEditDataRepository(SqlDatabase database) {
        super(database);
    }
    //endregion //region Constructor - Destructor



    //region Methods -------------------------------------------------------------------------------
    @Override
    protected Class entityClass()
    {
        return ProjectEditData.class;
    }

    @Override
    public Single insert(Object toInsert) {
        return this.saveEditData((ProjectEditData)toInsert);
    }

    @Override
    public Completable remove(Object id) {
        return this.deleteEditDataByProjectId((UUID)id);
    }

    @Override
    public Maybe findOne(Object id) {
        return this.findEditDataByProjectId((UUID)id);
    }


    public Completable deleteEditDataByProjectId(UUID projectId) {
        return this.updateCompletable((updateCount, emitter) -> {}, "delete from project_edit_data where project_id = ?;", projectId);
    }

    public Maybe findEditDataByProjectId(UUID projectId) {
        // The read runs on DatabaseScheduler once the Maybe is subscribed, so the blocking JDBC
        // calls stay off the caller's thread. A thrown SQLException reaches the subscriber as an
        // error.
        return Maybe.create(emitter -> this.loadEditData(projectId, emitter)).subscribeOn(app.db.DatabaseScheduler.get());
    }

    private void loadEditData(UUID projectId, MaybeEmitter emitter) throws SQLException {
        ProjectEditData data = new ProjectEditData(projectId);
        byte[] buffer = BlobStore.readBlob(database, "project_edit_data", "data", "project_id", projectId);
        // When no row exists, readBlob returns null, yet the Maybe still succeeds with a
        // ProjectEditData rather than completing empty.
        data.setData(buffer);
        emitter.onSuccess((Object)data);
    }

    public Single saveEditData(ProjectEditData data) {
        // The start time is taken when saveEditData is called, not at subscription, so the logged
        // milliseconds include any wait before subscribing.
        long editDataSaveStart = System.currentTimeMillis();
        return this.insertCompletable(ProjectEditData.class, data, (result, emitter) -> {
            long timeToSaveEditData = System.currentTimeMillis() - editDataSaveStart;
            AppLogger.logDebug("project_edit_data <%s> saved. [%d ms]", data.getProjectId(), timeToSaveEditData);
        }).andThen(Single.just(data));
    }
//endregion //region Methods
}
