package app.screen;

import app.log.AppLogger;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

public abstract class ScreenLifecycle extends ContextAware {
   protected final ViewHost presenter;

   public ScreenLifecycle(AppContext context, ViewHost presenter) {
      super(context);
      this.presenter = presenter;
   }

   /**
    * The view is attached before logging and registration. Only BaseView subclasses are registered
    * with the context.
    */
   public void onCreate() {
      this.presenter.attachView();
      AppLogger.logFor(this, "onCreate");
      if (this instanceof BaseView) {
         this.wtContext.registerView((BaseView)this);
      }
   }

   /**
    * Mirrors onCreate for BaseView subclasses, but detaches nothing.
    */
   public void onDestroy() {
      AppLogger.logFor(this, "onDestroy");
      if (this instanceof BaseView) {
         this.wtContext.unregisterView((BaseView)this);
      }
   }
}
