/*
 * Sends a non-fatal Crashlytics report that describes a file tree as JSON, to help diagnose a file
 * that could not be located. The log lines are written before recordException so that they are
 * attached to that report.
 */
package app.util;

import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

public abstract class FileStructureLogger {


    /**
     * Reports only when rootDir is non-null and does not exist; otherwise returns without logging.
     * missingFile contributes just its name.
     */
    public static void reportMissingFile(final File rootDir, final File missingFile) {
        if (rootDir == null || rootDir.exists()) {
            return;
        }
        final JsonElement jsonTree = describeFile(rootDir);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(String.format("file location of file %s could not be fixed",
                missingFile.getName()));
        crashlytics.log("app-internal file structure:");
        crashlytics.log(jsonTree.toString());
        crashlytics.recordException(new Exception("file location could not be fixed."));
    }


    /**
     * Builds the JSON recursively: a directory gives its name and a files array of its children,
     * leaving out entries named .Fabric; anything else gives its name, absolute path, java.net URI
     * and Android Uri.
     */
    private static JsonObject describeFile(final File file) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("name", file.getName());

        if (file.isDirectory()) {
            final JsonArray jsonArray = new JsonArray();
            jsonObject.add("files", jsonArray);
            for (File nextFile : file.listFiles()) {
                if (!nextFile.getName().equals(".Fabric")) {
                    jsonArray.add(describeFile(nextFile));
                }
            }
        } else {
            final JsonObject jsonFile = new JsonObject();
            jsonFile.addProperty("name", file.getName());
            jsonFile.addProperty("absolute_path", file.getAbsolutePath());
            jsonFile.addProperty("file_URI", file.toURI().toString());
            jsonFile.addProperty("Uri", Uri.fromFile(file).toString());

            return jsonFile;
        }

        return jsonObject;
    }


}
