/*
 * Ties a screen to its view host. On create it attaches the host's view, logs, and registers
 * itself as a context observer when it is also a BaseView. On destroy it logs and removes that
 * registration.
 */
package app.screen;

import app.log.AppLogger;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

public abstract class ScreenLifecycle<V extends ViewHost> extends ContextAware {
   protected final V presenter;

   public ScreenLifecycle(AppContext context, V presenter) {
      super(context);
      this.presenter = presenter;
   }

   public void onCreate() {
      this.presenter.attachView();
      AppLogger.logFor(this, "onCreate");
      if (this instanceof BaseView) {
         this.wtContext.registerObserver((BaseView)this);
      }
   }

   public void onDestroy() {
      AppLogger.logFor(this, "onDestroy");
      if (this instanceof BaseView) {
         this.wtContext.unregisterObserver((BaseView)this);
      }
   }
}
