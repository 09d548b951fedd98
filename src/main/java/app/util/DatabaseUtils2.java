/*
 * Reads a blob column of one row by numeric id, splitting large values across several substr
 * queries, and checks whether the app's database file is present.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.nio.ByteBuffer;
import java.util.Locale;

public abstract class DatabaseUtils2 {


    /**
     * Returns null when no row has that id, whether at the length query or at the later single
     * read.
     */
    public static byte[] readBlob(final DatabaseWrapper db,
                                  final String tableName,
                                  final String colName,
                                  final int id) {
        byte[] mByteBuffer;
        final Cursor cursor = db.rawQuery(String.format(Locale.ENGLISH,
                "SELECT length(%s) AS blob_length FROM `%s` WHERE id = %d LIMIT 1;",
                colName, tableName, id), null);
        if (cursor.moveToFirst()) {
            final int blobLength = cursor.getInt(cursor.getColumnIndex("blob_length"));
            cursor.close();
            // Values of 1,000,000 bytes or more are fetched in chunks of at most that size, so no
            // single cursor row holds the whole value. For 2,500,000 bytes the loop reads from
            // positions 1, 1000001 and 2000001, the last chunk 500,000 bytes long, then stops at
            // counter 3000001.
            if (blobLength >= 1000000) {
                // large blobs are read in chunks; substr positions are 1-based
                int counter = 1;
                final ByteBuffer buffer = ByteBuffer.allocate(blobLength);
                while (counter <= blobLength) {
                    final Cursor cursor1 = db.rawQuery(String.format(Locale.ENGLISH,
                            "SELECT substr(%s, %d, %d) AS blob_chunk FROM %s WHERE id = %d LIMIT 1;",
                            colName, counter, Math.min(1000000, blobLength - counter + 1), tableName, id), null);
                    if (cursor1.moveToFirst()) {
                        buffer.put(cursor1.getBlob(cursor1.getColumnIndex("blob_chunk")));
                    }
                    cursor1.close();
                    counter += 1000000;
                }
                mByteBuffer = buffer.array();
            } else {
                final Cursor cursor1 = db.rawQuery(String.format(Locale.ENGLISH, "SELECT %s FROM %s WHERE id = %d LIMIT 1;", colName, tableName, id), null);
                if (cursor1.moveToFirst()) {
                    mByteBuffer = cursor1.getBlob(cursor1.getColumnIndex(colName));
                    cursor1.close();
                } else {
                    cursor1.close();
                    return null;
                }
            }
            return mByteBuffer;
        }
        cursor.close();
        return null;
    }


    /**
     * Only checks that a file exists at the path Android assigns to that database name; it neither
     * opens the file nor inspects its contents.
     */
    public static boolean isDatabaseCreated(final Context context) {
        return context.getDatabasePath(String.format("%s.db", "wooltasia_db")).exists();
    }


}
