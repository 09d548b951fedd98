/*
 * Pins 326 int ids in public static fields, in two interleaved sets: lower-case-named runs (a to
 * z, a0 to z0, up to a5 to n5) and upper-case-named blocks (A to Z, A0 to Z0, up to A4 to Z4).
 * Sorted by value they alternate: the a run, the A block, the a0 run, the A0 block, and so on,
 * ending with a5 to n5. Values rise in letter order within each run or block, and each block
 * starts one above the run below it and ends one below the next run, so no two pinned fields share
 * a value. The last four fields come from R.
 */
package app.resources;

/**
 * Abstract and holding only static fields, so no instance is needed; none is final, so an
 * assignment anywhere in the program changes what later reads see.
 */
public abstract class ExtendedResourceIds
{
        /**
         * Stands alone at the bottom of the range. The next value, b, is 28 higher
         * (2131820544 to 2131820572), so the values are not dense.
         */
        public static int a = 2131820544;
        /**
         * b through j take nine consecutive values, 2131820572 to 2131820580.
         */
        public static int b = 2131820572;
        public static int c = 2131820573;
        public static int d = 2131820574;
        public static int e = 2131820575;
        public static int f = 2131820576;
        public static int g = 2131820577;
        public static int h = 2131820578;
        public static int i = 2131820579;
        public static int j = 2131820580;
        /**
         * k is three above j, so 2131820581 and 2131820582 are unused here; l through p continue
         * by one up to 2131820588.
         */
        public static int k = 2131820583;
        public static int l = 2131820584;
        public static int m = 2131820585;
        public static int n = 2131820586;
        public static int o = 2131820587;
        public static int p = 2131820588;
        /**
         * q is two above p, leaving 2131820589 unused; q through v run 2131820590 to 2131820595.
         */
        public static int q = 2131820590;
        public static int r = 2131820591;
        public static int s = 2131820592;
        public static int t = 2131820593;
        public static int u = 2131820594;
        public static int v = 2131820595;
        /**
         * w is seven above v, leaving 2131820596 to 2131820601 unused; x follows at 2131820603.
         */
        public static int w = 2131820602;
        public static int x = 2131820603;
        /**
         * y is eight above x, skipping 2131820604 to 2131820610.
         */
        public static int y = 2131820611;
        /**
         * z skips 2131820612 to 2131820614; at 2131820615 it is the top of the first run, one
         * below A.
         */
        public static int z = 2131820615;
        /**
         * The lower-case series resumes just above Z (2131820663), so the two series
         * interleave by value.
         */
        public static int a0 = 2131820664;
        /**
         * b0 through j0 continue by one from a0, up to 2131820673.
         */
        public static int b0 = 2131820665;
        public static int c0 = 2131820666;
        public static int d0 = 2131820667;
        public static int e0 = 2131820668;
        public static int f0 = 2131820669;
        public static int g0 = 2131820670;
        public static int h0 = 2131820671;
        public static int i0 = 2131820672;
        public static int j0 = 2131820673;
        /**
         * k0 is three above j0, leaving 2131820674 and 2131820675 unused; l0 through w0 then rise
         * by one to 2131820688.
         */
        public static int k0 = 2131820676;
        public static int l0 = 2131820677;
        public static int m0 = 2131820678;
        public static int n0 = 2131820679;
        public static int o0 = 2131820680;
        public static int p0 = 2131820681;
        public static int q0 = 2131820682;
        public static int r0 = 2131820683;
        public static int s0 = 2131820684;
        public static int t0 = 2131820685;
        public static int u0 = 2131820686;
        public static int v0 = 2131820687;
        public static int w0 = 2131820688;
        /**
         * x0 is five above w0, so 2131820689 to 2131820692 are unused; x0, y0 and z0 take
         * 2131820693 to 2131820695, and z0 sits one below A0.
         */
        public static int x0 = 2131820693;
        public static int y0 = 2131820694;
        public static int z0 = 2131820695;
        /**
         * Resumes just above Z0 (2131820730). Each lower-case letter run sits next to an
         * upper-case block in the same way.
         */
        public static int a1 = 2131820731;
        /**
         * a1 through h1 take eight consecutive values, 2131820731 to 2131820738.
         */
        public static int b1 = 2131820732;
        public static int c1 = 2131820733;
        public static int d1 = 2131820734;
        public static int e1 = 2131820735;
        public static int f1 = 2131820736;
        public static int g1 = 2131820737;
        public static int h1 = 2131820738;
        /**
         * i1 is 39 above h1, so 2131820739 to 2131820776 are unused; i1 through l1 take 2131820777
         * to 2131820780.
         */
        public static int i1 = 2131820777;
        public static int j1 = 2131820778;
        public static int k1 = 2131820779;
        public static int l1 = 2131820780;
        /**
         * m1 is 63 above l1, the widest step between value-adjacent pinned fields in this class;
         * 2131820781 to 2131820842 are unused.
         */
        public static int m1 = 2131820843;
        public static int n1 = 2131820844;
        public static int o1 = 2131820845;
        public static int p1 = 2131820846;
        public static int q1 = 2131820847;
        /**
         * r1 skips 2131820848 and 2131820849; s1 through z1 run 2131820851 to 2131820858, one
         * below A1.
         */
        public static int r1 = 2131820850;
        public static int s1 = 2131820851;
        public static int t1 = 2131820852;
        public static int u1 = 2131820853;
        public static int v1 = 2131820854;
        public static int w1 = 2131820855;
        public static int x1 = 2131820856;
        public static int y1 = 2131820857;
        public static int z1 = 2131820858;
        /**
         * a2 through y2 are 25 consecutive values, 2131820890 to 2131820914.
         */
        public static int a2 = 2131820890;
        public static int b2 = 2131820891;
        public static int c2 = 2131820892;
        public static int d2 = 2131820893;
        public static int e2 = 2131820894;
        public static int f2 = 2131820895;
        public static int g2 = 2131820896;
        public static int h2 = 2131820897;
        public static int i2 = 2131820898;
        public static int j2 = 2131820899;
        public static int k2 = 2131820900;
        public static int l2 = 2131820901;
        public static int m2 = 2131820902;
        public static int n2 = 2131820903;
        public static int o2 = 2131820904;
        public static int p2 = 2131820905;
        public static int q2 = 2131820906;
        public static int r2 = 2131820907;
        public static int s2 = 2131820908;
        public static int t2 = 2131820909;
        public static int u2 = 2131820910;
        public static int v2 = 2131820911;
        public static int w2 = 2131820912;
        public static int x2 = 2131820913;
        public static int y2 = 2131820914;
        /**
         * z2 skips 2131820915 and ends the run at 2131820916, one below A2.
         */
        public static int z2 = 2131820916;
        /**
         * a3 through q3 are 17 consecutive values, 2131820943 to 2131820959.
         */
        public static int a3 = 2131820943;
        public static int b3 = 2131820944;
        public static int c3 = 2131820945;
        public static int d3 = 2131820946;
        public static int e3 = 2131820947;
        public static int f3 = 2131820948;
        public static int g3 = 2131820949;
        public static int h3 = 2131820950;
        public static int i3 = 2131820951;
        public static int j3 = 2131820952;
        public static int k3 = 2131820953;
        public static int l3 = 2131820954;
        public static int m3 = 2131820955;
        public static int n3 = 2131820956;
        public static int o3 = 2131820957;
        public static int p3 = 2131820958;
        public static int q3 = 2131820959;
        /**
         * r3 is five above q3, leaving 2131820960 to 2131820963 unused; r3 through z3 run by one
         * to 2131820972.
         */
        public static int r3 = 2131820964;
        public static int s3 = 2131820965;
        public static int t3 = 2131820966;
        public static int u3 = 2131820967;
        public static int v3 = 2131820968;
        public static int w3 = 2131820969;
        public static int x3 = 2131820970;
        public static int y3 = 2131820971;
        public static int z3 = 2131820972;
        /**
         * a4 through z4 take 26 consecutive values, 2131821002 to 2131821027, the only full
         * lower-case run with no unused value inside it.
         */
        public static int a4 = 2131821002;
        public static int b4 = 2131821003;
        public static int c4 = 2131821004;
        public static int d4 = 2131821005;
        public static int e4 = 2131821006;
        public static int f4 = 2131821007;
        public static int g4 = 2131821008;
        public static int h4 = 2131821009;
        public static int i4 = 2131821010;
        public static int j4 = 2131821011;
        public static int k4 = 2131821012;
        public static int l4 = 2131821013;
        public static int m4 = 2131821014;
        public static int n4 = 2131821015;
        public static int o4 = 2131821016;
        public static int p4 = 2131821017;
        public static int q4 = 2131821018;
        public static int r4 = 2131821019;
        public static int s4 = 2131821020;
        public static int t4 = 2131821021;
        public static int u4 = 2131821022;
        public static int v4 = 2131821023;
        public static int w4 = 2131821024;
        public static int x4 = 2131821025;
        public static int y4 = 2131821026;
        public static int z4 = 2131821027;
        /**
         * The last run has 14 fields, a5 to n5, consecutive from 2131821054 to 2131821067; no
         * pinned field is higher than n5, and no upper-case block sits above this run.
         */
        public static int a5 = 2131821054;
        public static int b5 = 2131821055;
        public static int c5 = 2131821056;
        public static int d5 = 2131821057;
        public static int e5 = 2131821058;
        public static int f5 = 2131821059;
        public static int g5 = 2131821060;
        public static int h5 = 2131821061;
        public static int i5 = 2131821062;
        public static int j5 = 2131821063;
        public static int k5 = 2131821064;
        public static int l5 = 2131821065;
        public static int m5 = 2131821066;
        public static int n5 = 2131821067;

