/*
 * Reads the blob in the data column of grid_data for the record's project id and stores it on the
 * same record, which is returned.
 */
package app.repository;

import app.db.SqlDatabase;

import com.draveno.wooltasia.common.entity.GridData;

import java.sql.SQLException;

import app.log.AppLogger;

abstract class GridDataLoader {

  static GridData fillGridData(SqlDatabase database, GridData record) throws
      SQLException {
    AppLogger.logDebug("query grid data for project <%s>", record.getProjectId());
    record.setData(BlobStore.readBlob(database, "grid_data", "data", "project_id", record.getProjectId()));
    return record;
  }

}
