/*
 * Row model that FileCacheTable binds into and loads from the FileCache table.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FileCache extends BaseModel {
  public int id;

  public int relationId;

  public int valueType;

  public String value;
}
