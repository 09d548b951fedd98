/*
 * Abstract screen navigation bound to an AppContext: read the current screen, open a URL, or start
 * a screen by ScreenId, either from the current screen or from a given one. AndroidScreenProvider
 * implements it on top of activity lifecycle tracking.
 */
package com.draveno.wooltasia.common.context;

import app.screen.ScreenView;

import com.draveno.wooltasia.common.ui.ScreenId;

public abstract class ScreenProvider {

    protected AppContext context;

    public ScreenProvider(AppContext context) {
        this.context = context;
    }

    public abstract ScreenView currentScreen();
    public abstract void openLink(String url);
    public abstract void startScreen(ScreenId screenId, Object... args);
    public abstract void startScreenFrom(ScreenView screen, ScreenId screenId, Object... args);
}
