/*
 * Three craft modes, each with a fixed integer id that withId maps back to its constant.
 */
package com.draveno.wooltasia.common;

public enum CraftMode {
  MODE_WOOL(0),
  MODE_FUSE_BEADS(1),
  MODE_STITCHING(2);

  private final Integer id;

  CraftMode(Integer id) {
    this.id = id;
  }

  /**
   * A null id, or any id outside 0 to 2, yields null rather than an exception.
   */
  public static CraftMode withId(Integer id) {
    if (id == null) {
      return null;
    }
    switch (id) {
      case 0:
        return MODE_WOOL;
      case 1:
        return MODE_FUSE_BEADS;
      case 2:
        return MODE_STITCHING;
      default:
        return null;
    }
  }

  public int id() {
    return this.id;
  }
}
