/*
 * Adds only a constructor between PixelGridScreenBase and the activity's anonymous presenter.
 */
package com.draveno.wooltasia.pixelgrid;

import com.draveno.wooltasia.common.context.AppContext;

abstract class PixelGridPresenterBase extends PixelGridScreenBase {
	PixelGridPresenterBase(AppContext context) {
		super(context);
	}
}
