/*
 * Maps rows of palette_index, keyed by project id, for the ItemDataSource interface. loadById
 * collects every entry of one project into a list, insertAll batch-inserts entries through
 * BaseDao, and removeById deletes all entries of a project at once.
 */
package app.repository;

import app.db.SqlDatabase;

import app.data.source.ItemDataSource;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.entity.PaletteIndex;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

public class PaletteRepository
        extends BaseDao
        implements ItemDataSource
{
    public PaletteRepository(SqlDatabase database)
    {
        super(database);
    }

    @Override
    protected Class entityClass() {
        return PaletteIndex.class;
    }

    @Override
    public Single loadById(UUID key) {
        // The key is a project id, not an entry id, and each row is populated into a fresh
        // PaletteIndex. The list therefore comes out in ascending color_index order, and it is
        // empty when the project has no palette.
        return this.queryFlowable((item, emitter) -> {
            PaletteIndex paletteIndex = (PaletteIndex) MoeDroidSQLite.populate(new PaletteIndex(), (ResultSet)item);
            emitter.onNext(paletteIndex);
        }, "select * from palette_index where project_id = ? order by color_index asc;", key).toList();
    }

    @Override
    public Single insertAll(List toInsert) {
        return this.insertBatch(PaletteIndex.class, toInsert, (result, emitter) -> {});
    }

    @Override
    public Completable removeById(UUID id) {
        return this.updateCompletable((result, emitter) -> {}, "delete from palette_index where project_id = ?;", id);
    }
}
