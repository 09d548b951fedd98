/*
 * Fills the name and description fields of an ImprintSpecialThanksViewHolder from its row view,
 * and nulls them on unbind.
 */
package com.draveno.wooltasia.legal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class ImprintSpecialThanksViewHolder_ViewBinding implements Unbinder
{
    /**
     * Non-null only between construction and the first unbind.
     */
    private ImprintSpecialThanksViewHolder target;

    @UiThread
    public ImprintSpecialThanksViewHolder_ViewBinding(ImprintSpecialThanksViewHolder target, View source) {
        this.target = target;

        // Either lookup throws if the row layout lacks the ID or holds another view type.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImprintSpecialThanksViewHolder target = this.target;
        // target is null after a first unbind, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.description = null;
    }
}
