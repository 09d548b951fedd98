package handlers;

import com.draveno.wooltasia.common.context.ResultListener;

/**
 * Key under which the context keeps its handler service.
 */
public interface Handler extends ResultListener {
}
