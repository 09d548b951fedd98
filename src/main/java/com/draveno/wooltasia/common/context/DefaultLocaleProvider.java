/*
 * Supplies the JVM default locale, read again on each call.
 */
package com.draveno.wooltasia.common.context;

import java.util.Locale;

public class DefaultLocaleProvider extends LocaleProvider {

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
