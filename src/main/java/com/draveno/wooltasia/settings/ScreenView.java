/*
 * View contract for a screen-link row, which shows only a label.
 */
package com.draveno.wooltasia.settings;

import app.screen.LoadingView;

public interface ScreenView extends LoadingView {
    void setLabel(String label);
}