        /**
         * Each upper-case block fills one gap in the lower-case series. This block runs from
         * 2131820616 to 2131820663, between z and a0. A value moved outside its
         * gap would collide with a lower-case entry.
         */
        public static int A = 2131820616;

        /**
         * C through G rise by one from 2131820619 to 2131820623.
         */
        public static int C = 2131820619;
        public static int D = 2131820620;
        public static int E = 2131820621;
        public static int F = 2131820622;
        /**
         * Declared after F, but its value 2131820617 falls between A and
         * C. No field here uses 2131820618.
         */
        public static int B = 2131820617;
        public static int G = 2131820623;
        public static int H = 2131820643;
        public static int I = 2131820644;
        public static int J = 2131820645;
        public static int K = 2131820646;
        public static int L = 2131820647;
        public static int M = 2131820648;
        public static int N = 2131820649;
        public static int O = 2131820650;
        public static int P = 2131820651;
        public static int Q = 2131820652;
        public static int R = 2131820653;
        public static int S = 2131820654;
        public static int T = 2131820655;
        public static int U = 2131820656;
        public static int V = 2131820657;
        public static int W = 2131820658;
        /**
         * X skips 2131820659 and 2131820660; X, Y and Z take 2131820661 to 2131820663, with Z one
         * below a0.
         */
        public static int X = 2131820661;
        public static int Y = 2131820662;
        public static int Z = 2131820663;
        /**
         * This block runs from 2131820696 to 2131820730, between z0 (2131820695) and
         * a1 (2131820731). No field here uses 2131820697.
         */
        public static int A0 = 2131820696;

