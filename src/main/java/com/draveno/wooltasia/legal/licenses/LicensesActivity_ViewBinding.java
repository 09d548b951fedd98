/*
 * Binds the WebView of a LicensesActivity on top of the base activity binding. On unbind it nulls
 * the WebView before the base class clears its fields.
 */
package com.draveno.wooltasia.legal.licenses;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class LicensesActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
    private LicensesActivity target;

    @UiThread
    public LicensesActivity_ViewBinding(LicensesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails at bind time if web_view is missing or is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        LicensesActivity target = this.target;

        if (target == null) {
            // Reached on a repeated unbind, since the first unbind nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
