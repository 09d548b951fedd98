/*
 * Binding for the deprecated admin palette holder that never completes. The constructor looks up
 * the palette spinner into a local variable, then throws a NullPointerException, so no instance is
 * returned and no field of the holder is set.
 */
package com.draveno.wooltasia.summary;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SummaryAdminPaletteViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public SummaryAdminPaletteViewHolder_ViewBinding(SummaryAdminPaletteViewHolder target, View source) {

        //
        // Binding of elements
        //

        Spinner paletteSpinner = Utils.findRequiredViewAsType(source, R.id.palette_spinner, "field " +
                "'paletteSpinner'", Spinner.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {

        //
        // Nothing is ever bound, so unbinding always fails.
        //

        throw new IllegalStateException("Bindings already cleared.");
    }

}
