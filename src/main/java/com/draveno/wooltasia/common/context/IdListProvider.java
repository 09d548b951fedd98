/*
 * Supplies a fixed table of resource ids, drawn from ExtendedResourceIds and TertiaryResourceIds,
 * for the ResourceTable machinery. WooltasiaContextHolder.init2 passes an instance to
 * ResourceStringFormatter together with the Application, so these ids feed that formatter.
 */
package com.draveno.wooltasia.common.context;

import app.resources.ExtendedResourceIds;
import app.resources.TertiaryResourceIds;

/**
 * Final, and its only member is the createTable override.
 */
public final class IdListProvider extends ResourceTable {

    /**
     * Builds a new array on every call from an array literal of boxed Integers, so callers never
     * share one array instance.
     */
    @Override
    public Integer[] createTable() {
        // Ids appear in exactly the written order, with the TertiaryResourceIds entries
        // interleaved among the ExtendedResourceIds ones. Any index-based use therefore depends on
        // that order: inserting one entry before ExtendedResourceIds.f moves f from index 0 to
        // index 1 and shifts every later entry by one.
        return new Integer[] {
                ExtendedResourceIds.f, ExtendedResourceIds.h, ExtendedResourceIds.g, ExtendedResourceIds.X0, ExtendedResourceIds.t1, ExtendedResourceIds.w4, ExtendedResourceIds.x4, ExtendedResourceIds.z4, ExtendedResourceIds.y4, ExtendedResourceIds.t3,
                ExtendedResourceIds.y2, ExtendedResourceIds.e, ExtendedResourceIds.m, ExtendedResourceIds.n, ExtendedResourceIds.o, ExtendedResourceIds.q, ExtendedResourceIds.u, ExtendedResourceIds.v,
                ExtendedResourceIds.W0, ExtendedResourceIds.w2, ExtendedResourceIds.v2, ExtendedResourceIds.x2, ExtendedResourceIds.j1, ExtendedResourceIds.a1, ExtendedResourceIds.f0, ExtendedResourceIds.a,
                ExtendedResourceIds.o2, ExtendedResourceIds.q2, TertiaryResourceIds.g, ExtendedResourceIds.s2, ExtendedResourceIds.U4, ExtendedResourceIds.Y4, ExtendedResourceIds.L2,
                ExtendedResourceIds.v1, ExtendedResourceIds.h3, ExtendedResourceIds.S2, ExtendedResourceIds.T2, ExtendedResourceIds.V2, ExtendedResourceIds.i3, ExtendedResourceIds.j3,
                TertiaryResourceIds.i, TertiaryResourceIds.l, TertiaryResourceIds.j, TertiaryResourceIds.k, TertiaryResourceIds.m, TertiaryResourceIds.n,
                ExtendedResourceIds.S4, ExtendedResourceIds.W2, ExtendedResourceIds.Y2, ExtendedResourceIds.X2, ExtendedResourceIds.f3, ExtendedResourceIds.b3,
                ExtendedResourceIds.c3, ExtendedResourceIds.n3, ExtendedResourceIds.k3, ExtendedResourceIds.l3,
                ExtendedResourceIds.m3, ExtendedResourceIds.a3, ExtendedResourceIds.d3, ExtendedResourceIds.e3,
                ExtendedResourceIds.U2, ExtendedResourceIds.I0, ExtendedResourceIds.N4, ExtendedResourceIds.M4, ExtendedResourceIds.w0, ExtendedResourceIds.x1,
                ExtendedResourceIds.X1, ExtendedResourceIds.n0, ExtendedResourceIds.o0, ExtendedResourceIds.M1,
                ExtendedResourceIds.N1, ExtendedResourceIds.O1, ExtendedResourceIds.P1, ExtendedResourceIds.Q1, ExtendedResourceIds.R1, ExtendedResourceIds.K1, ExtendedResourceIds.L1,
                ExtendedResourceIds.t, ExtendedResourceIds.s, ExtendedResourceIds.r, ExtendedResourceIds.q0, ExtendedResourceIds.v0, ExtendedResourceIds.r0,
                ExtendedResourceIds.s0, ExtendedResourceIds.t0, ExtendedResourceIds.u0, ExtendedResourceIds.p0,
                ExtendedResourceIds.F1, ExtendedResourceIds.U1, ExtendedResourceIds.V1, ExtendedResourceIds.W1, ExtendedResourceIds.I1, ExtendedResourceIds.J1,
                ExtendedResourceIds.S1, ExtendedResourceIds.T1, ExtendedResourceIds.G1, ExtendedResourceIds.H1, ExtendedResourceIds.y0, ExtendedResourceIds.i, ExtendedResourceIds.x,
                ExtendedResourceIds.x0, ExtendedResourceIds.p, ExtendedResourceIds.l, ExtendedResourceIds.k, ExtendedResourceIds.T4, ExtendedResourceIds.s1,
                ExtendedResourceIds.r1, ExtendedResourceIds.d, ExtendedResourceIds.b, ExtendedResourceIds.c, ExtendedResourceIds.M2, ExtendedResourceIds.o3,
                ExtendedResourceIds.p3, ExtendedResourceIds.z, ExtendedResourceIds.g0, ExtendedResourceIds.h0, ExtendedResourceIds.y, ExtendedResourceIds.u2, ExtendedResourceIds.L4, ExtendedResourceIds.O4,
                ExtendedResourceIds.z1, ExtendedResourceIds.E0, ExtendedResourceIds.F0, ExtendedResourceIds.g3,
                ExtendedResourceIds.U, ExtendedResourceIds.G0, ExtendedResourceIds.U0, ExtendedResourceIds.B1,
                ExtendedResourceIds.R3, ExtendedResourceIds.w1,
                ExtendedResourceIds.b2, ExtendedResourceIds.z2, ExtendedResourceIds.V, ExtendedResourceIds.H0, ExtendedResourceIds.V0, ExtendedResourceIds.C1, ExtendedResourceIds.j0, ExtendedResourceIds.y1, ExtendedResourceIds.c2,
                ExtendedResourceIds.Q0, ExtendedResourceIds.Q3, ExtendedResourceIds.Y0, ExtendedResourceIds.X, ExtendedResourceIds.Z, ExtendedResourceIds.b0,
                ExtendedResourceIds.Y, ExtendedResourceIds.a0, ExtendedResourceIds.k0, ExtendedResourceIds.m0, ExtendedResourceIds.l0, ExtendedResourceIds.Z0,
                ExtendedResourceIds.G4, ExtendedResourceIds.I4, ExtendedResourceIds.J4, ExtendedResourceIds.K4, ExtendedResourceIds.H4, ExtendedResourceIds.k1, ExtendedResourceIds.r2,
                ExtendedResourceIds.A2, ExtendedResourceIds.n1, ExtendedResourceIds.o1,
                ExtendedResourceIds.p1, ExtendedResourceIds.u1, ExtendedResourceIds.Y1, ExtendedResourceIds.a2, ExtendedResourceIds.Z1, ExtendedResourceIds.d2, ExtendedResourceIds.D, ExtendedResourceIds.C, ExtendedResourceIds.F4,
                ExtendedResourceIds.D0, ExtendedResourceIds.G, ExtendedResourceIds.z0, ExtendedResourceIds.e0, ExtendedResourceIds.w, ExtendedResourceIds.T,
                ExtendedResourceIds.B4, ExtendedResourceIds.P4, ExtendedResourceIds.r3, ExtendedResourceIds.A0, ExtendedResourceIds.S0, ExtendedResourceIds.T0, ExtendedResourceIds.F, ExtendedResourceIds.E, ExtendedResourceIds.m2,
                TertiaryResourceIds.b, TertiaryResourceIds.d, TertiaryResourceIds.c, TertiaryResourceIds.f, TertiaryResourceIds.e, TertiaryResourceIds.a, ExtendedResourceIds.n2, ExtendedResourceIds.f2, ExtendedResourceIds.e2,
                ExtendedResourceIds.g2, ExtendedResourceIds.h2,
                ExtendedResourceIds.j2, ExtendedResourceIds.i2, ExtendedResourceIds.l2, ExtendedResourceIds.k2,
                ExtendedResourceIds.B0, ExtendedResourceIds.C0,
                ExtendedResourceIds.t2, ExtendedResourceIds.G2, ExtendedResourceIds.F2, ExtendedResourceIds.D2, ExtendedResourceIds.C2, ExtendedResourceIds.B2, ExtendedResourceIds.E2, ExtendedResourceIds.A1, ExtendedResourceIds.m1,
                ExtendedResourceIds.N2, ExtendedResourceIds.q3,
                ExtendedResourceIds.q1, ExtendedResourceIds.Z2, ExtendedResourceIds.R2, ExtendedResourceIds.O2, ExtendedResourceIds.Q2, ExtendedResourceIds.P2, ExtendedResourceIds.S3, ExtendedResourceIds.D1, ExtendedResourceIds.I2, ExtendedResourceIds.j, ExtendedResourceIds.H2, ExtendedResourceIds.T3,
                ExtendedResourceIds.o4, ExtendedResourceIds.p4, ExtendedResourceIds.n4, ExtendedResourceIds.u4, ExtendedResourceIds.v4,
                ExtendedResourceIds.t4, ExtendedResourceIds.q4,
                ExtendedResourceIds.s4, ExtendedResourceIds.r4,ExtendedResourceIds.X3, ExtendedResourceIds.U3, ExtendedResourceIds.W3, ExtendedResourceIds.V3, ExtendedResourceIds.u3,
                ExtendedResourceIds.v3, ExtendedResourceIds.H3, ExtendedResourceIds.D3, ExtendedResourceIds.E3, ExtendedResourceIds.F3, ExtendedResourceIds.I3, ExtendedResourceIds.J3, ExtendedResourceIds.G3,ExtendedResourceIds.M3,
                ExtendedResourceIds.L3, ExtendedResourceIds.K3, ExtendedResourceIds.N3, ExtendedResourceIds.w3, ExtendedResourceIds.y3, ExtendedResourceIds.A3, ExtendedResourceIds.z3, ExtendedResourceIds.B3, ExtendedResourceIds.C3,
                ExtendedResourceIds.x3, ExtendedResourceIds.d4, ExtendedResourceIds.c4,
                ExtendedResourceIds.i4, ExtendedResourceIds.j4, ExtendedResourceIds.k4, ExtendedResourceIds.h4,ExtendedResourceIds.Z3, TertiaryResourceIds.h, ExtendedResourceIds.b4, ExtendedResourceIds.a4, ExtendedResourceIds.m4, ExtendedResourceIds.e4, ExtendedResourceIds.g4, ExtendedResourceIds.f4,
                ExtendedResourceIds.Y3, ExtendedResourceIds.l4, ExtendedResourceIds.E4, ExtendedResourceIds.D4, ExtendedResourceIds.C4, ExtendedResourceIds.K, ExtendedResourceIds.P, ExtendedResourceIds.J, ExtendedResourceIds.N,
                ExtendedResourceIds.M, ExtendedResourceIds.Q,
                ExtendedResourceIds.O, ExtendedResourceIds.L, ExtendedResourceIds.R, ExtendedResourceIds.c0, ExtendedResourceIds.d0,
                ExtendedResourceIds.R4, ExtendedResourceIds.Q4, ExtendedResourceIds.i0, ExtendedResourceIds.E1, ExtendedResourceIds.I, ExtendedResourceIds.K2,
                ExtendedResourceIds.s3, ExtendedResourceIds.J2,
                ExtendedResourceIds.c1, ExtendedResourceIds.d1, ExtendedResourceIds.b1, ExtendedResourceIds.S, ExtendedResourceIds.h1, ExtendedResourceIds.e1, ExtendedResourceIds.g1, ExtendedResourceIds.f1,
                ExtendedResourceIds.R0, ExtendedResourceIds.V4, ExtendedResourceIds.W4, ExtendedResourceIds.X4, ExtendedResourceIds.O3, ExtendedResourceIds.P3, ExtendedResourceIds.H,
                ExtendedResourceIds.Z4, ExtendedResourceIds.P0, ExtendedResourceIds.p2, ExtendedResourceIds.A, ExtendedResourceIds.i1, ExtendedResourceIds.l1, ExtendedResourceIds.B,
                ExtendedResourceIds.J0, ExtendedResourceIds.K0, ExtendedResourceIds.N0, ExtendedResourceIds.L0, ExtendedResourceIds.O0, ExtendedResourceIds.M0,
                ExtendedResourceIds.c5,
                ExtendedResourceIds.d5,
                ExtendedResourceIds.m5,
                ExtendedResourceIds.n5,
                ExtendedResourceIds.e5,
                ExtendedResourceIds.f5,
                ExtendedResourceIds.a5,
                ExtendedResourceIds.b5,
                ExtendedResourceIds.g5,
                ExtendedResourceIds.h5,
                ExtendedResourceIds.i5,
                ExtendedResourceIds.j5,
                ExtendedResourceIds.k5,
                ExtendedResourceIds.l5,

                ExtendedResourceIds.A4,
                ExtendedResourceIds.W
        };
    }
}
