/*
 * Static default answers for an ErrorHandler. Each status answer hands a fixed text to
 * handler.onLocalizedError and then returns null, while handleLocalizedError is where that text
 * ends up: it shows it to the user. handleNetworkException and handleUnknown log the throwable
 * through AppLogger before telling the user. handleUnhandled gives no answer of its own and defers
 * to the handler's onUnknown. The class is abstract and has only static members, so its methods
 * are called directly rather than on an instance.
 */
package error;

import app.log.AppLogger;
import app.screen.UiService;

import com.draveno.wooltasia.common.context.ContextHolder;
import com.draveno.wooltasia.common.web.HttpException;

/**
 * The default answers of ErrorHandler: the failure is told to the user through
 * onLocalizedError and the stream continues with null.
 */
public abstract class ErrorMappings {

    public static Object handleBadRequest(ErrorHandler handler) {
        handler.onLocalizedError("The request was not accepted.");
        return null;
    }

    public static Object handleForbidden(ErrorHandler handler) {
        handler.onLocalizedError("You are not allowed to do this.");
        return null;
    }

    public static Object handleInternalServerError(ErrorHandler handler) {
        handler.onLocalizedError("The server failed. Please try again later.");
        return null;
    }

    /**
     * Shows the message as a toast.
     */
    public static void handleLocalizedError(ErrorHandler handler, String message) {
        // Looks up UiService from the ContextHolder singleton on every call, so the toast goes to
        // whatever UiService is registered at that moment.
        ContextHolder.getInstance().getService(UiService.class).showToastText(message);
    }

    public static Object handleNetworkException(ErrorHandler handler, HttpException exception) {
        AppLogger.logThrowable(exception);
        // The message takes only the status code; for example, exception.code() of 503 gives "The
        // server answered 503.". Logging first keeps the whole exception in the log, while the
        // user sees just the number.
        handler.onLocalizedError(String.format("The server answered %d.", exception.code()));
        return null;
    }

    public static Object handleNotFound(ErrorHandler handler) {
        handler.onLocalizedError("Not found.");
        return null;
    }

    public static Object handleTimeout(ErrorHandler handler) {
        handler.onLocalizedError("The server took too long to answer.");
        return null;
    }

    public static Object handleUnauthorized(ErrorHandler handler) {
        handler.onLocalizedError("Please log in again.");
        return null;
    }

    public static Object handleUnhandled(ErrorHandler handler, Throwable throwable) {
        // The result is whatever onUnknown returns, so this path does not force null the way the
        // other answers do.
        return handler.onUnknown(throwable);
    }

    public static Object handleUnknown(ErrorHandler handler, Throwable throwable) {
        // Logged before the user message, so the throwable is recorded even though the user only
        // sees a generic text.
        AppLogger.logThrowable(throwable);
        handler.onLocalizedError("Something went wrong.");
        return null;
    }

    public static Object handleUnknownHost(ErrorHandler handler) {
        handler.onLocalizedError("No connection to the server.");
        return null;
    }
}
