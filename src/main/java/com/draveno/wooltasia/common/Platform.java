/*
 * Holds one static, process-wide active platform that setActive can change at any time.
 */
package com.draveno.wooltasia.common;

/**
 * Describes the current platform the app is executed on.
 */
public enum Platform {
  ANDROID,
  IOS,
  DESKTOP,
  TEST,
  UNKNOWN;

  private static Platform active = null;

  public static Platform getActivePlatform() {
    // Before setActive, or after setActive(null), this reports UNKNOWN, so isActive(UNKNOWN) is
    // true then.
    return active == null ? UNKNOWN : active;
  }

  public static boolean isActive(Platform platform) {
    return getActivePlatform() == platform;
  }

  public static void setActive(Platform platform) {
    Platform.active = platform;
  }
}
