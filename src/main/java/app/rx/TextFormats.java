/*
 * Formats values through AppContext.getString, with a fixed integer key for each method.
 */
package app.rx;

import com.draveno.wooltasia.common.context.AppContext;

import java.text.DecimalFormat;

public abstract class TextFormats {

  /**
   * "#.#" keeps at most one decimal digit and drops a trailing zero: 3.0 gives "3" and 1.26 gives
   * "1.3".
   */
  private static DecimalFormat decimalFormat = new DecimalFormat("#.#");

  public static String wrapInBraces(AppContext context, Integer first, Integer second) {
    return context.getString(123, first, second);
  }

  public static String wrapInQuotes(AppContext context, Integer first, Integer second) {
    return context.getString(34, first, second);
  }

  public static String formatPair(AppContext context, Float first, Float second, String text) {
    return context.getString(122, decimalFormat.format(first), decimalFormat.format(second), text, text);
  }
}
