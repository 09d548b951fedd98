package events;

import palette.ColorSession;

/**
 * A colour session was set or its selection changed.
 */
public class SessionChangedEvent extends FilterEvent {
    private final ColorSession session;

    public SessionChangedEvent(ColorSession session) {
        this.session = session;
    }

    public ColorSession getSession() {
        return session;
    }
}
