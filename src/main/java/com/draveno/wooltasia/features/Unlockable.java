package com.draveno.wooltasia.features;

import com.draveno.wooltasia.common.Platform;

/** methods for retrieving app feature status */
public interface Unlockable {

    /**
     * The strategy may differ per platform; Feature.isFree checks only the active one.
     */
    Feature.UnlockStrategy getUnlockStrategy(Platform platform);
    String getKey();
    boolean isUnlocked();

}
