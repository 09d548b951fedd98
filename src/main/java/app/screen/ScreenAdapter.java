/*
 * Lifecycle adapter that logs each callback by name. onCreate attaches the presenter's view. When
 * the adapter itself is a BaseView, it registers with wtContext as an observer in onStart and
 * unregisters in onStop and onDestroy, so it only receives notifications while started. Subclasses
 * that call super first, as ProjectScreen does, get the logging, view attach and registration
 * before their own work.
 */
package app.screen;

import app.log.AppLogger;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class ScreenAdapter<V extends ScreenView> extends ScreenLifecycle<V> {

    private ScreenAdapter parentAdapter = null;

    public ScreenAdapter(AppContext context, V presenter) {
        super(context, presenter);
    }

    @Override
    public void onCreate() {
        ((ScreenView) presenter).attachView();
        AppLogger.logFor(this, "onCreate");
    }

    @Override
    public void onDestroy() {
        AppLogger.logFor(this, "onDestroy");
        // Unregistering here as well covers a destroy that comes without a matching stop.
        if (this instanceof BaseView) {
            wtContext.unregisterObserver((BaseView) this);
        }
    }

    public void onNavigateUp() {
        AppLogger.logFor(this, "onNavigateUp");
    }


    public void onPause() {
        AppLogger.logFor(this, "onPause");
    }

    public void onPostCreate() {
        AppLogger.logFor(this, "onPostCreate");
    }

    public void onPrepareToolbarMenu(Object menu) {
        AppLogger.logFor(this, "onPrepareToolbarMenu");
    }

    public void onRestart() {
        AppLogger.logFor(this, "onRestart");
    }

    public void onResume() {
        AppLogger.logFor(this, "onResume");
    }

    public void onStart() {
        AppLogger.logFor(this, "onStart");
        // The instanceof check limits registration to adapters that are themselves observers.
        if (this instanceof BaseView) {
            wtContext.registerObserver((BaseView) this);
        }
    }

    public void onStop() {
        AppLogger.logFor(this, "onStop");
        if (this instanceof BaseView) {
            wtContext.unregisterObserver((BaseView) this);
        }
    }
}
