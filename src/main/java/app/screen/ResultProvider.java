/*
 * Supplies an RxJava Consumer through which a result is delivered.
 */
package app.screen;

import io.reactivex.functions.Consumer;

public interface ResultProvider {
   Consumer getResult();
}
