package storage;

import android.content.Context;

import app.db.SqlDatabase;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.database.xsqlite.XSQLiteDriver;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The app's SQLite database file in the Android databases directory, reached through the
 * XSQLite JDBC driver.
 */
public class AndroidStorage extends SqlDatabase {
    private static final String DATABASE_NAME = "wooltasia.db";

    private AppContext appContext;
    private Context context;

    public AndroidStorage(AppContext appContext, Context context) {
        this.appContext = appContext;
        this.context = context;
    }

    @Override
    public String getDatabasePath() {
        return this.context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
    }

    @Override
    protected Connection connect() throws SQLException {
        // SQLite creates the file but not the databases directory it sits in.
        File databaseFile = new File(getDatabasePath());
        File directory = databaseFile.getParentFile();
        if (directory != null && !directory.exists() && !directory.mkdirs()) {
            throw new SQLException(String.format("could not create directory '%s'", directory));
        }
        return new XSQLiteDriver().connect("jdbc:sqlite:" + databaseFile.getAbsolutePath(), new Properties());
    }
}
