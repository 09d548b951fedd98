package app.screen;

import k6.g;

/**
 * onStart and onStop bracket a presenter's use. SubscribingPresenter ties them to Lifecycles
 * registration.
 */
public interface Presenter {
   void onStart();

   void load(Object input, g callback);

   void refresh(Object input, boolean flag);

   void onStop();

   void release();
}
