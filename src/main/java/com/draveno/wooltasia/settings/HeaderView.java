/*
 * View contract for a header row, which shows only a label.
 */
package com.draveno.wooltasia.settings;

import app.screen.LoadingView;

public interface HeaderView extends LoadingView {
    void setLabel(String label);
}
