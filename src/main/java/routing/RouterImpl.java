package routing;

import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * The router service; like every registered service it keeps the markers announced to it.
 */
public class RouterImpl extends ListenerRegistry implements Router {

    public RouterImpl(AppContext wtContext) {
        super(wtContext);
    }
}
