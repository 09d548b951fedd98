/*
 * Connects the color page's info text, grid, palette list and two progress bars to views of the
 * inflated layout, checking each view's type, and nulls them on unbind. The fragment calls unbind
 * once in onDestroyView and then clears its unbinder, because a second call here throws.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.AutoFitRecyclerView;

public class PagePixelColorFragment_ViewBinding implements Unbinder {
	private PagePixelColorFragment target;

	@UiThread
	public PagePixelColorFragment_ViewBinding( PagePixelColorFragment target, View source ) {
		this.target = target;

		// A lookup fails if the id is missing or the view has another type, and the field name
		// goes into the message.
		target.colorGridInfo = Utils.findRequiredViewAsType( source, R.id.color_grid_info, "field 'colorGridInfo'", TextView.class );
		target.colorGrid = Utils.findRequiredViewAsType( source, R.id.color_grid, "field 'colorGrid'", AutoFitRecyclerView.class );
		target.paletteList = Utils.findRequiredViewAsType( source, R.id.palette_list, "field 'paletteList'", RecyclerView.class );
		target.progressColorGrid = Utils.findRequiredViewAsType( source, R.id.progress_color_grid, "field 'progressColorGrid'", ProgressBar.class );
		target.progressPaletteList = Utils.findRequiredViewAsType( source, R.id.progress_palette_list, "field 'progressPaletteList'", ProgressBar.class );
	}

	@Override @CallSuper
	public void unbind() {
		PagePixelColorFragment target = this.target;
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );

		// Clearing target first makes any later unbind throw IllegalStateException.
		this.target = null;

		target.colorGridInfo = null;
		target.colorGrid = null;
		target.paletteList = null;
		target.progressColorGrid = null;
		target.progressPaletteList = null;
	}
}
