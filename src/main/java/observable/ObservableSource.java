/*
 * Source that pushes its events to the Observer passed to subscribe.
 */
package observable;

public interface ObservableSource {

    void subscribe(Observer observer);
}
