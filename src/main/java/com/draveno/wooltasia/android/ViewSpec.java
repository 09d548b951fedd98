/*
 * Holder tying a view class to a resource id and label; only the label and id have getters.
 */
package com.draveno.wooltasia.android;

public class ViewSpec {
	private Class type;
	private String label;
	private int resId;

	public ViewSpec( Class type, int resId, String label ) {
		this.type = type;
		this.resId = resId;
		this.label = label;
	}

	public String getLabel() { return label; }

	public int getResId() { return resId; }
}
