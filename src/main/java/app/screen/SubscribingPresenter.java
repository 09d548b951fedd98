/*
 * Base presenter that runs a subclass-built Single for each load. It shows the view's loading
 * state first and hands the result to the caller's consumer on the main thread. Errors are only
 * logged, never passed to the callback.
 */
package app.screen;

import util.MainThreadScheduler;

import app.rx.DisposableUtils;
import app.log.AppLogger;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;


public abstract class SubscribingPresenter extends ContextAware implements Presenter {
   protected final LoadingView view;
   private Object cache = null;

   private Disposable subscription;

   public SubscribingPresenter(AppContext context, LoadingView view) {
      super(context);
      this.view = view;
   }

   public abstract Single createObservable(Object input);

   @Override
   public void onStart() {
      Lifecycles.register(this);
   }

   @Override
   public void load(Object input, Consumer callback) {
      // While the previous subscription reports not disposed, further load calls return at once,
      // so overlapping requests are dropped rather than queued.
      if (DisposableUtils.isNotDisposed(this.subscription)) {
         return;
      }

      this.view.showLoading();
      this.subscription = this.createObservable(input).observeOn(MainThreadScheduler.get()).subscribe(callback, x -> AppLogger.logThrowable((Throwable)x));
   }

   @Override
   public void onStop() {
      Lifecycles.unregister(this);
   }
}
