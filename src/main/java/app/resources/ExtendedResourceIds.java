package app.resources;

/**
 * Static and not final like the sibling tables, so an assignment made at run time is seen by every
 * reader, and none of these fields can be a switch case label.
 */
public abstract class ExtendedResourceIds
{
        /**
         * Stands alone at the bottom of the range. The next value, extendedB, is 28 higher
         * (2131820544 to 2131820572), so the values are not dense.
         */
        public static int extendedA = 2131820544;
        public static int extendedB = 2131820572;
        public static int extendedC = 2131820573;
        public static int extendedD = 2131820574;
        public static int extendedE = 2131820575;
        public static int extendedF = 2131820576;
        public static int extendedG = 2131820577;
        public static int extendedH = 2131820578;
        public static int extendedI = 2131820579;
        public static int extendedJ = 2131820580;
        public static int extendedK = 2131820583;
        public static int extendedL = 2131820584;
        public static int extendedM = 2131820585;
        public static int extendedN = 2131820586;
        public static int extendedO = 2131820587;
        public static int extendedP = 2131820588;
        public static int extendedQ = 2131820590;
        public static int extendedR = 2131820591;
        public static int extendedS = 2131820592;
        public static int extendedT = 2131820593;
        public static int extendedU = 2131820594;
        public static int extendedV = 2131820595;
        public static int extendedW = 2131820602;
        public static int extendedX = 2131820603;
        public static int extendedY = 2131820611;
        public static int extendedZ = 2131820615;
        /**
         * The lower-case series resumes just above EXTENDED_Z (2131820663), so the two series
         * interleave by value.
         */
        public static int extendedA0 = 2131820664;
        public static int extendedB0 = 2131820665;
        public static int extendedC0 = 2131820666;
        public static int extendedD0 = 2131820667;
        public static int extendedE0 = 2131820668;
        public static int extendedF0 = 2131820669;
        public static int extendedG0 = 2131820670;
        public static int extendedH0 = 2131820671;
        public static int extendedI0 = 2131820672;
        public static int extendedJ0 = 2131820673;
        public static int extendedK0 = 2131820676;
        public static int extendedL0 = 2131820677;
        public static int extendedM0 = 2131820678;
        public static int extendedN0 = 2131820679;
        public static int extendedO0 = 2131820680;
        public static int extendedP0 = 2131820681;
        public static int extendedQ0 = 2131820682;
        public static int extendedR0 = 2131820683;
        public static int extendedS0 = 2131820684;
        public static int extendedT0 = 2131820685;
        public static int extendedU0 = 2131820686;
        public static int extendedV0 = 2131820687;
        public static int extendedW0 = 2131820688;
        public static int extendedX0 = 2131820693;
        public static int extendedY0 = 2131820694;
        public static int extendedZ0 = 2131820695;
        /**
         * Resumes just above EXTENDED_Z0 (2131820730). Each lower-case letter run sits next to an
         * upper-case block in the same way.
         */
        public static int extendedA1 = 2131820731;
        public static int extendedB1 = 2131820732;
        public static int extendedC1 = 2131820733;
        public static int extendedD1 = 2131820734;
        public static int extendedE1 = 2131820735;
        public static int extendedF1 = 2131820736;
        public static int extendedG1 = 2131820737;
        public static int extendedH1 = 2131820738;
        public static int extendedI1 = 2131820777;
        public static int extendedJ1 = 2131820778;
        public static int extendedK1 = 2131820779;
        public static int extendedL1 = 2131820780;
        public static int extendedM1 = 2131820843;
        public static int extendedN1 = 2131820844;
        public static int extendedO1 = 2131820845;
        public static int extendedP1 = 2131820846;
        public static int extendedQ1 = 2131820847;
        public static int extendedR1 = 2131820850;
        public static int extendedS1 = 2131820851;
        public static int extendedT1 = 2131820852;
        public static int extendedU1 = 2131820853;
        public static int extendedV1 = 2131820854;
        public static int extendedW1 = 2131820855;
        public static int extendedX1 = 2131820856;
        public static int extendedY1 = 2131820857;
        public static int extendedZ1 = 2131820858;
        public static int extendedA2 = 2131820890;
        public static int extendedB2 = 2131820891;
        public static int extendedC2 = 2131820892;
        public static int extendedD2 = 2131820893;
        public static int extendedE2 = 2131820894;
        public static int extendedF2 = 2131820895;
        public static int extendedG2 = 2131820896;
        public static int extendedH2 = 2131820897;
        public static int extendedI2 = 2131820898;
        public static int extendedJ2 = 2131820899;
        public static int extendedK2 = 2131820900;
        public static int extendedL2 = 2131820901;
        public static int extendedM2 = 2131820902;
        public static int extendedN2 = 2131820903;
        public static int extendedO2 = 2131820904;
        public static int extendedP2 = 2131820905;
        public static int extendedQ2 = 2131820906;
        public static int extendedR2 = 2131820907;
        public static int extendedS2 = 2131820908;
        public static int extendedT2 = 2131820909;
        public static int extendedU2 = 2131820910;
        public static int extendedV2 = 2131820911;
        public static int extendedW2 = 2131820912;
        public static int extendedX2 = 2131820913;
        public static int extendedY2 = 2131820914;
        public static int extendedZ2 = 2131820916;
        public static int extendedA3 = 2131820943;
        public static int extendedB3 = 2131820944;
        public static int extendedC3 = 2131820945;
        public static int extendedD3 = 2131820946;
        public static int extendedE3 = 2131820947;
        public static int extendedF3 = 2131820948;
        public static int extendedG3 = 2131820949;
        public static int extendedH3 = 2131820950;
        public static int extendedI3 = 2131820951;
        public static int extendedJ3 = 2131820952;
        public static int extendedK3 = 2131820953;
        public static int extendedL3 = 2131820954;
        public static int extendedM3 = 2131820955;
        public static int extendedN3 = 2131820956;
        public static int extendedO3 = 2131820957;
        public static int extendedP3 = 2131820958;
        public static int extendedQ3 = 2131820959;
        public static int extendedR3 = 2131820964;
        public static int extendedS3 = 2131820965;
        public static int extendedT3 = 2131820966;
        public static int extendedU3 = 2131820967;
        public static int extendedV3 = 2131820968;
        public static int extendedW3 = 2131820969;
        public static int extendedX3 = 2131820970;
        public static int extendedY3 = 2131820971;
        public static int extendedZ3 = 2131820972;
        public static int extendedA4 = 2131821002;
        public static int extendedB4 = 2131821003;
        public static int extendedC4 = 2131821004;
        public static int extendedD4 = 2131821005;
        public static int extendedE4 = 2131821006;
        public static int extendedF4 = 2131821007;
        public static int extendedG4 = 2131821008;
        public static int extendedH4 = 2131821009;
        public static int extendedI4 = 2131821010;
        public static int extendedJ4 = 2131821011;
        public static int extendedK4 = 2131821012;
        public static int extendedL4 = 2131821013;
        public static int extendedM4 = 2131821014;
        public static int extendedN4 = 2131821015;
        public static int extendedO4 = 2131821016;
        public static int extendedP4 = 2131821017;
        public static int extendedQ4 = 2131821018;
        public static int extendedR4 = 2131821019;
        public static int extendedS4 = 2131821020;
        public static int extendedT4 = 2131821021;
        public static int extendedU4 = 2131821022;
        public static int extendedV4 = 2131821023;
        public static int extendedW4 = 2131821024;
        public static int extendedX4 = 2131821025;
        public static int extendedY4 = 2131821026;
        public static int extendedZ4 = 2131821027;
        /**
         * A run of fourteen values with no gaps, 2131821054 to 2131821067. These are the highest
         * values in this table.
         */
        public static int extendedA5 = 2131821054;
        public static int extendedB5 = 2131821055;
        public static int extendedC5 = 2131821056;
        public static int extendedD5 = 2131821057;
        public static int extendedE5 = 2131821058;
        public static int extendedF5 = 2131821059;
        public static int extendedG5 = 2131821060;
        public static int extendedH5 = 2131821061;
        public static int extendedI5 = 2131821062;
        public static int extendedJ5 = 2131821063;
        public static int extendedK5 = 2131821064;
        public static int extendedL5 = 2131821065;
        public static int extendedM5 = 2131821066;
        public static int extendedN5 = 2131821067;

