/*
 * Abstract source of the Locale that implementations choose to report.
 */
package com.draveno.wooltasia.common.context;

import java.util.Locale;

public abstract class LocaleProvider {
  abstract public Locale getLocale();
}
