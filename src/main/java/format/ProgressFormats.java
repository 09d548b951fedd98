package format;

import java.util.Locale;

/**
 * Formats a project's progress, a fraction from 0 to 1, as a whole percentage.
 */
public abstract class ProgressFormats {

    /**
     * 0.256 gives "26 %".
     */
    public static String format(Float progress) {
        return String.format(Locale.getDefault(), "%d %%", Math.round(progress * 100));
    }
}