        /**
         * Each upper-case block fills one gap in the lower-case series. This block runs from
         * 2131820616 to 2131820663, between extendedZ and extendedA0. A value moved outside its
         * gap would collide with a lower-case entry.
         */
        public static int EXTENDED_A = 2131820616;

        public static int EXTENDED_C = 2131820619;
        public static int EXTENDED_D = 2131820620;
        public static int EXTENDED_E = 2131820621;
        public static int EXTENDED_F = 2131820622;
        /**
         * Declared after EXTENDED_F, but its value 2131820617 falls between EXTENDED_A and
         * EXTENDED_C. No field here uses 2131820618.
         */
        public static int EXTENDED_B = 2131820617;
        public static int EXTENDED_G = 2131820623;
        public static int EXTENDED_H = 2131820643;
        public static int EXTENDED_I = 2131820644;
        public static int EXTENDED_J = 2131820645;
        public static int EXTENDED_K = 2131820646;
        public static int EXTENDED_L = 2131820647;
        public static int EXTENDED_M = 2131820648;
        public static int EXTENDED_N = 2131820649;
        public static int EXTENDED_O = 2131820650;
        public static int EXTENDED_P = 2131820651;
        public static int EXTENDED_Q = 2131820652;
        public static int EXTENDED_R = 2131820653;
        public static int EXTENDED_S = 2131820654;
        public static int EXTENDED_T = 2131820655;
        public static int EXTENDED_U = 2131820656;
        public static int EXTENDED_V = 2131820657;
        public static int EXTENDED_W = 2131820658;
        public static int EXTENDED_X = 2131820661;
        public static int EXTENDED_Y = 2131820662;
        public static int EXTENDED_Z = 2131820663;
        /**
         * This block runs from 2131820696 to 2131820730, between extendedZ0 (2131820695) and
         * extendedA1 (2131820731). No field here uses 2131820697.
         */
        public static int EXTENDED_A0 = 2131820696;

