package com.draveno.wooltasia.common.context;

import android.content.Context;

public class ResourceStringFormatter extends StringFormatter {

	private ResourceTable resourceTable;
	private Context context;
	ResourceStringFormatter(ResourceTable resourceTable, Context context) {
		this.resourceTable = resourceTable;
		this.context = context;
	}

	@Override
	public String formatString(int id, Object... args) {
		// id indexes the resource table; an unknown id returns null, which this int cast turns
		// into NullPointerException.
		int sid = (int)resourceTable.getResource(id);
		return this.context.getString(sid, args);
	}

	@Override
	public String formatQuantity(int id, int quantity, Object... args) {
		int sid = (int)resourceTable.getResource(id);

		// quantity only selects the plural form.
		return this.context.getResources().getQuantityString(sid, quantity, args);
	}
	
}
