/*
 * ViewHost that can show loading or an error and create its own ScreenAdapter.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public interface ScreenView extends ViewHost {

    void showLoading();

    void showError(String errorMessage, boolean infoTag);

    void hideLoading();

    ScreenAdapter createAdapter(AppContext appContext);
}
