package error;

import com.draveno.wooltasia.common.web.HttpException;

/**
 * Callbacks ErrorDialogs.handle picks by the kind of failure. Each returns what the caller's
 * stream continues with; a handler overrides the cases it treats itself and leaves the rest to
 * the defaults in ErrorMappings.
 */
public interface ErrorHandler {

    default Object onBadRequest() {
        return ErrorMappings.handleBadRequest(this);
    }

    default Object onForbidden() {
        return ErrorMappings.handleForbidden(this);
    }

    default Object onInternalServerError() {
        return ErrorMappings.handleInternalServerError(this);
    }

    default void onLocalizedError(String message) {
        ErrorMappings.handleLocalizedError(this, message);
    }

    /**
     * Any other HTTP status.
     */
    default Object onNetworkException(HttpException exception) {
        return ErrorMappings.handleNetworkException(this, exception);
    }

    default Object onNotFound() {
        return ErrorMappings.handleNotFound(this);
    }

    default Object onTimeout() {
        return ErrorMappings.handleTimeout(this);
    }

    default Object onUnauthorized() {
        return ErrorMappings.handleUnauthorized(this);
    }

    /**
     * Every failure that is neither an HTTP status nor a connection problem.
     */
    default Object onUnhandled(Throwable throwable) {
        return ErrorMappings.handleUnhandled(this, throwable);
    }

    default Object onUnknown(Throwable throwable) {
        return ErrorMappings.handleUnknown(this, throwable);
    }

    /**
     * The host could not be reached, which is how being offline shows.
     */
    default Object onUnknownHost() {
        return ErrorMappings.handleUnknownHost(this);
    }
}
