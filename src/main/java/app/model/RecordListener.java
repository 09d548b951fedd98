package app.model;

import com.draveno.wooltasia.common.context.ResultListener;

/**
 * Listener interface implemented by named records.
 */
public interface RecordListener extends ResultListener {

}