        public static int EXTENDED_C0 = 2131820699;
        public static int EXTENDED_D0 = 2131820700;
        public static int EXTENDED_E0 = 2131820701;
        public static int EXTENDED_F0 = 2131820702;
        public static int EXTENDED_B0 = 2131820698;
        public static int EXTENDED_G0 = 2131820703;
        public static int EXTENDED_H0 = 2131820704;
        public static int EXTENDED_I0 = 2131820706;
        public static int EXTENDED_J0 = 2131820711;
        public static int EXTENDED_K0 = 2131820712;
        public static int EXTENDED_L0 = 2131820713;
        public static int EXTENDED_M0 = 2131820714;
        public static int EXTENDED_N0 = 2131820715;
        public static int EXTENDED_O0 = 2131820716;
        public static int EXTENDED_P0 = 2131820717;
        public static int EXTENDED_Q0 = 2131820720;
        public static int EXTENDED_R0 = 2131820721;
        public static int EXTENDED_S0 = 2131820722;
        public static int EXTENDED_T0 = 2131820723;
        public static int EXTENDED_U0 = 2131820725;
        public static int EXTENDED_V0 = 2131820726;
        public static int EXTENDED_W0 = 2131820727;
        public static int EXTENDED_X0 = 2131820728;
        public static int EXTENDED_Y0 = 2131820729;
        public static int EXTENDED_Z0 = 2131820730;
        /**
         * This block runs from 2131820859 to 2131820889, between extendedZ1 (2131820858) and
         * extendedA2 (2131820890).
         */
        public static int EXTENDED_A1 = 2131820859;

        public static int EXTENDED_C1 = 2131820861;
        public static int EXTENDED_D1 = 2131820862;
        public static int EXTENDED_E1 = 2131820863;
        public static int EXTENDED_F1 = 2131820869;
        public static int EXTENDED_B1 = 2131820860;
        public static int EXTENDED_G1 = 2131820870;
        public static int EXTENDED_H1 = 2131820871;
        public static int EXTENDED_I1 = 2131820872;
        public static int EXTENDED_J1 = 2131820873;
        public static int EXTENDED_K1 = 2131820874;
        public static int EXTENDED_L1 = 2131820875;
        public static int EXTENDED_M1 = 2131820876;
        public static int EXTENDED_N1 = 2131820877;
        public static int EXTENDED_O1 = 2131820878;
        public static int EXTENDED_P1 = 2131820879;
        public static int EXTENDED_Q1 = 2131820880;
        public static int EXTENDED_R1 = 2131820881;
        public static int EXTENDED_S1 = 2131820882;
        public static int EXTENDED_T1 = 2131820883;
        public static int EXTENDED_U1 = 2131820884;
        public static int EXTENDED_V1 = 2131820885;
        public static int EXTENDED_W1 = 2131820886;
        public static int EXTENDED_X1 = 2131820887;
        public static int EXTENDED_Y1 = 2131820888;
        public static int EXTENDED_Z1 = 2131820889;
        /**
         * This block runs from 2131820917 to 2131820942, between extendedZ2 (2131820916) and
         * extendedA3 (2131820943).
         */
        public static int EXTENDED_A2 = 2131820917;

