/*
 * Abstract lookup of formatted strings by id, where quantity chooses the plural form.
 */
package com.draveno.wooltasia.common.context;

public abstract class StringFormatter {
	public abstract String formatString(int id, Object... args);
	public abstract String formatQuantity(
		final int id, 
		final int quantity, 
		Object... args
	);
}
