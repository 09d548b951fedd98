/*
 * View contract for a switch row: checked state, label, description text and whether the
 * description is shown.
 */
package com.draveno.wooltasia.settings;

import app.screen.LoadingView;

public interface SwitchView extends LoadingView {
    void setChecked(Boolean value, boolean first);

    void setDescriptionVisible(boolean visible);

    void setDescription(String description);

    void setLabel(String label);
}
