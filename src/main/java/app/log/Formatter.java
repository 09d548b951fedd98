/*
 * Declares how timestamps, floats and measurement units are turned into display text; implementers
 * also act as a ResultListener.
 */
package app.log;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.core.math.metric.Unit;

import org.joda.time.Instant;

public interface Formatter extends ResultListener {
    String formatDateTime(Instant dateTime);

    String formatFloat(float num);

    String formatUnit(Unit unit);
}
