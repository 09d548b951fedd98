/*
 * Translates app analytics events into Firebase Analytics logEvent calls, using the context given
 * at construction. A ParameterizedEvent is logged under its own name, with its string and number
 * parameters copied into a Bundle. Level start and end events are logged under the fixed names
 * level_start and level_end, with the event name as level_name. Events of any other type are
 * dropped.
 */
package app.log;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseAnalyticsLogger extends AnalyticsTracker {

    private Context context;

    public FirebaseAnalyticsLogger(Context context) {
        this.context = context;
    }

    @Override
    public void handleEvent(AnalyticsEvent analyticsEvent) {
        if (analyticsEvent instanceof ParameterizedEvent) {
            ParameterizedEvent event = (ParameterizedEvent) analyticsEvent;
            Bundle bundle = new Bundle();
            // String parameters go in first, so a key that also appears among the number
            // parameters is then overwritten by the number.
            for (Map.Entry<String, String> string : event.stringParams.entrySet()) {
                bundle.putString(string.getKey(), string.getValue());
            }
            // Each Number is stored under its boxed type. A value of any other Number type, such
            // as Short or BigDecimal, matches no branch and is left out of the bundle.
            for (Map.Entry<String, Number> number : event.numberParams.entrySet()) {
                Number num = number.getValue();
                if (num instanceof Float) {
                    bundle.putFloat(number.getKey(), num.floatValue());
                } else if (num instanceof Double) {
                    bundle.putDouble(number.getKey(), num.doubleValue());
                } else if (num instanceof Integer) {
                    bundle.putInt(number.getKey(), num.intValue());
                } else if (num instanceof Long) {
                    bundle.putLong(number.getKey(), num.longValue());
                }
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(event.name, bundle);
        } else if (analyticsEvent instanceof LevelStartEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", analyticsEvent.name);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent("level_start", bundle);
        } else if (analyticsEvent instanceof LevelEndEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", analyticsEvent.name);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent("level_end", bundle);
        }
    }
}
