// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;

/**
 * An open database.
 */
public interface DatabaseWrapper {

    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);

    FlowCursor query(String tableName, String[] columns, String selection, String[] selectionArgs,
                     String groupBy, String having, String orderBy);

    long insertWithOnConflict(String tableName, String nullColumnHack, ContentValues values,
                              int sqLiteDatabaseAlgorithmInt);

    long updateWithOnConflict(String tableName, ContentValues contentValues, String where,
                              String[] whereArgs, int conflictAlgorithm);
}
