/*
 * Lists the platforms an item belongs to, for AppContext.isOnPlatform checks.
 */
package com.draveno.wooltasia.common.context;

import com.draveno.wooltasia.common.Platform;

public interface PlatformAware {
    Platform[] getPlatforms();
}
