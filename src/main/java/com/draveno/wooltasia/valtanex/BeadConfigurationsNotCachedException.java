/*
 * Checked exception that carries only a message and extends Throwable directly rather than
 * Exception.
 */
package com.draveno.wooltasia.valtanex;

public class BeadConfigurationsNotCachedException extends Throwable {
    public BeadConfigurationsNotCachedException(String errorMessage) {
        super(errorMessage);
    }
}
