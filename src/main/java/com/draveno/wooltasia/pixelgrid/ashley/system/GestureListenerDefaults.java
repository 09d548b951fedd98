/*
 * Provides static fallbacks for touch gestures, each taking the listener as its first argument
 * without using it. Every method that returns a boolean returns false, which reports the gesture
 * as not handled, and every void method does nothing.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.math.Vector2;

public abstract class GestureListenerDefaults {
    public static boolean onPan(TouchListener touchListener, final float x, final float y, final float deltaX, final float deltaY) {
        return false;
    }

    public static void onPanStop(TouchListener touchListener, final float x, final float y) {

    }

    public static boolean onLongPress(TouchListener touchListener, final float x, final float y) {
        return false;
    }

    public static boolean onPinch(TouchListener touchListener, final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1, final Vector2 pointer2) {
        return false;
    }

    public static void onPinchStop(TouchListener touchListener, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

    }

    public static void onReset(TouchListener touchListener) {

    }

    public static boolean onTap(TouchListener touchListener, final float x, final float y) {
        return false;
    }

    /**
     * The velocities are taken with Y first and X second.
     */
    public static boolean onFling(TouchListener touchListener, final float velocityY, final float velocityX) {
        return false;
    }

    public static boolean onZoom(TouchListener touchListener, final float initialDistance, final float distance) {
        return false;
    }
}
