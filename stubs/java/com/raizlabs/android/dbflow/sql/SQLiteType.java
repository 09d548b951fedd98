// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql;

/**
 * Column types; get maps a Java class name to the type its values are stored as.
 */
public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB;

    public static SQLiteType get(String className) {
        switch (className) {
            case "boolean":
            case "java.lang.Boolean":
            case "byte":
            case "java.lang.Byte":
            case "short":
            case "java.lang.Short":
            case "int":
            case "java.lang.Integer":
            case "long":
            case "java.lang.Long":
                return INTEGER;
            case "float":
            case "java.lang.Float":
            case "double":
            case "java.lang.Double":
                return REAL;
            case "[B":
                return BLOB;
            default:
                return TEXT;
        }
    }
}
