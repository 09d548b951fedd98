/*
 * Insertion-ordered set with lookup by position.
 */
package com.draveno.wooltasia.core;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class IndexAwareSet<T> extends LinkedHashSet<T> {

	/**
	 * Walks the iterator up to the index, costing O(index). A negative or too-large index returns
	 * null instead of throwing.
	 */
	public T get(int index) {
		Iterator<T> it = iterator();
		T result = null;
		int count = 0;
		
		while(it.hasNext()) {
			T item = it.next();
			
			if(count == index) {
				result = item;
				break;
			}
			count++;
		}
		
		return result;
	}
	
}
