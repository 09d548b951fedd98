package app.support;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Completable;

/**
 * Takes a problem report the user wrote and brings it to support.
 */
public interface SupportTicketHandler extends ResultListener {

    Completable processTicket(String report);
}
