package events;

/**
 * Base of the events the image filter publishes; the norsalin view re-renders its preview on
 * each.
 */
public abstract class FilterEvent {
}
