/*
 * Two hands, each keyed by a serialization string and carrying a direction multiplier of -1 for
 * left and 1 for right.
 */
package com.draveno.wooltasia.common;

public enum Handedness {
  LEFT_HANDED("left", -1),
  RIGHT_HANDED("right", 1);

  /**
   * Scans both values by key. An unknown or null key throws RuntimeException, for example "Cannot
   * find value for key null".
   */
  public static Handedness valueByKey(String key) {
    for (Handedness value : values()) {
      if (value.serializedKey.equals(key)) {
        return value;
      }
    }

    throw new RuntimeException(String.format("Cannot find value for key %s", key));
  }

  private String serializedKey;
  private int directionMultiplier;

  Handedness(String key, int direction) {
    this.serializedKey = key;
    this.directionMultiplier = direction;
  }

  public int getDirectionMultiplier() {
    return directionMultiplier;
  }

  public String getSerializedKey() {
    return serializedKey;
  }
}
