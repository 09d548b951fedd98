/*
 * Deprecated set of grid modes for wool checking and the fuse-beads overview, checking and
 * transitions.
 */
package com.draveno.wooltasia.pixelgrid.core;

@Deprecated
public enum GridMode {
    WOOL_CHECKING,
    FUSE_BEADS_OVERVIEW,
    FUSE_BEADS_TRANSITION_OUT,
    FUSE_BEADS_CHECKING,
    FUSE_BEADS_TRANSITION_IN;

    /**
     * Maps an ordinal to its constant, so 2 gives FUSE_BEADS_TRANSITION_OUT; values outside 0 to 4
     * throw.
     */
    public static GridMode getMode(int guideMode) {
        return values()[guideMode];
    }

}
