package endpoint;

import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * The endpoint service; like every registered service it keeps the markers announced to it.
 */
public class EndpointImpl extends ListenerRegistry implements Endpoint {

    public EndpointImpl(AppContext wtContext) {
        super(wtContext);
    }
}
