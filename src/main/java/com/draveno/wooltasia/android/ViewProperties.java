package com.draveno.wooltasia.android;

import android.view.View;

/**
 * Puts back the view properties the list animations change.
 */
final class ViewProperties {

    private ViewProperties() {
    }

    static void reset(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
    }
}
