/*
 * Keeps a project's work statistics as Gson JSON in the app files directory and records the
 * session and section currently in progress. Calls are expected in order: openStatistics,
 * beginSession, beginSection and endSection pairs, endSession, closeStatistics. Sections ended
 * while no session is open wait in pendingSections and are moved into the next session that
 * begins. Loading and saving both hold lock and wait on ioBusy, so only one file access runs at a
 * time.
 */
package app.statistics;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.statistics.model.Statistics;
import com.draveno.wooltasia.common.project.statistics.model.StatisticsSectionRecord;
import com.draveno.wooltasia.common.project.statistics.model.StatisticsSession;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.Instant;

public abstract class StatisticsStore extends ListenerRegistry {

    /**
     * Polled every 50 ms by load and save, set during file access and cleared in finally so a
     * failed read or write does not leave it set.
     */
    private AtomicBoolean ioBusy = new AtomicBoolean(false);
    private final Object lock = new Object();
    /**
     * Set by endSection and endSession; closeStatistics writes the file only while this is true.
     */
    private boolean dirty = false;

    private Statistics statistics = null;
    private StatisticsSession session = null;
    private StatisticsSectionRecord sectionRecord = null;
    /**
     * Guarded by its own monitor rather than lock.
     */
    protected final List<StatisticsSectionRecord> pendingSections = new ArrayList<>();

    public StatisticsStore(AppContext wtContext) {
        super(wtContext);
    }

    private Statistics newStatistics(UUID projectId) {
        return new Statistics(projectId);
    }

    public static String fileNameFor(UUID id) {
        // A project id yields a name of the form "statistics-" plus the UUID text plus ".wtx".
        return "statistics-" + id + ".wtx";
    }

