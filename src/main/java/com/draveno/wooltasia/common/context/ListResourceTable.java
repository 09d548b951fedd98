/*
 * Fills the ResourceTable with 45 resource ids. Each id's array position is the small id that
 * ResourceStringFormatter looks up.
 */
package com.draveno.wooltasia.common.context;

import resources.ResourceIds;

public final class ListResourceTable extends ResourceTable {

	@Override
	public Integer[] createTable() {
		// The order is the contract: index 0 yields ResourceIds.U and index 3 yields
		// ResourceIds.X, so inserting or reordering entries shifts every later lookup. Indexes 45
		// and up fall outside the array and return null.
		return new Integer[] {
			ResourceIds.U,
			ResourceIds.V,
			ResourceIds.T,
			ResourceIds.X,
			ResourceIds.q,
			ResourceIds.W,
			ResourceIds.p,
			ResourceIds.B,
			ResourceIds.o,
			ResourceIds.s,
			ResourceIds.t,
			ResourceIds.E,
			ResourceIds.u,
			ResourceIds.F,
			ResourceIds.D,
			ResourceIds.J,
			ResourceIds.a,
			ResourceIds.h,
			ResourceIds.j,
			ResourceIds.m,
			ResourceIds.k,
			ResourceIds.l,
			ResourceIds.Q,
			ResourceIds.c,
			ResourceIds.I,
			ResourceIds.S,
			ResourceIds.v,
			ResourceIds.d,
			ResourceIds.f,
			ResourceIds.K,
			ResourceIds.C,
			ResourceIds.A,
			ResourceIds.b,
			ResourceIds.H,
			ResourceIds.P,
			ResourceIds.O,
			ResourceIds.z,
			ResourceIds.N,
			ResourceIds.r,
			ResourceIds.G,
			ResourceIds.w,
			ResourceIds.e,
			ResourceIds.M,
			ResourceIds.L,
			ResourceIds.R
		};
	}
}
