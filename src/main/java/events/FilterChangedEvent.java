package events;

/**
 * Contrast, brightness or unsharp mask changed.
 */
public class FilterChangedEvent extends ParameterChangedEvent {
}
