/*
 * Binds a PrivacyPolicyActivity's root container and markdown view after the base binding has
 * filled the shared activity fields. unbind nulls both fields, then lets the base class clear its
 * own.
 */
package com.draveno.wooltasia.legal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;
import com.mittsu.markedview.MarkedView;

public class PrivacyPolicyActivity_ViewBinding extends WooltasiaActivity_ViewBinding
{
    private PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        // Throws at bind time if markdown_view is missing or is not a MarkedView.
        target.markdownView = Utils.findRequiredViewAsType(source, R.id.markdown_view, "field 'markdownView'", MarkedView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;

        // Guards against a second unbind, since target is cleared just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.markdownView = null;

        // Base fields are released after this class's own, mirroring the constructor.
        super.unbind();
    }
}
