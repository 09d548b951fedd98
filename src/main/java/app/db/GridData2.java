/*
 * Row model that GridDataTable maps to grid_data, storing gridData as a blob.
 */
package app.db;

import bytes.LittleEndianShorts;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GridData2 extends BaseModel {
  public int id;

  public int projectId;

  public LittleEndianShorts gridData;
}
