// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled statement; bind indices start at 1.
 */
public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindStringOrNull(int index, String value);

    void bindNumber(int index, Number value);

    void bindBlobOrNull(int index, byte[] value);

    /**
     * The row id of the new row, or -1 when nothing was inserted.
     */
    long executeInsert();

    /**
     * The number of rows changed.
     */
    long executeUpdateDelete();

    void close();
}
