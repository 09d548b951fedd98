/*
 * Holds static attach and detach hooks for a project image view; both do nothing.
 */
package com.draveno.wooltasia.summary;

public abstract class SummaryImageViewBinder {

    public static void attachView(SummaryProjectImageView view) {
    }

    public static void detachView(SummaryProjectImageView view) {
    }
}
