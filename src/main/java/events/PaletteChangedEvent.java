package events;

import palette.PaletteHolder;

/**
 * Sent by the colour grid when the palette is set or a colour toggled. It carries the holder, so
 * it also counts as a session change.
 */
public class PaletteChangedEvent extends SessionChangedEvent {

    public PaletteChangedEvent(PaletteHolder palette) {
        super(palette);
    }
}
