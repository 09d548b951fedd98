/*
 * Acts as a JDBC driver that registers itself with DriverManager when the class loads and answers
 * only URLs starting with jdbc:sqlite:, creating a new XSQLiteConnection for each accepted connect
 * call.
 */
package com.draveno.wooltasia.common.database.xsqlite;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class XSQLiteDriver implements Driver {
	public static final int NO_FLAGS = 0;
	
    static {
        // Runs once at class initialization, so loading the class is enough to register it; a
        // failure is only printed, leaving the driver unregistered.
        try {
        	DriverManager.registerDriver(new XSQLiteDriver());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public XSQLiteDriver() {
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public boolean acceptsURL( String url ) {
        // A null url throws NullPointerException here, which is why connect checks for null first.
        return url.startsWith("jdbc:sqlite:");
    }

    public Connection connect(String url, Properties properties ) throws SQLException {
    	// Per the JDBC contract, URLs meant for other drivers are declined with null
    	if (url == null || !acceptsURL(url)) {
    		return null;
    	}
    	return new XSQLiteConnection(url, properties);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties ) {
        // Advertises no properties, though connect still passes the given properties on to the
        // connection.
        return new DriverPropertyInfo[0];
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
