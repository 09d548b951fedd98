/*
 * Resolves an Integer drawable resource id to a Drawable through AppCompat's drawable manager.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

public class AndroidDrawableProvider extends ServiceLocator {
	private Context context;
	public AndroidDrawableProvider(Context context) {
		this.context = context;
	}

	@Override
	public Object resolve(Object drawableId, Class expectedClazz) {
		// Passes only when the requested class is Drawable or a supertype such as Object; asking
		// for a Drawable subclass fails.
		if(!expectedClazz.isAssignableFrom(Drawable.class)) {
			throw new RuntimeException("AndroidDrawableProvider.getImage must be used with Drawable type!");
		}
		// A non-Integer key fails before any lookup.
		if(!(drawableId instanceof Integer)) {
			throw new RuntimeException("Resolved resource id must be of type Integer");
		}

		return expectedClazz.cast(
			AppCompatDrawableManager.get().getDrawable(
				this.context,
				(Integer)drawableId
			)
		);
	}
}
