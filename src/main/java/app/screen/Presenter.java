/*
 * Presenter contract running from start through loading and refresh to stop and release.
 */
package app.screen;

import io.reactivex.functions.Consumer;

public interface Presenter {
   void onStart();

   void load(Object input, Consumer callback);

   void refresh(Object input, boolean flag);

   void onStop();

   void release();
}