        /**
         * C0 through H0 rise by one from 2131820699 to 2131820704.
         */
        public static int C0 = 2131820699;
        public static int D0 = 2131820700;
        public static int E0 = 2131820701;
        public static int F0 = 2131820702;
        /**
         * Declared after F0 but valued 2131820698, between A0 and C0; the order of the set comes
         * from the values, not from the declaration order.
         */
        public static int B0 = 2131820698;
        public static int G0 = 2131820703;
        public static int H0 = 2131820704;
        /**
         * I0 skips 2131820705, and J0 skips 2131820707 to 2131820710; K0 through P0 then run
         * 2131820712 to 2131820717.
         */
        public static int I0 = 2131820706;
        public static int J0 = 2131820711;
        public static int K0 = 2131820712;
        public static int L0 = 2131820713;
        public static int M0 = 2131820714;
        public static int N0 = 2131820715;
        public static int O0 = 2131820716;
        public static int P0 = 2131820717;
        /**
         * Q0 skips 2131820718 and 2131820719; Q0 through T0 run 2131820720 to 2131820723.
         */
        public static int Q0 = 2131820720;
        public static int R0 = 2131820721;
        public static int S0 = 2131820722;
        public static int T0 = 2131820723;
        /**
         * U0 skips 2131820724; U0 through Z0 run 2131820725 to 2131820730, with Z0 one below a1.
         */
        public static int U0 = 2131820725;
        public static int V0 = 2131820726;
        public static int W0 = 2131820727;
        public static int X0 = 2131820728;
        public static int Y0 = 2131820729;
        public static int Z0 = 2131820730;
        /**
         * This block runs from 2131820859 to 2131820889, between z1 (2131820858) and
         * a2 (2131820890).
         */
        public static int A1 = 2131820859;

        public static int C1 = 2131820861;
        public static int D1 = 2131820862;
        public static int E1 = 2131820863;
        /**
         * F1 is six above E1, leaving 2131820864 to 2131820868 unused; G1 through Z1 run by one to
         * 2131820889, one below a2.
         */
        public static int F1 = 2131820869;
        /**
         * B1 is declared after F1 but valued 2131820860, between A1 and C1.
         */
        public static int B1 = 2131820860;
        public static int G1 = 2131820870;
        public static int H1 = 2131820871;
        public static int I1 = 2131820872;
        public static int J1 = 2131820873;
        public static int K1 = 2131820874;
        public static int L1 = 2131820875;
        public static int M1 = 2131820876;
        public static int N1 = 2131820877;
        public static int O1 = 2131820878;
        public static int P1 = 2131820879;
        public static int Q1 = 2131820880;
        public static int R1 = 2131820881;
        public static int S1 = 2131820882;
        public static int T1 = 2131820883;
        public static int U1 = 2131820884;
        public static int V1 = 2131820885;
        public static int W1 = 2131820886;
        public static int X1 = 2131820887;
        public static int Y1 = 2131820888;
        public static int Z1 = 2131820889;
        /**
         * This block runs from 2131820917 to 2131820942, between z2 (2131820916) and
         * a3 (2131820943).
         */
        public static int A2 = 2131820917;

