/*
 * Names four corners as constants: BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT and TOP_RIGHT.
 */
package com.draveno.wooltasia.pixelgrid;

public enum PixelOrigin {
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
	TOP_LEFT,
	TOP_RIGHT
}
