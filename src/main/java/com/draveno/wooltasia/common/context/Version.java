/*
 * Deprecated two-variant flag that is matched against the AppContext's version.
 */
package com.draveno.wooltasia.common.context;

@Deprecated
public enum Version {
  PIXEL,
  BEADS;

  public static final Version[] ANY = Version.values();

  public static Version getFor(String key) {
    // A null key throws NullPointerException; unknown keys throw RuntimeException.
    switch (key) {
      case "wooltasia":
        return PIXEL;
      case "beads":
        return BEADS;
      default:
        throw new RuntimeException(String.format("unknown version <%s>", key));
    }
  }

  public static boolean is(AppContext wtContext, Version other) {
    return wtContext.getVersion() == other;
  }

  @Override
  public String toString() {
    // Gives "pixel" or "beads", so only BEADS matches its own getFor key.
    return name().toLowerCase();
  }
}
