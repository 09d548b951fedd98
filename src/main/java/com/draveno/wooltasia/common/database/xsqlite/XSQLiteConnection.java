package com.draveno.wooltasia.common.database.xsqlite;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Properties;

import org.sqldroid.SQLDroidConnection;

/**
 * SQLDroid connection over Android's SQLite; adds the savepoints and result sets that know their
 * statement, which SQLDroid leaves out.
 */
public class XSQLiteConnection extends SQLDroidConnection {

    public XSQLiteConnection(String url, Properties properties) throws SQLException {
        super(url, properties);
    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return new XSQLitePreparedStatement(sql, this);
    }

    @Override
    public Savepoint setSavepoint() throws SQLException {
        return setSavepoint(new SQLiteSavepoint());
    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException {
        return setSavepoint(new SQLiteSavepoint(name));
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        // Releasing also releases every savepoint opened after this one.
        getDb().execSQL("release savepoint \"" + savepoint.getSavepointName() + "\"");
    }

    private Savepoint setSavepoint(SQLiteSavepoint savepoint) throws SQLException {
        // The label is limited to A-Z, a-z, 0-9 and _; quoted, so that the empty name some callers
        // give (SampleRepository's "") is a valid one too.
        getDb().execSQL("savepoint \"" + savepoint.getSavepointName() + "\"");
        return savepoint;
    }
}
