package endpoint;

import com.draveno.wooltasia.common.context.ResultListener;

/**
 * Key under which the context keeps its endpoint service.
 */
public interface Endpoint extends ResultListener {
}
