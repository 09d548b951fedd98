/*
 * Project kinds: unknown, wool and fuse beads.
 */
package com.draveno.wooltasia.pixelgrid.core;

public enum ProjectMode {
    UNKNOWN, MODE_WOOL, MODE_FUSE_BEADS
}
