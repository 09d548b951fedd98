package base;

import app.log.AppLogger;
import app.screen.ScreenAdapter;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * Presenter of an export page. It is attached to its page once the page is created and detached
 * when the page is destroyed.
 */
public abstract class ExportBasePresenter<V extends ExportBaseView> extends ScreenAdapter<V> {

    public ExportBasePresenter(AppContext context, V view) {
        super(context, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onAttach();
    }

    @Override
    public void onDestroy() {
        onDetach();
        super.onDestroy();
    }

    public void onAttach() {
        AppLogger.logFor(this, "onAttach");
    }

    public void onDetach() {
        AppLogger.logFor(this, "onDetach");
    }
}
