package app.model;

import app.database.SQLiteDataService;

import java.sql.SQLException;

public abstract class DatabaseServiceSetup {

  /**
   * Opens the service's database, so its data sources find it connected.
   */
  public static void prepare(SQLiteDataService service) {
    try {
      service.getDatabase().open();
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
  }
}
