/*
 * Fills and clears the two text view fields of a palette row holder. The constructor finds each
 * view by id and checks that it is a TextView. unbind drops the holder, nulls both fields and
 * throws if called again.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class PaletteListViewHolder_ViewBinding implements Unbinder {
	private PaletteListViewHolder target;

	@UiThread
	public PaletteListViewHolder_ViewBinding( PaletteListViewHolder _target, View source ) {
		this.target = _target;

		_target.paletteLabel = Utils.findRequiredViewAsType( source, R.id.label, "field 'paletteLabel'", TextView.class );
		_target.newTag = Utils.findRequiredViewAsType( source, R.id.new_tag, "field 'newTag'", TextView.class );
	}

	@Override @CallSuper
	public void unbind() {
		// Target is cleared before the fields, so repeat calls fail with the exception below.
		PaletteListViewHolder _target = this.target;
		if ( _target == null )
			throw new IllegalStateException( "Bindings already cleared." );

		this.target = null;

		_target.paletteLabel = null;
		_target.newTag = null;
	}
}
