/*
 * Connects the filter page's four stepper fields to their views in an inflated layout, and clears
 * them again. The constructor looks each view up by id and checks its type. unbind drops the
 * fragment and nulls the fields, so the views are not held after the view is destroyed.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.widget.WidgetStepper;

public class PageFilterFragment_ViewBinding implements Unbinder {
	private PageFilterFragment target;

	@UiThread
	public PageFilterFragment_ViewBinding( PageFilterFragment target, View source ) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has another type, and
		// the quoted field name goes into that error.
		target.unsharpMaskStepper = Utils.findRequiredViewAsType( source, R.id.unsharp_mask_stepper, "field 'unsharpMaskStepper'", WidgetStepper.class );
		target.brightnessStepper = Utils.findRequiredViewAsType( source, R.id.brightness_stepper, "field 'brightnessStepper'", WidgetStepper.class );
		target.toleranceStepper = Utils.findRequiredViewAsType( source, R.id.tolerance_stepper, "field 'toleranceStepper'", WidgetStepper.class );
		target.contrastStepper = Utils.findRequiredViewAsType( source, R.id.contrast_stepper, "field 'contrastStepper'", WidgetStepper.class );
	}

	@Override @CallSuper
	public void unbind() {
		// Clearing target first makes a second unbind throw instead of running twice.
		PageFilterFragment target = this.target;
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );

		this.target = null;

		target.unsharpMaskStepper = null;
		target.brightnessStepper = null;
		target.toleranceStepper = null;
		target.contrastStepper = null;
	}
}
