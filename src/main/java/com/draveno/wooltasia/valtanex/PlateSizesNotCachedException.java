/*
 * Checked exception that carries only a message and extends Throwable directly rather than
 * Exception.
 */
package com.draveno.wooltasia.valtanex;

public class PlateSizesNotCachedException extends Throwable {
    public PlateSizesNotCachedException(String errorMessage) {
        super(errorMessage);
    }
}
