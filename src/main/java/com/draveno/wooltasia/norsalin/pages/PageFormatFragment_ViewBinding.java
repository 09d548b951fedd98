/*
 * Connects the format page's six fields to views of the inflated layout and clears them on unbind.
 * formatGroup is looked up as a plain View, while the rest are found by id and checked against
 * their expected type. After unbind the fields are null, which the fragment's saveFormatValues
 * checks for.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaNumberInput;

public class PageFormatFragment_ViewBinding implements Unbinder {
	private PageFormatFragment target;

	@UiThread
	public PageFormatFragment_ViewBinding( PageFormatFragment target, View source ) {
		this.target = target;

		// Each lookup fails when its id is absent from the layout, and the field name goes into
		// the error.
		target.formatGroup = Utils.findRequiredView( source, R.id.format_group, "field 'formatGroup'" );
		target.formatWidth = Utils.findRequiredViewAsType( source, R.id.format_width, "field 'formatWidth'", WooltasiaNumberInput.class );
		target.formatHeight = Utils.findRequiredViewAsType( source, R.id.format_height, "field 'formatHeight'", WooltasiaNumberInput.class );
		target.heightUnit = Utils.findRequiredViewAsType( source, R.id.height_unit, "field 'heightUnit'", TextView.class );
		target.widthUnit = Utils.findRequiredViewAsType( source, R.id.width_unit, "field 'widthUnit'", TextView.class );
		target.formatList = Utils.findRequiredViewAsType( source, R.id.format_list, "field 'formatList'", RecyclerView.class );
	}

	@Override @CallSuper
	public void unbind() {
		// target is cleared before the fields, so a second call throws "Bindings already cleared."
		PageFormatFragment target = this.target;
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );

		this.target = null;

		// Nulling the fields releases the views and lets the fragment's null checks detect that
		// the view is gone.
		target.formatGroup = null;
		target.formatWidth = null;
		target.formatHeight = null;
		target.heightUnit = null;
		target.widthUnit = null;
		target.formatList = null;
	}
}
