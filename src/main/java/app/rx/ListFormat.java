package app.rx;

import java.util.List;
import java.util.function.Function;

public abstract class ListFormat {
    /**
     * Formats each item and joins them in list order, e.g. "'a','b'"; an empty list gives "".
     */
    public static String join(String separator, List items, Function<Object, String> format) {
        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                joined.append(separator);
            }
            first = false;
            joined.append(format.apply(item));
        }
        return joined.toString();
    }
}
