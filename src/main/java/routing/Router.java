package routing;

import com.draveno.wooltasia.common.context.ResultListener;

/**
 * Key under which the context keeps its router service.
 */
public interface Router extends ResultListener {
}
