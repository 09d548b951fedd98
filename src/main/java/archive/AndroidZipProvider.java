/*
 * Builds a zip of the app's databases and files folders in the cache directory for export, and
 * unpacks an import zip from the files directory back into the data directory. getSession runs the
 * export and emits the archive File; getAccount runs the import and completes once every entry is
 * written. Each does its work only on subscription, through fromCallable or fromAction, and an
 * IOException reaches the subscriber as an error.
 */
package archive;

import android.content.Context;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.SessionProvider;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.log.AppLogger;

/**
 * Archives of the app's data: the "databases" and "files" folders, with paths relative to the app's
 * data directory. An import unpacks files/wooltasia.import.zip over them.
 */
public class AndroidZipProvider extends SessionProvider {
    /**
     * The top-level folders under the data directory that go into an export; every entry name
     * starts with one of them, e.g. databases/x.db.
     */
    private static final String[] FOLDERS = {"databases", "files"};

    private Context context;

    public AndroidZipProvider(AppContext wtContext, Context context) {
        super(wtContext);
        this.context = context;
    }

    /**
     * The parent of getFilesDir is the data directory that holds databases and files side by side.
     */
    private File dataDir() {
        return this.context.getFilesDir().getParentFile();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, or at the end of the current entry for a
        // ZipInputStream, and that ends the loop.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Walks dir recursively and names each entry as path plus "/" plus the file name, so a file
     * files/a/b.txt is stored as files/a/b.txt. The archive being written is left out, so it never
     * reads itself.
     */
    private void addFiles(ZipOutputStream zip, File dir, String path, File archive) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, which then adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = path + "/" + file.getName();
            if (file.isDirectory()) {
                addFiles(zip, file, name, archive);
            } else if (!file.equals(archive)) {
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
        }
    }

    private File exportArchive() throws IOException {
        File archive = new File(this.context.getCacheDir(), "wooltasia.export.zip");
        // The archive is overwritten at the same cache path on each export. Closing the zip writes
        // its central directory, and that happens before the file is returned.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (String folder : FOLDERS) {
                addFiles(zip, new File(dataDir(), folder), folder, archive);
            }
        }
        return archive;
    }

    private void importArchive() throws IOException {
        File archive = new File(this.context.getFilesDir(), "wooltasia.import.zip");
        // The trailing separator makes the prefix check reject a sibling folder whose name merely
        // starts with the data directory's name.
        String root = dataDir().getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(dataDir(), entry.getName());
                // Entries that would land outside the data directory are skipped.
                if (entry.isDirectory() || !target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                // Creates the folders an entry needs, since directory entries themselves are
                // skipped above.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // Copies only the current entry, because the zip stream signals its end at the
                    // entry's end.
                    copy(zip, out);
                }
                AppLogger.logDebug("imported <%s>", entry.getName());
            }
        }
    }

    @Override
    public Maybe getSession() {
        return Maybe.fromCallable(this::exportArchive);
    }

    @Override
    public Completable getAccount() {
        return Completable.fromAction(this::importArchive);
    }
}
