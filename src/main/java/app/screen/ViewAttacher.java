/*
 * Static hook for attaching a loading view; its body is empty.
 */
package app.screen;

public abstract class ViewAttacher {
   public static void attach(LoadingView loadingView) {
   }
}
