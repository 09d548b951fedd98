/*
 * Insertion-ordered map that also supports positional access. Every mutating override calls
 * rebuildArray, which snapshots the entry set into the values list that getByIndex and
 * removeByIndex read. Most methods synchronize on the map, but getByIndex does not. sort reorders
 * the entries by value and reinserts them, so that iteration order and indices follow the sorted
 * order.
 */
package com.draveno.wooltasia.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IndexAwareMap<K,V> extends LinkedHashMap<K, V> {

	/**
	 * Holds a snapshot of the entries in iteration order. It is only current as of the last
	 * rebuildArray call.
	 */
	private List<Map.Entry<K, V>> values = new ArrayList<>();
	
	/**
	 * Copies the whole entry set into a new list, so each put or remove costs O(n).
	 */
	private void rebuildArray() {
		values = new ArrayList<>(entrySet());
	}
	
	@Override
	public synchronized void clear() {
		super.clear();
		values.clear();
	}
	
	@Override
	public synchronized Set<Map.Entry<K, V>> entrySet() {
		return super.entrySet();
	}
	
	/**
	 * Index 0 is the first entry in iteration order. An out-of-range index throws
	 * IndexOutOfBoundsException from the list.
	 */
	public V getByIndex(int i) {
		return values.get(i).getValue();
	}
	
	@Override
	public synchronized V put(K key, V value) {
		V result = super.put(key, value);
		rebuildArray();
		
		return result;
	}
	
	@Override
	public synchronized void putAll(Map<? extends K, ? extends V> m) {
		super.putAll(m);
		rebuildArray();
	}
	
	@Override
	public synchronized V remove(Object key) {
		V result = super.remove(key);
		rebuildArray();
		
		return result;
	}
	
	/**
	 * Removes the entry only while its key still maps to the snapshot value. Returns false
	 * otherwise.
	 */
	public synchronized boolean removeByIndex(int i) {
		Map.Entry<K, V> entry = values.get(i);
		boolean result = remove(entry.getKey(), entry.getValue());
		rebuildArray();
		
		return result;
	}
	
	/**
	 * super.clear() empties the map but leaves the values snapshot intact, so it can be sorted and
	 * reinserted. Each put reassigns values mid-loop, but the for loop keeps iterating the old
	 * sorted list. For example, {a=3, b=1} becomes b, a.
	 */
	public synchronized void sort(final Comparator<V> comparator) {
		super.clear();
		
		// Compares values only, never keys. Collections.sort is stable, so equal values keep their
		// previous relative order.
		Collections.sort(values, (a, b) -> comparator.compare(a.getValue(), b.getValue()));
		
		for(Map.Entry<K, V> entry : values) {
			this.put(entry.getKey(), entry.getValue());
		}
		rebuildArray();
	}
	
	@Override
	public synchronized boolean remove(Object key, Object value) {
		boolean result = super.remove(key, value);
		rebuildArray();
		
		return result;
	}
	
	
}
