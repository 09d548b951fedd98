/*
 * Declares three camera mode constants: AUTO_MOVE, FREECAM and TRANSITION.
 */
package com.draveno.wooltasia.pixelgrid;

public enum CameraMode {
	AUTO_MOVE,
	FREECAM,
	TRANSITION
}
