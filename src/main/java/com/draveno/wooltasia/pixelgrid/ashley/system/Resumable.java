/*
 * Single-method callback contract, onResume, for implementers that react to resuming.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

public interface Resumable {
    void onResume();
}
