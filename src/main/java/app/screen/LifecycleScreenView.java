/*
 * Marker subtype of ScreenView that adds no methods of its own.
 */
package app.screen;

public interface LifecycleScreenView extends ScreenView {
}
