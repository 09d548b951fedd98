/*
 * Base of analytics events; it stores the name each subclass passes up.
 */
package app.log;

public abstract class AnalyticsEvent {
    String name;

    AnalyticsEvent(String name2) {
        this.name = name2;
    }
}
