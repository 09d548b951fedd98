/*
 * Static presenter register and unregister hooks whose bodies are empty.
 */
package app.screen;

public abstract class Lifecycles {
   public static void register(Presenter presenter) {
   }

   public static void unregister(Presenter presenter) {
   }
}
