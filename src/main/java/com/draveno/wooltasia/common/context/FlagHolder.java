/*
 * One process-wide initialization flag, false until some caller sets it.
 */
package com.draveno.wooltasia.common.context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {
  public static AtomicBoolean initialized = new AtomicBoolean(false);
}
