/*
 * Static entry points mapping a ScreenView to its ScreenAdapter, covering creation, lookup,
 * mandatory lookup and release.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class ScreenAdapterFactory {

    public static ScreenAdapter createScreenAdapter(ScreenView screen, AppContext context) {
        return null;
    }

    public static ScreenAdapter getScreenAdapter(ScreenView screen) {
        return null;
    }

    public static ScreenAdapter requireScreenAdapter(ScreenView screen) {
        throw new RuntimeException("implement method when accessing screenAdapter!");
    }

    public static void releaseScreenAdapter(ScreenView screen) {
    }
}
