package addons;

import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;

/**
 * The add-on service, registered under its own class; it keeps the markers announced to it.
 */
public class ServiceImpl extends ListenerRegistry {

    public ServiceImpl(AppContext wtContext) {
        super(wtContext);
    }
}
