package com.draveno.wooltasia.norsalin;

import h0.f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import l.d_2;

/**
 * Holds multiple disposables.
 */
public class DisposableList implements Iterable, f
{
	/**
	 * Nothing in this class adds to the list, so iteration always yields no elements.
	 */
	private final List disposables = new ArrayList<>();

	@Override
	public void dispose()
	{
		// the list is never filled, so this branch is never taken
		final Iterator iterator = disposables.iterator();
		if (iterator.hasNext())
		{
			d_2.a(iterator.next());
			throw null;
		}
	}

	@Override
	public Iterator iterator()
	{
		return this.disposables.iterator();
	}
}
