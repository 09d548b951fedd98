package app.screen;

import util.Result;

/**
 * Exposes a Result through getResult; nothing here constrains its nullness.
 */
public interface ResultProvider {
   Result getResult();
}
