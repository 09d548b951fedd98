/*
 * Locates the app's project files and moves them between root dirs and project-files subdirs, in
 * both the internal and the external files dir. resolveProjectFile is the main path: below
 * VANILLA_ICE_CREAM it looks directly in each root dir; from that SDK on it first migrates files
 * into project-files and then looks there. Moves are copy-then-delete built on copyFile, and each
 * lookup miss is passed to FileStructureLogger. The remaining methods are path, stream and logging
 * helpers.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public abstract class FileUtils {


    /**
     * Builds depth dashes plus "> ", e.g. depth 2 gives "--> ".
     */
    private static String indent(int depth) {
        String indent = "";
        for (int i = 0; i < depth; i++) {
            indent = indent + "-";
        }
        return indent + "> ";
    }


    public static File getInternalFile(final Context context, final String fileName) {
        return new File(context.getFilesDir(), fileName);
    }


    /**
     * Prefers the internal file, then the external one, reporting each miss with its root dir.
     * When both are missing it still returns the internal file, so callers must check exists().
     */
    private static File resolveFile(final Context context,
                                    final File internalFile,
                                    final File externalFile) {
        if (internalFile.exists()) {
            return internalFile;
        } else {
            if (!internalFile.exists()) {
                final File rootDir = context.getFilesDir();
                FileStructureLogger.reportMissingFile(rootDir, internalFile);
            }
        }
        if (externalFile.exists()) {
            return externalFile;
        } else {
            if (!externalFile.exists()) {
                final File rootDir = context.getExternalFilesDir(null);
                FileStructureLogger.reportMissingFile(rootDir, externalFile);
            }
        }
        return internalFile;
    }


    /**
     * Returns true only after a full copy. Returns false when the target exists and
     * replaceExisting is false, when the source is missing (silently), or on any other
     * IOException, which is printed.
     */
    public static boolean copyFile(final File sourceFile,
                                   final File targetFile,
                                   final boolean replaceExisting) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        if (!targetFile.exists() || replaceExisting) {
            try {
                Log.d("FileUtils", String.format("copy image from %s to %s",
                        sourceFile.getAbsolutePath(), targetFile.getAbsolutePath()));
                inChannel = new FileInputStream(sourceFile).getChannel();
                // Opening the output stream truncates an existing target, so with replaceExisting
                // the old content is gone even if the copy then fails.
                outChannel = new FileOutputStream(targetFile).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
                inChannel.close();
                inChannel.close();
                outChannel.close();
                return true;
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                // Closes channels left open when an exception skipped the closes above; closing an
                // already closed channel has no effect.
                closeQuietly(inChannel);
                closeQuietly(outChannel);
            }
        }
        return false;
    }


    private static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and then no dir is
     * made; the mkdirs result is ignored.
     */
    public static void createExternalProjectDir(final Context context) {
        final File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            return;
        }
        final String projectDirName = filesDir.toString() + File.separator + "project-files" + File.separator;
        final File projectDir = new File(projectDirName);
        projectDir.mkdirs();
    }


    public static void createInternalProjectDir(final Context context) {
        final String projectDirName = context.getFilesDir().toString()
                + File.separator + "project-files" + File.separator;
        final File projectDir = new File(projectDirName);
        projectDir.mkdirs();
    }


    /**
     * Logs the outcome at debug or error level; a file that does not exist counts as a failure.
     */
    public static boolean deleteFile(final File file) {
        if (file.delete()) {
            Log.d(FileUtils.class.getSimpleName(), String.format("file %s has been deleted", file.toString()));
            return true;
        }
        Log.e(FileUtils.class.getSimpleName(), String.format("file %s could not be deleted", file.toString()));
        return false;
    }


    public static File getExternalFile(final Context context, final String fileName) {
        return new File(context.getExternalFilesDir(null), fileName);
    }


    // moves a file from the root dir into its project-files dir if it is missing or empty there
    private static void migrateRawFile(final File rootDir, final String fileName) {
        final String appInternalProjectDirPath;
        if (rootDir == null) return;
        appInternalProjectDirPath = rootDir + File.separator + "project-files";
        final File internalProjectFile = new File(appInternalProjectDirPath, fileName);
        // An empty target is treated as missing and deleted first, because the move below copies
        // without overwrite and would otherwise skip an existing target.
        if (!internalProjectFile.exists()
                || (internalProjectFile.exists() && internalProjectFile.length() == 0)) {
            internalProjectFile.delete();
            File newFile;
            // If the root has no file under this name, a name starting with "raw" falls back to
            // its "cropped" form; replace changes every "raw", e.g. "raw_1.png" becomes
            // "cropped_1.png".
            if (!(newFile = new File(rootDir, fileName)).exists()) {
                final String newFileName;
                newFileName = (fileName.startsWith("raw")) ? fileName.replace("raw", "cropped") : fileName;
                newFile = new File(rootDir, newFileName);
                Log.d("file utils", String.format("old file %s", newFile.getAbsolutePath()));
            }
            if (newFile.exists()) {
                Log.d("file utils", "exists");
            }
            final File internalProjectDirDir = new File(rootDir + File.separator + "project-files");
            if (!internalProjectDirDir.exists()) {
                internalProjectDirDir.mkdirs();
            }
            // If the source is still missing, copyFile fails with FileNotFoundException and
            // nothing is moved or deleted.
            moveFile(newFile, internalProjectFile);
        }
    }


    /**
     * Moves project-files/<cropped name> onto project-files/<fileName>, replacing it, then deletes
     * the cropped file; e.g. for "raw_7.png" the content of cropped_7.png ends up under raw_7.png.
     * Without a cropped file nothing changes.
     */
    private static void migrateCroppedFile(final File rootDir, final String fileName) {
        if (rootDir == null) return;
        final String croppedFileName = fileName.replace("raw", "cropped");
        final String externalProjectDir = rootDir + File.separator + "project-files";
        final File externalCroppedProjectFile = new File(externalProjectDir, croppedFileName);
        final File externalRawProjectFile = new File(externalProjectDir, fileName);
        moveFileWithOverwrite(externalCroppedProjectFile, externalRawProjectFile, true);
    }


    public static String getInternalFilePath(final Context context, final String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }


    /**
     * Opens the internal file through the ContentResolver with a file Uri; a missing file throws
     * FileNotFoundException.
     */
    public static InputStream openFileStream(final Context context, final String fileName)
            throws FileNotFoundException {
        return context.getContentResolver().openInputStream(getFileUri(context, fileName));
    }


    public static Uri getFileUri(final Context context, final String fileName) {
        return Uri.fromFile(new File(context.getFilesDir(), fileName));
    }


    public static boolean moveFile(final File source, final File target) {
        return moveFileWithOverwrite(source, target, false);
    }


    /**
     * Deletes the source only after a successful copy; when the copy is skipped or fails, the
     * source stays and false is returned.
     */
    public static boolean moveFileWithOverwrite(final File source, final File target, boolean overwrite) {
        return copyFile(source, target, overwrite)
                ? deleteFile(source) : false;
    }


    /**
     * Each call runs the migration steps again before resolving. Raw files are moved into
     * project-files first, so the cropped step can then overwrite them, leaving a raw-named
     * project file with the cropped content.
     */
    public static File resolveProjectFile(final Context context,
                                          final int sdkVersion,
                                          final String fileName) {
        File externalFile;
        File internalFile;
        final File rootDirInternal = context.getFilesDir();
        final File rootDirExternal = context.getExternalFilesDir(null);

        // Older SDKs keep files directly in the root dirs, with no migration.
        if (sdkVersion < VERSION_CODES.VANILLA_ICE_CREAM) {
            internalFile = new File(rootDirInternal, fileName);
            externalFile = new File(rootDirExternal, fileName);
        } else {
            migrateRawFile(rootDirInternal, fileName);
            migrateRawFile(rootDirExternal, fileName);
            if (fileName.startsWith("raw")) {
                migrateCroppedFile(rootDirInternal, fileName);
                migrateCroppedFile(rootDirExternal, fileName);
            }
            internalFile = new File(rootDirInternal + File.separator + "project-files", fileName);
            externalFile = new File(rootDirExternal + File.separator + "project-files", fileName);

        }
        return resolveFile(context, internalFile, externalFile);
    }


    public static boolean renameFile(File file, File newFile) {
        return file.renameTo(newFile);
    }


    public static void printTree(final File root) {
        printTreeRecursive(root, 0);
    }


    /**
     * Depth-first: each directory is logged before its contents, which are indented one dash
     * deeper.
     */
    private static void printTreeRecursive(final File root, int depth) {
        for (File fileOrDir : root.listFiles()) {
            if (fileOrDir.isDirectory()) {
                Log.d("", "dir: " + indent(depth) + fileOrDir.getAbsoluteFile());
                printTreeRecursive(fileOrDir, depth + 1);
            } else {
                Log.d("", "file: " + indent(depth) + fileOrDir.getAbsoluteFile());
            }
        }
    }


}
