/*
 * Callback pair told when a ServiceMarker is updated or removed.
 */
package com.draveno.wooltasia.common.context;

public interface ResultListener {
    void onUpdate(ServiceMarker m);
    void onRemove(ServiceMarker m);
}