        public static int C2 = 2131820919;
        public static int D2 = 2131820920;
        public static int E2 = 2131820921;
        public static int F2 = 2131820922;
        /**
         * B2 at 2131820918 completes a gap-free block: A2 to Z2 fill all 26 values from 2131820917
         * to 2131820942.
         */
        public static int B2 = 2131820918;
        public static int G2 = 2131820923;
        public static int H2 = 2131820924;
        public static int I2 = 2131820925;
        public static int J2 = 2131820926;
        public static int K2 = 2131820927;
        public static int L2 = 2131820928;
        public static int M2 = 2131820929;
        public static int N2 = 2131820930;
        public static int O2 = 2131820931;
        public static int P2 = 2131820932;
        public static int Q2 = 2131820933;
        public static int R2 = 2131820934;
        public static int S2 = 2131820935;
        public static int T2 = 2131820936;
        public static int U2 = 2131820937;
        public static int V2 = 2131820938;
        public static int W2 = 2131820939;
        public static int X2 = 2131820940;
        public static int Y2 = 2131820941;
        public static int Z2 = 2131820942;
        /**
         * This block runs from 2131820973 to 2131821001, between z3 (2131820972) and
         * a4 (2131821002).
         */
        public static int A3 = 2131820973;

        public static int C3 = 2131820975;
        public static int D3 = 2131820976;
        public static int E3 = 2131820977;
        public static int F3 = 2131820978;
        /**
         * B3, declared late, takes 2131820974 between A3 and C3; C3 through N3 run 2131820975 to
         * 2131820986.
         */
        public static int B3 = 2131820974;
        public static int G3 = 2131820979;
        public static int H3 = 2131820980;
        public static int I3 = 2131820981;
        public static int J3 = 2131820982;
        public static int K3 = 2131820983;
        public static int L3 = 2131820984;
        public static int M3 = 2131820985;
        public static int N3 = 2131820986;
        /**
         * O3 skips 2131820987 and 2131820988; O3 through Q3 run 2131820989 to 2131820991.
         */
        public static int O3 = 2131820989;
        public static int P3 = 2131820990;
        public static int Q3 = 2131820991;
        /**
         * R3 skips 2131820992; R3 through Z3 run 2131820993 to 2131821001, one below a4.
         */
        public static int R3 = 2131820993;
        public static int S3 = 2131820994;
        public static int T3 = 2131820995;
        public static int U3 = 2131820996;
        public static int V3 = 2131820997;
        public static int W3 = 2131820998;
        public static int X3 = 2131820999;
        public static int Y3 = 2131821000;
        public static int Z3 = 2131821001;
        /**
         * This block runs from 2131821028 to 2131821053, between z4 (2131821027) and
         * a5 (2131821054).
         */
        public static int A4 = 2131821028;

        public static int C4 = 2131821030;
        public static int D4 = 2131821031;
        public static int E4 = 2131821032;
        public static int F4 = 2131821033;
        /**
         * B4 at 2131821029 completes the second gap-free block: A4 to Z4 fill all 26 values from
         * 2131821028 to 2131821053, ending one below a5.
         */
        public static int B4 = 2131821029;
        public static int G4 = 2131821034;
        public static int H4 = 2131821035;
        public static int I4 = 2131821036;
        public static int J4 = 2131821037;
        public static int K4 = 2131821038;
        public static int L4 = 2131821039;
        public static int M4 = 2131821040;
        public static int N4 = 2131821041;
        public static int O4 = 2131821042;
        public static int P4 = 2131821043;
        public static int Q4 = 2131821044;
        public static int R4 = 2131821045;
        public static int S4 = 2131821046;
        public static int T4 = 2131821047;
        public static int U4 = 2131821048;
        public static int V4 = 2131821049;
        public static int W4 = 2131821050;
        public static int X4 = 2131821051;
        public static int Y4 = 2131821052;
        public static int Z4 = 2131821053;

        /**
         * Strings the screens pass to Android directly, resolved from R.
         */
        public static int default_palette = com.draveno.wooltasia.R.string.default_palette;
        /**
         * Unlike the letter-named fields, these values are set by R, so the value order and ranges
         * described above do not cover them.
         */
        public static int drawerOpen = com.draveno.wooltasia.R.string.drawer_open;
        public static int drawerClose = com.draveno.wooltasia.R.string.drawer_close;
        public static int permissionDenied = com.draveno.wooltasia.R.string.permission_denied;
}
