/*
 * A clickable info row that lets the user send a free-text report as a support ticket. On click it
 * asks the current screen for a string, passes it to the support ticket handler and then runs
 * createStringAsync. A failure anywhere in that chain is logged and handed to ErrorDialogs with
 * this object as the ErrorHandler. Its callbacks either show a toast or defer to ErrorMappings.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.web.HttpException;

import app.log.AppLogger;
import app.screen.ScreenView;
import app.screen.UiService;
import app.support.SupportTicketHandler;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import error.ErrorDialogs;
import error.ErrorHandler;
import error.ErrorMappings;

public class PreferenceDatabaseCorruptionHelp extends PreferenceMultilineInfo implements ErrorHandler {

    PreferenceDatabaseCorruptionHelp(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getLabel() {
        return wtContext.getString(238);
    }

    @Override
    protected Completable getClickAction() {
        final ScreenView appScreen = wtContext.getSettings().currentScreen();

        // Without an active screen there is nowhere to show the input prompt, so the click logs
        // and completes at once.
        if (appScreen == null) {
            AppLogger.logFor(this, "no active screen");
            return Completable.complete();
        }

        // showDataAsync prompts for a String, and its result feeds processTicket. Only after the
        // ticket completes does createStringAsync run.
        return ((UiService) wtContext.getService(UiService.class))
                .showDataAsync(appScreen, String.class, wtContext.getString(241), null)
                .flatMapCompletable(reportText -> ((SupportTicketHandler) wtContext.getService(SupportTicketHandler.class))
                        .processTicket((String) reportText)
                        .andThen(((UiService) wtContext.getService(UiService.class))
                                .createStringAsync(242))
                ).onErrorResumeNext(throwable -> {
                    // Errors from the prompt, the ticket or the confirmation all land here. The
                    // returned Completable reports them through ErrorDialogs when subscribed,
                    // instead of passing the error on to the caller.
                    AppLogger.logThrowable((Throwable) throwable);
                    return Completable.fromAction(() -> ErrorDialogs.handle((Throwable) throwable, this));
                });
    }

    @Override
    public String getModelId() {
        return "database_corruption_help";
    }

    @Override
    public Flowable getValue() {
        // The value line is a fixed string resource shown below the label.
        return Flowable.just(wtContext.getString(239));
    }

    @Override
    public void onLocalizedError(String localizedMessage) {
        ErrorMappings.handleLocalizedError(this, localizedMessage);
    }

    @Override
    public Void onUnknown(Throwable error) {
        ((UiService) wtContext.getService(UiService.class)).showToastText(String.format("Fehler %s", error.getMessage()));
        // Both toast handlers return null because their declared result type is Void.
        return null;
    }

    @Override
    public Void onNetworkException(HttpException error) {
        ((UiService) wtContext.getService(UiService.class)).showToastText(String.format("Netzwerkfehler %s", error.message()));
        return null;
    }

    @Override
    public Object onBadRequest() {
        return ErrorMappings.handleBadRequest(this);
    }

    @Override
    public Object onUnauthorized() {
        return ErrorMappings.handleUnauthorized(this);
    }

    @Override
    public Object onForbidden() {
        return ErrorMappings.handleForbidden(this);
    }

    @Override
    public Object onNotFound() {
        return ErrorMappings.handleNotFound(this);
    }

    @Override
    public Object onTimeout() {
        return ErrorMappings.handleTimeout(this);
    }

    @Override
    public Object onInternalServerError() {
        return ErrorMappings.handleInternalServerError(this);
    }

    @Override
    public Object onUnknownHost() {
        return ErrorMappings.handleUnknownHost(this);
    }

    @Override
    public Object onUnhandled(Throwable throwable) {
        return ErrorMappings.handleUnhandled(this, throwable);
    }
}
