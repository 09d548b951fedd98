package app.repository;

import app.database.SqlDatabase;

import com.draveno.wooltasia.common.entity.ProjectStat;

import g6.a_2;
import g6.b_2;

import java.util.UUID;

import app.data.source.ColorDataSource;

public class ProjectStatDao extends BaseDao implements ColorDataSource {

  public ProjectStatDao(SqlDatabase database) {
    super(database);
  }

  @Override
  protected Class entityClass() {
    return ProjectStat.class;
  }

  @Override
  public a_2 removeById(UUID id) {
    String query = "delete from project_stats where project_id = ?;";
    // Deletes every stat row for the project; the callback ignores its arguments, so the
    // completion carries no result.
    return updateCompletable((status, emitter) -> acknowledgeDelete((Boolean) status, (b_2) emitter), query, id);
  }

  // the delete result needs no handling
  private static void acknowledgeDelete(Boolean status, b_2 resultSetLike) {
  }

}
