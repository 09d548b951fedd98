/*
 * Global static channels through which migrations report progress. events, also reachable as
 * messages, carries text messages with a percent, and progress carries an overall percentage
 * derived from a schema version. Both are BehaviorSubjects, so a late subscriber first receives
 * the latest item.
 */
package app.migration2;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.subjects.BehaviorSubject;

public abstract class MigrationProgress {

    public static AtomicBoolean running = new AtomicBoolean(false);
    public static BehaviorSubject<MigrationMessage> events = BehaviorSubject.create();
    /**
     * The same channel as events, under the name most migrations use.
     */
    public static BehaviorSubject<MigrationMessage> messages = events;
    public static BehaviorSubject<ProgressEvent> progress = BehaviorSubject.create();

    public static void publishProgress(int version) {
        // Version 56 maps to 100 and version 28 to 50.
        progress.onNext(new ProgressEvent(version * 100f / 56f));
    }

    public static void reset() {
        // Both names are reassigned together so they keep pointing at one subject; subscribers of
        // the old subjects receive nothing further.
        events = messages = BehaviorSubject.create();
        progress = BehaviorSubject.create();
        running.set(false);
    }

    public static class MigrationMessage {
        public String text;
        public float percent;

        private MigrationMessage() {
        }

        public static MigrationMessage create(String text, float percent) {
            MigrationMessage message = new MigrationMessage();
            message.text = text;
            message.percent = percent;
            return message;
        }
    }

    public static class ProgressEvent {
        public float percent;

        private ProgressEvent(float percent) {
            this.percent = percent;
        }
    }

}
