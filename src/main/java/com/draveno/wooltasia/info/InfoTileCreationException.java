/*
 * Checked exception thrown by both tile factories when the info type has no matching tile. Each
 * constructor passes its arguments straight to the matching Exception constructor.
 */
package com.draveno.wooltasia.info;

public class InfoTileCreationException extends Exception {

    public InfoTileCreationException() {
    }

    public InfoTileCreationException(String message) {
        super(message);
    }

    public InfoTileCreationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InfoTileCreationException(Throwable cause) {
        super(cause);
    }

    public InfoTileCreationException(String message, Throwable cause,
                                     boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
