package app.session;

import com.draveno.wooltasia.common.context.ResultListener;

/**
 * Told when a user signs in or out, so data kept per account follows the session.
 */
public interface SessionListener extends ResultListener {

    /** a user has signed in */
    void onLogin();

    /** brings the signed-in user's data up to date */
    void refresh();

    /** the user is signing out */
    void onLogout();
}
