/*
 * Formats values for display using the app context. Floats get two fixed decimals, units become
 * localized strings from the context, and instants become a long date-time in the context locale.
 */
package app.log;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.core.math.metric.Unit;

import java.text.DecimalFormat;

import org.joda.time.Instant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TextFormatter extends ListenerRegistry implements Formatter {

    private DateTimeFormatter dateTimeFormatter;
    private DecimalFormat decimalFormat;

    public TextFormatter(AppContext wtContext) {
        super(wtContext);
        // Pattern "0.00" always prints two decimals using the default locale's separator, so
        // 3.14159f gives 3.14 and 2f gives 2.00; DecimalFormat rounds half-even by default.
        decimalFormat = new DecimalFormat("0.00");
        // The locale is read once at construction, so a later locale change is not picked up.
        dateTimeFormatter = DateTimeFormat.longDateTime().withLocale(wtContext.getLocale());
    }

    @Override
    public String formatFloat(float num) {
        return decimalFormat.format(num);
    }

    @Override
    public String formatUnit(Unit unit) {
        switch (unit) {
            case METER:
                // Each unit maps to a fixed string id looked up on the context.
                return wtContext.getString(153);
            case CENTIMETER:
                return wtContext.getString(151);
            case MILLIMETER:
                return wtContext.getString(154);
            case INCH:
                return wtContext.getString(152);
        }
        // Reached for any Unit with no case above.
        throw new RuntimeException(String.format("translation string for unit <%s> missing!", unit));
    }

    @Override
    public String formatDateTime(Instant dateTime) {
        // The instant is converted to a LocalDateTime in the default time zone first, so the
        // printed text shows local wall-clock time without a zone.
        return dateTimeFormatter.print(dateTime.toDateTime().toLocalDateTime());
    }

}
