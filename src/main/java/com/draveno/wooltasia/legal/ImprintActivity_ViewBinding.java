/*
 * Connects an ImprintActivity to the views in its layout. The constructor first lets the base
 * binding fill the shared activity fields, then looks up each imprint view by ID and stores it in
 * the activity. unbind reverses this: it nulls the fields this class set, then hands off to the
 * base class. The binding holds its activity only between those two calls, so unbind may run only
 * once.
 */
package com.draveno.wooltasia.legal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ImprintActivity_ViewBinding extends WooltasiaActivity_ViewBinding
{
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ImprintActivity target;

    @UiThread
    public ImprintActivity_ViewBinding(ImprintActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field if the ID is missing from source or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.street1 = Utils.findRequiredViewAsType(source, R.id.street1, "field 'street1'", TextView.class);
        target.street2 = Utils.findRequiredViewAsType(source, R.id.street2, "field 'street2'", TextView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", TextView.class);
        target.specialThanksList = Utils.findRequiredViewAsType(source, R.id.special_thanks_list, "field 'specialThanksList'", RecyclerView.class);
        target.specialThanksListProgress = Utils.findRequiredViewAsType(source, R.id.progress_special_thanks_list, "field 'specialThanksListProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ImprintActivity target = this.target;

        // A second unbind reaches here with target already null and throws rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.company = null;
        target.name = null;
        target.street1 = null;
        target.street2 = null;
        target.country = null;
        target.web = null;
        target.email = null;
        target.facebook = null;
        target.specialThanksList = null;
        target.specialThanksListProgress = null;

        // Base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
