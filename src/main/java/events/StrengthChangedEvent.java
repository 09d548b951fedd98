package events;

/**
 * The dither strength changed.
 */
public class StrengthChangedEvent extends ParameterChangedEvent {
}
