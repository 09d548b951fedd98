/*
 * Implements a JDBC Savepoint for SQLite that gives each instance a unique, increasing number from
 * a shared counter, and a label that is either built from that number or taken from a caller's
 * name limited to letters, digits and underscore.
 */
package com.draveno.wooltasia.common.database.xsqlite;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import util.ByteRuns;

public class SQLiteSavepoint implements Savepoint {
    private static AtomicInteger idCounter = new AtomicInteger();
    /**
     * This initializer runs for both constructors, so named savepoints also take and report a
     * number.
     */
    private final Integer savepointNumber = idCounter.incrementAndGet();
    private final String savepointLabel;

    public SQLiteSavepoint() {
        // For example, the third instance created gets the label "SAVEPOINT_3".
        this.savepointLabel = String.format(Locale.ENGLISH, "SAVEPOINT_%d", savepointNumber);
    }

    @Override
    public int getSavepointId() {
        return this.savepointNumber;
    }

    @Override
    public String getSavepointName() {
        return this.savepointLabel;
    }

    public SQLiteSavepoint(String name) throws SQLException {
        // Reject names that lose characters when stripped to the allowed set
        this.savepointLabel = name.replaceAll("[^A-Za-z0-9_]","");
        // For example, "my-point" strips to "mypoint", which differs from the input, so the
        // constructor throws.
        if(!ByteRuns.areEqual(this.savepointLabel, name)) {
            throw new SQLException("Savepoint names may only use characters A-Z, a-z, 0-9 and _");
        }
    }
}
