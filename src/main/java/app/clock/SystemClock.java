/*
 * Lazily created single Clock instance; getInstance builds it on first call, and currentTimeMillis
 * returns System.currentTimeMillis in milliseconds.
 */
package app.clock;

public class SystemClock implements Clock {
    public static SystemClock getInstance() {
        if (instance == null) instance = new SystemClock();
        return instance;
    }

    private static SystemClock instance;

    private SystemClock(){}

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
