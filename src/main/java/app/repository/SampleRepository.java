/*
 * Maps the sample table for the PaletteDataSource interface, using a deleted flag for soft
 * deletes. loadAll and findSampleById read only rows with deleted = 0, and loadPalettesByIds sets
 * the flag. The other removals delete rows outright, and the single insert emits the same sample
 * after saving.
 */
package app.repository;

import app.db.SqlDatabase;

import app.data.source.PaletteDataSource;

import app.log.AppLogger;

import app.rx.ListFormat;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.entity.Sample;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

public class SampleRepository
        extends BaseDao
        implements PaletteDataSource
{
    //region Constructor - Destructor --------------------------------------------------------------
    public SampleRepository(SqlDatabase database)
    {
        super(database);
    }
    //endregion //region Constructor - Destructor



    //region Methods -------------------------------------------------------------------------------
    @Override
    protected Class entityClass() {
        return Sample.class;
    }

    @Override
    public Single loadAll() {
        // Returns the newest samples first, by last_modified, and leaves out flagged ones.
        return this.queryFlowable((item, emitter) -> {
            Sample sample = (Sample) MoeDroidSQLite.populate(new Sample(), (ResultSet)item);
            emitter.onNext(sample);
        }, "select * from sample where deleted = 0 order by last_modified desc;").toList();
    }

    @Override
    public Single insert(Object toInsert) {
        return this.saveSample((Sample)toInsert);
    }

    @Override
    public Single insertAll(List toInsert) {
        // After the batch runs, column 1 of the result is read as a string and logged as the last
        // inserted id.
        return this.insertBatch(Sample.class, toInsert, (result, completion) -> {
            String rowId = result.getString(1);
            AppLogger.logFor(this, "samples last inserted id <%s>", rowId);
        });
    }

    @Override
    public Completable remove(Object item)
    {
        return this.deleteSampleById((UUID)item);
    }

    @Override
    public Completable removePaletteById(UUID id) {
        // This takes a project id, not a sample id, and deletes the sample that the project points
        // to. A project without a sample, or an unknown id, deletes nothing, and the project's
        // sample_id is left as it is.
        return this.updateCompletable((result, emitter) -> {}, "delete from sample where id in (select sample_id from project where id = ? and sample_id is not null);", id);
    }

    @Override
    public Completable loadPalettesByIds(List ids) {
        // Soft delete: sets deleted = 1, which hides these samples from loadAll and
        // findSampleById. Each id is bound to its own placeholder, e.g. two ids give (?, ?).
        return this.updateCompletable((result, emitter) -> {}, "update sample set deleted = 1 where id in (" + ListFormat.join(", ", ids, id -> "?") + ")", ids.toArray());
    }

    @Override
    public Completable removePalettesByIds(List ids) {
        // Unlike loadPalettesByIds, this is a hard delete: rows go away whether or not they are
        // flagged, and one ? is bound per id.
        return this.updateCompletable((result, emitter) -> {}, "delete from sample where id in (" + ListFormat.join(", ", ids, id -> "?") + ")", ids.toArray());
    }

    @Override
    public Maybe findOne(Object id) {
        return this.findSampleById((UUID)id);
    }

    public Single saveSample(Sample sample) {
        return this
                .insertCompletable(Sample.class, sample, (result, emitter) -> {
                    AppLogger.logDebug("sample <%s> saved", sample.getId());
                }).andThen(Single.just(sample));
    }

    public Completable deleteSampleById(UUID id) {
        // This is a hard delete by id, so flagged and unflagged samples alike are removed.
        return this.updateCompletable((updateCount, emitter) -> {}, "delete from sample where id = ?;", id);
    }

    public Maybe findSampleById(UUID id) {
        // firstElement completes empty when the id is unknown or the sample is flagged as deleted.
        return this.queryFlowable((item, emitter) -> {
            Sample sample = (Sample) MoeDroidSQLite.populate(new Sample(), (ResultSet)item);
            emitter.onNext((Object)sample);
        }, "select * from sample where deleted = 0 and id = ?;", id).firstElement();
    }
    //endregion //region Methods
}
