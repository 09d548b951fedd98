/*
 * Builds a Joda period formatter that prints years down to seconds separated by ", ", each count
 * followed by a localized singular or plural unit word.
 */
package app.statistics;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextHolder;

import java.util.Locale;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public abstract class PeriodFormats {


    public static PeriodFormatter createFormatter() {
        // Each unit's suffix pair is looked up once, here, so a formatter keeps the strings from
        // the moment it was built.
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .appendYears()
                .appendSuffix(suffixFor(45, false), suffixFor(45, true))
                .appendSeparator(", ")
                .appendMonths()
                .appendSuffix(suffixFor(41, false), suffixFor(41, true))
                .appendSeparator(", ")
                .appendDays()
                .appendSuffix(suffixFor(40, false), suffixFor(40, true))
                .appendSeparator(", ")
                .appendHours()
                .appendSuffix(suffixFor(42, false), suffixFor(42, true))
                .appendSeparator(", ")
                .appendMinutes()
                .appendSuffix(suffixFor(43, false), suffixFor(43, true))
                .appendSeparator(", ")
                .appendSeconds()
                .appendSuffix(suffixFor(44, false), suffixFor(44, true))
                .toFormatter();

        // The JVM default locale is read on each call, so formatters built later follow a changed
        // default.
        return formatter.withLocale(Locale.getDefault());
    }

    /**
     * Adds a leading space so a count prints as "3" followed by " " and the unit text; the text
     * comes from the app context's formatted string resource for the given id.
     */
    private static String suffixFor(int id, boolean plural) {
        AppContext instance = ContextHolder.getInstance();
        // quantity 2 selects the plural form, 1 the singular form
        return " " + instance.getStringFormatted(id, plural ? 2 : 1);
    }
}
