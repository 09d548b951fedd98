/*
 * Returns the language code of the JVM default locale, e.g. "en", read anew on each call.
 */
package app.util;

import java.util.Locale;

public abstract class LocaleUtils {


    public static String currentLanguage() {
        return Locale.getDefault().getLanguage();
    }


}
