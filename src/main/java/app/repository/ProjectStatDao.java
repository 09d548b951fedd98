/*
 * Deletes ProjectStat rows by project id through BaseDao's update pipeline and ignores the delete
 * result.
 */
package app.repository;

import app.db.SqlDatabase;

import com.draveno.wooltasia.common.entity.ProjectStat;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.UUID;

import app.data.source.ColorDataSource;

/**
 * Only the entity class and the delete are defined here; inserts and queries come unchanged from
 * BaseDao.
 */
public class ProjectStatDao extends BaseDao implements ColorDataSource {

  public ProjectStatDao(SqlDatabase database) {
    super(database);
  }

  @Override
  protected Class entityClass() {
    return ProjectStat.class;
  }

  @Override
  public Completable removeById(UUID id) {
    String query = "delete from project_stats where project_id = ?;";
    // The Completable finishes once the delete has run, or finishes early without it when the
    // database is disconnected.
    return updateCompletable((status, emitter) -> acknowledgeDelete((Boolean) status, (CompletableEmitter) emitter), query, id);
  }

  // the delete result needs no handling
  private static void acknowledgeDelete(Boolean status, CompletableEmitter resultSetLike) {
  }

}
