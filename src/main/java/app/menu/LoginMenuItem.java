/*
 * Account-section menu entry whose label and action depend on UserService.isPremium. For a premium
 * user, the action shows a confirmation dialog through UiService. If the user confirms, it logs
 * out and then requests project data, all as one asynchronous chain. For any other user, the
 * action navigates to the LOGIN screen.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.user.UserService;

import app.action.EndAction;
import app.log.AppLogger;
import io.reactivex.SingleSource;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import app.screen.ProjectDataSource;
import app.screen.ScreenView;
import app.screen.UiService;

import io.reactivex.disposables.Disposable;

public class LoginMenuItem extends MenuItemBase {
    /**
     * Holds the latest chain's subscription; each premium tap overwrites it.
     */
    private Disposable loginSubscription;

    public LoginMenuItem(AppContext context) {
        super(context);
    }

    private SingleSource fetchProfile(ScreenView screen) {
        // Strings 300 to 303 are passed to createConfirmAsync for the dialog, and its Boolean
        // result feeds hivemqLogin.
        return ((UiService) this.wtContext.getService(UiService.class)).createConfirmAsync(screen, this.wtContext.getString(300), this.wtContext.getString(301), this.wtContext.getString(302), this.wtContext.getString(303));
    }

    private CompletableSource hivemqLogin(Boolean authenticated) {
        if (!authenticated.booleanValue()) {
            // A declined dialog yields a source that completes at once, so the chain ends without
            // logging out.
            return CompletableObserver::onComplete;
        }
        // Logout must complete before getProjectDataRequest is subscribed. An error in either step
        // stops the chain and reaches the logger.
        return ((UserService) this.wtContext.getService(UserService.class)).logout().andThen(((ProjectDataSource) this.wtContext.getService(ProjectDataSource.class)).getProjectDataRequest());
    }

    private static void noop() {
    }

    private void openAccountOrLogin() {
        if (((UserService) this.wtContext.getService(UserService.class)).isPremium().booleanValue()) {
            // If getErrorSingle finishes without a screen, flatMapSingleElement skips the dialog
            // and the chain completes without doing anything.
            this.loginSubscription = this.wtContext.getErrorSingle()
                    .flatMapSingleElement(screen -> fetchProfile((ScreenView) screen))
                    .flatMapCompletable(confirmed -> hivemqLogin((Boolean) confirmed))
                    .subscribe(() -> noop(), error -> AppLogger.logThrowable((Throwable) error));
        } else {
            ((UiService) this.wtContext.getService(UiService.class)).navigateTo(ScreenId.LOGIN);
        }
    }

    @Override
    protected Class getGroupClass() {
        return AccountSection.class;
    }

    @Override
    public Integer getIconId() {
        return 16;
    }

    @Override
    public EndAction getAction() {
        return () -> openAccountOrLogin();
    }

    @Override
    public String getLabel() {
        // The label is re-read on every call, so a rebuilt menu shows string 297 for premium users
        // and 305 otherwise.
        return ((UserService) this.wtContext.getService(UserService.class)).isPremium().booleanValue() ? this.wtContext.getString(297) : this.wtContext.getString(305);
    }
}
