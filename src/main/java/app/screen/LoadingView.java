/*
 * A view that toggles a loading indicator and builds its presenter.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public interface LoadingView {
   void showLoading();

   void hideLoading();

   Presenter createPresenter(AppContext context);
}
