/*
 * Host that creates and exposes its ScreenLifecycle adapter and can attach its view.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public interface ViewHost {

    ScreenLifecycle createViewAdapter(AppContext context);

    ScreenLifecycle getViewAdapter();

    void attachView();
}
