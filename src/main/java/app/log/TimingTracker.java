/*
 * Measures named durations. startTiming records the wall-clock start under a key. stopTiming sends
 * the elapsed whole seconds to the analytics trackers as a ParameterizedEvent, then forgets the
 * key.
 */
package app.log;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Instant;

public abstract class TimingTracker {

    private static Map startTimes = new HashMap();

    public static Instant[] stopTiming(String value) {
        if (!startTimes.containsKey(value)) {
            AppLogger.logDebug("logStart() has not been called for <%s>", value);
            // Callers must handle null when no start was recorded for this key.
            return null;
        }
        long pastTime = System.currentTimeMillis();
        long instant = ((Long) startTimes.get(value)).longValue();
        // Integer division truncates, so 2999 ms reports 2 seconds and anything under 1000 ms
        // reports 0.
        AnalyticsTracker.dispatch(new ParameterizedEvent(value).putNumber("seconds", Long.valueOf((pastTime - instant) / 1000)));
        startTimes.remove(value);
        return new Instant[]{Instant.ofEpochMilli(instant), Instant.ofEpochMilli(pastTime)};
    }

    public static void startTiming(String key) {
        // A second start for the same key keeps the first timestamp.
        if (startTimes.containsKey(key)) {
            AppLogger.logDebug("logStart() has already been called for <%s>", key);
        } else {
            startTimes.put(key, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
