/*
 * View contract for an info row: a label plus a text value.
 */
package com.draveno.wooltasia.settings;

import app.screen.LoadingView;

public interface InfoView extends LoadingView {
    void setValue(String value);

    void setLabel(String label);
}
