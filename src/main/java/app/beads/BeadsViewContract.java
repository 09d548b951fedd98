/*
 * Contract for the beads view that adds nothing to ResultListener.
 */
package app.beads;

import com.draveno.wooltasia.common.context.ResultListener;

public interface BeadsViewContract extends ResultListener {

}
