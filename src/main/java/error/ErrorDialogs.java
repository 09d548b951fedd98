/*
 * Checks the failure's type in a fixed order: HTTP status first, then connection failures, then
 * interruption. Each throwable reaches exactly one ErrorHandler callback, whose return value
 * handle passes back unchanged.
 */
package error;

import com.draveno.wooltasia.common.web.HttpException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * Routes a failure to the ErrorHandler callback for its kind and returns that callback's answer.
 */
public abstract class ErrorDialogs {

    public static Object handle(Throwable throwable, ErrorHandler handler) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // Statuses without a case of their own, 503 for example, go to onNetworkException with
            // the exception itself.
            switch (exception.code()) {
                case 400:
                    return handler.onBadRequest();
                case 401:
                    return handler.onUnauthorized();
                case 403:
                    return handler.onForbidden();
                case 404:
                    return handler.onNotFound();
                case 408:
                    return handler.onTimeout();
                case 500:
                    return handler.onInternalServerError();
                default:
                    return handler.onNetworkException(exception);
            }
        }
        // A refused connection is reported the same way as a host name that did not resolve.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return handler.onUnknownHost();
        }
        // SocketTimeoutException is an InterruptedIOException, and so is OkHttp's call timeout.
        if (throwable instanceof InterruptedIOException) {
            return handler.onTimeout();
        }
        // Anything else, a parse error for instance, ends in onUnhandled.
        return handler.onUnhandled(throwable);
    }
}
