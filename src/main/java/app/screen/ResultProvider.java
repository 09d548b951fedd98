package app.screen;

import result.Result;

/**
 * Exposes a Result through getResult; nothing here constrains its nullness.
 */
public interface ResultProvider {
   Result getResult();
}
