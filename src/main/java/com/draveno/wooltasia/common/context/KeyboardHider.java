/*
 * Hides the soft keyboard for a given view, acting as the EventHandler that
 * BaseContext.notifyObject calls.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHider extends EventHandler {

    private Context context;

    public KeyboardHider(Context context2) {
        this.context = context2;
    }

    @Override
    void handle(Object obj) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
        // If the input method service is missing, the keyboard is left alone.
        if (inputMethodManager != null) {
            // The object must be a View or the cast throws ClassCastException; flags of 0 request
            // no special hiding conditions.
            inputMethodManager.hideSoftInputFromWindow(((View) obj).getApplicationWindowToken(), 0);
        }
    }
}
