/*
 * Index lookup over an array built once from createTable.
 */
package com.draveno.wooltasia.common.context;

public abstract class ResourceTable {
	
	private Object[] table;
	ResourceTable() {
		// createTable runs inside this constructor, before subclass fields are set, so it must not
		// read them.
		this.table = this.createTable();
	}

	public abstract Object[] createTable();

	public Object getResource(final int id) {
		
		if(id < 0 || id >= table.length || table[id] == null) {
			System.err.println(String.format("string resource with id <%s> not found", id));
			return null;
		}
		return table[id];
	}
}
