package handlers;

import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * The handler service; like every registered service it keeps the markers announced to it.
 */
public class HandlerImpl extends ListenerRegistry implements Handler {

    public HandlerImpl(AppContext wtContext) {
        super(wtContext);
    }
}
