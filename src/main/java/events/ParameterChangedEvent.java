package events;

/**
 * A filter parameter changed; the image is dithered again with the same colours.
 */
public class ParameterChangedEvent extends FilterEvent {
}
