package com.draveno.wooltasia.logic.bitmap;

/**
 * Base type for decoded image data.
 */
public abstract class ImageData {
}
