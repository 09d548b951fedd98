/*
 * Callback contract that receives a pan movement as horizontal and vertical deltas.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

public interface PanListener {

    void onPan(float dx, float dy);

}
