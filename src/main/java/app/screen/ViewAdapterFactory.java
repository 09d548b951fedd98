/*
 * Static hooks to create and release a ScreenLifecycle adapter for a ViewHost.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class ViewAdapterFactory {

    public static ScreenLifecycle createViewAdapter(ViewHost host, AppContext context) {
        return null;
    }

    public static void releaseViewAdapter(ViewHost host) {
    }

}
