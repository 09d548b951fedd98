/*
 * Analytics event carrying named string and number parameters, filled through chained put calls.
 */
package app.log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParameterizedEvent extends AnalyticsEvent {
    /**
     * LinkedHashMap keeps insertion order, and putting an existing key replaces its value.
     */
    Map<String, Number> numberParams = new LinkedHashMap<>();
    Map<String, String> stringParams = new LinkedHashMap<>();

    public ParameterizedEvent(String name) {
        super(name);
    }

    public ParameterizedEvent putNumber(String key, Number value) {
        this.numberParams.put(key, value);
        return this;
    }

    public ParameterizedEvent putString(String key, String value) {
        this.stringParams.put(key, value);
        return this;
    }
}