    /**
     * A missing file, an empty file and a file that fails to read or parse each yield fresh
     * Statistics for the id, so this method never returns null.
     */
    private Statistics loadStatistics(UUID id) {
        synchronized (lock) {
            String fileName = fileNameFor(id);
            File targetFile = new File(wtContext.getFilesDir(), fileName);
            if (!targetFile.exists()) {
                return newStatistics(id);
            } else {
                while (ioBusy.get()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait and the read goes ahead even if the flag is
                        // still set.
                        break;
                    } // end try
                } // end while
                try {
                    ioBusy.set(true);
                    FileReader reader = new FileReader(targetFile);
                    try {
                        // An empty file makes Gson return null; fresh statistics take its place.
                        Statistics statistics = wtContext.getGson().fromJson(reader, Statistics.class);
                        return statistics != null ? statistics : newStatistics(id);
                    } finally {
                        reader.close();
                    }
                } catch (Exception ex) {
                    // Any failure here, including malformed JSON, is logged and replaced by fresh
                    // statistics; the broken file stays until the next save truncates and rewrites
                    // it.
                    AppLogger.logThrowable(ex);
                    AppLogger.logDebug("statistics file could not be loaded, created new statistics.");
                    return newStatistics(id);
                } finally {
                    ioBusy.set(false);
                } // end try
            } // end if
        } // end synchronized
    }

    /**
     * Throws IllegalStateException when nothing is open; an IOException from writing propagates
     * after ioBusy has been cleared.
     */
    private Statistics saveStatistics() throws IOException {
        synchronized (lock) {
            if (statistics == null) {
                throw new IllegalStateException("no statistics active!");
            }
            long start = System.currentTimeMillis();
            String fileName = fileNameFor(statistics.getId());
            File targetFile = new File(wtContext.getFilesDir(), fileName);
            while (ioBusy.get()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
            ioBusy.set(true);

            // The same reference that was written is returned to endSession, which hands it back
            // to its own caller.
            Statistics _statistics = statistics;
            try {
                FileWriter writer = new FileWriter(targetFile);
                try {
                    wtContext.getGson().toJson(_statistics, writer);
                    writer.flush();
                } finally {
                    writer.close();
                }
            } finally {
                ioBusy.set(false);
            }
            long end = System.currentTimeMillis();

            AppLogger.logFor(StatisticsSession.class, "saved statistics. [%d ms]", (end - start));

            return _statistics;
        }
    }

    /**
     * Fails unless statistics are open and no session is active, so endSession must run first.
     */
    public void closeStatistics() throws IOException {
        if (statistics == null) {
            throw new IllegalStateException("no statistics opened!");
        }

        if (session != null) {
            throw new IllegalStateException("please close active session first!");
        }

        if (dirty) {
            saveStatistics();
        }

        // Both fields are reset only after a needed save succeeds; if saveStatistics throws,
        // statistics stay open and dirty so the close can be retried.
        dirty = false;
        statistics = null;
    }

    /**
     * Does nothing when no section was begun. Without an active session the finished record is
     * queued in pendingSections; otherwise it joins the session's sections.
     */
    public void endSection(long end) {
        if (sectionRecord == null) {
            return;
        }

        sectionRecord.setEnd(end);

        if (session == null) {
            synchronized (pendingSections) {
                pendingSections.add(sectionRecord);
            }
        } else {
            StatisticsSession _session = session;
            _session.getSections().add(sectionRecord);
        }

        sectionRecord = null;
        dirty = true;
    }

    public Statistics endSession() throws IOException {
        return endSession(Instant.now().getMillis());
    }

    /**
     * Returns null when no statistics or no session is open. The session is added to the
     * statistics and written to disk before being cleared.
     */
    public Statistics endSession(long end) throws IOException {
        if (statistics == null) {
            return null;
        }

        StatisticsSession _session = session;
        if (_session == null) {
            return null;
        }

        _session.setEnd(end);

        statistics.getSessions().add(_session);
        Statistics _statistics = saveStatistics();

        // If saveStatistics threw, these lines are not reached: the session stays active, though
        // it was already added to the statistics list.
        session = null;
        // Marked dirty even though the data was just saved, so the following closeStatistics
        // writes the file once more.
        dirty = true;
        synchronized (pendingSections) {
            pendingSections.clear();
        }

        return _statistics;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * Replaces any statistics already open without saving them and does not check for an active
     * session.
     */
    public Statistics openStatistics(UUID projectId) {
        Statistics statistics = loadStatistics(projectId);
        this.statistics = statistics;
        return statistics;
    }

    /**
     * Removes only the file; statistics already open in memory are untouched. Returns false when
     * the file is absent or the delete fails.
     */
    public boolean deleteStatistics(UUID projectId) {
        String targetFileName = fileNameFor(projectId);
        File targetFile = new File(wtContext.getFilesDir(), targetFileName);
        if (targetFile.exists()) {
            return targetFile.delete();
        }

        return false;
    }

    /**
     * Replaces any section begun but not yet ended, which is then lost. The pixel count is
     * narrowed to short, so counts above 32767 wrap to negative values.
     */
    public void beginSection(int pixels, long timestamp, byte color) {
        sectionRecord = new StatisticsSectionRecord();
        sectionRecord.setStart(timestamp);
        sectionRecord.setCount((short) pixels);
        sectionRecord.setColorIndex(color);
    }

    public void beginSession() {
        beginSession(Instant.now().getMillis());
    }

    /**
     * Throws IllegalStateException without open statistics; a session already active is replaced
     * without being added to the statistics.
     */
    public void beginSession(long start) {
        if (statistics == null) {
            throw new IllegalStateException("no statistics opened!");
        }

        session = new StatisticsSession();
        session.setStart(start);

        synchronized (pendingSections) {
            // sections recorded without a session are moved back-to-back to the session start
            for (StatisticsSectionRecord sectionRecord : pendingSections) {
                // For example, pending sections lasting 300 and 200 ms with a session start of
                // 1000 become 1000 to 1300 and 1300 to 1500.
                long duration = sectionRecord.getDuration();
                sectionRecord.setStart(start);
                start += duration;
                sectionRecord.setEnd(start);

                session.getSections().add(sectionRecord);
            }
            pendingSections.clear();
        }
    }
}