        public static int EXTENDED_C2 = 2131820919;
        public static int EXTENDED_D2 = 2131820920;
        public static int EXTENDED_E2 = 2131820921;
        public static int EXTENDED_F2 = 2131820922;
        public static int EXTENDED_B2 = 2131820918;
        public static int EXTENDED_G2 = 2131820923;
        public static int EXTENDED_H2 = 2131820924;
        public static int EXTENDED_I2 = 2131820925;
        public static int EXTENDED_J2 = 2131820926;
        public static int EXTENDED_K2 = 2131820927;
        public static int EXTENDED_L2 = 2131820928;
        public static int EXTENDED_M2 = 2131820929;
        public static int EXTENDED_N2 = 2131820930;
        public static int EXTENDED_O2 = 2131820931;
        public static int EXTENDED_P2 = 2131820932;
        public static int EXTENDED_Q2 = 2131820933;
        public static int EXTENDED_R2 = 2131820934;
        public static int EXTENDED_S2 = 2131820935;
        public static int EXTENDED_T2 = 2131820936;
        public static int EXTENDED_U2 = 2131820937;
        public static int EXTENDED_V2 = 2131820938;
        public static int EXTENDED_W2 = 2131820939;
        public static int EXTENDED_X2 = 2131820940;
        public static int EXTENDED_Y2 = 2131820941;
        public static int EXTENDED_Z2 = 2131820942;
        /**
         * This block runs from 2131820973 to 2131821001, between extendedZ3 (2131820972) and
         * extendedA4 (2131821002).
         */
        public static int EXTENDED_A3 = 2131820973;

        public static int EXTENDED_C3 = 2131820975;
        public static int EXTENDED_D3 = 2131820976;
        public static int EXTENDED_E3 = 2131820977;
        public static int EXTENDED_F3 = 2131820978;
        public static int EXTENDED_B3 = 2131820974;
        public static int EXTENDED_G3 = 2131820979;
        public static int EXTENDED_H3 = 2131820980;
        public static int EXTENDED_I3 = 2131820981;
        public static int EXTENDED_J3 = 2131820982;
        public static int EXTENDED_K3 = 2131820983;
        public static int EXTENDED_L3 = 2131820984;
        public static int EXTENDED_M3 = 2131820985;
        public static int EXTENDED_N3 = 2131820986;
        public static int EXTENDED_O3 = 2131820989;
        public static int EXTENDED_P3 = 2131820990;
        public static int EXTENDED_Q3 = 2131820991;
        public static int EXTENDED_R3 = 2131820993;
        public static int EXTENDED_S3 = 2131820994;
        public static int EXTENDED_T3 = 2131820995;
        public static int EXTENDED_U3 = 2131820996;
        public static int EXTENDED_V3 = 2131820997;
        public static int EXTENDED_W3 = 2131820998;
        public static int EXTENDED_X3 = 2131820999;
        public static int EXTENDED_Y3 = 2131821000;
        public static int EXTENDED_Z3 = 2131821001;
        /**
         * This block runs from 2131821028 to 2131821053, between extendedZ4 (2131821027) and
         * extendedA5 (2131821054).
         */
        public static int EXTENDED_A4 = 2131821028;

        public static int EXTENDED_C4 = 2131821030;
        public static int EXTENDED_D4 = 2131821031;
        public static int EXTENDED_E4 = 2131821032;
        public static int EXTENDED_F4 = 2131821033;
        public static int EXTENDED_B4 = 2131821029;
        public static int EXTENDED_G4 = 2131821034;
        public static int EXTENDED_H4 = 2131821035;
        public static int EXTENDED_I4 = 2131821036;
        public static int EXTENDED_J4 = 2131821037;
        public static int EXTENDED_K4 = 2131821038;
        public static int EXTENDED_L4 = 2131821039;
        public static int EXTENDED_M4 = 2131821040;
        public static int EXTENDED_N4 = 2131821041;
        public static int EXTENDED_O4 = 2131821042;
        public static int EXTENDED_P4 = 2131821043;
        public static int EXTENDED_Q4 = 2131821044;
        public static int EXTENDED_R4 = 2131821045;
        public static int EXTENDED_S4 = 2131821046;
        public static int EXTENDED_T4 = 2131821047;
        public static int EXTENDED_U4 = 2131821048;
        public static int EXTENDED_V4 = 2131821049;
        public static int EXTENDED_W4 = 2131821050;
        public static int EXTENDED_X4 = 2131821051;
        public static int EXTENDED_Y4 = 2131821052;
        public static int EXTENDED_Z4 = 2131821053;
}
