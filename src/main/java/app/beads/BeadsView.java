/*
 * Registers listeners through ListenerRegistry for the beads view and adds no members of its own.
 */
package app.beads;

import com.draveno.wooltasia.common.context.AppContext;

import app.log.ListenerRegistry;

public class BeadsView extends ListenerRegistry implements BeadsViewContract {

    public BeadsView(AppContext core) {
        super(core);
    }
}
