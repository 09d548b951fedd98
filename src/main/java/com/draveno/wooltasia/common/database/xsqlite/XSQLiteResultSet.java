package com.draveno.wooltasia.common.database.xsqlite;

import android.database.Cursor;

import java.sql.SQLException;
import java.sql.Statement;

import org.sqldroid.SQLDroidResultSet;

/**
 * Cursor backed result set that knows the statement it came from.
 */
public class XSQLiteResultSet extends SQLDroidResultSet {
    private final Statement statement;

    public XSQLiteResultSet(Cursor cursor, Statement statement) {
        super(cursor);
        this.statement = statement;
    }

    @Override
    public Statement getStatement() throws SQLException {
        return statement;
    }
}
