package com.draveno.wooltasia.common.database.xsqlite;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.sqldroid.SQLDroidPreparedStatement;

/**
 * Hands out result sets that point back to this statement, so callers can close both.
 */
public class XSQLitePreparedStatement extends SQLDroidPreparedStatement {

    public XSQLitePreparedStatement(String sql, XSQLiteConnection connection) {
        super(sql, connection);
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
        updateCount = -1;
        closeResultSet();
        // Android binds query arguments as text; SQLite applies the column affinity when comparing.
        String[] args = new String[l.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = l.get(i) == null ? null : l.get(i).toString();
        }
        rs = new XSQLiteResultSet(db.rawQuery(sql, args), this);
        return rs;
    }

    /**
     * SQLite keeps one generated key per connection, the rowid of the last insert.
     */
    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        closeResultSet();
        rs = new XSQLiteResultSet(db.rawQuery("select last_insert_rowid();", new String[0]), this);
        return rs;
    }
}
