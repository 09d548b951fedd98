/*
 * Formats Android strings and plurals from either a resource id or a ResourceTable index.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;

public class ResourceStringFormatter extends StringFormatter {

	private ResourceTable resourceTable;
	private Context context;
	ResourceStringFormatter(ResourceTable resourceTable, Context context) {
		this.resourceTable = resourceTable;
		this.context = context;
	}

	/**
	 * Ids aapt gave (package 0x7f) name the resource itself; smaller numbers index the table.
	 */
	private static boolean isResourceId(int id) {
		return (id >>> 24) == 0x7f;
	}

	@Override
	public String formatString(int id, Object... args) {
		// For example, 0x7f0e0012 shifts to 0x7f and is used as given, while 3 shifts to 0 and
		// becomes table entry 3. An index with no entry returns null, and unboxing that null
		// throws NullPointerException.
		int sid = isResourceId(id) ? id : (int)resourceTable.getResource(id);
		return this.context.getString(sid, args);
	}

	@Override
	public String formatQuantity(int id, int quantity, Object... args) {
		int sid = isResourceId(id) ? id : (int)resourceTable.getResource(id);

		return this.context.getResources().getQuantityString(sid, quantity, args);
	}
	
}
