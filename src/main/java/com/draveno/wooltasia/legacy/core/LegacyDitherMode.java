/*
 * Four dither setting constants with no fields or behavior.
 */
package com.draveno.wooltasia.legacy.core;

public enum LegacyDitherMode {

    DITHER_FULL,
    DITHER_HALF,
    DITHER_NONE,
    DITHER_BAYER
}
