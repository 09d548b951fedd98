package app.resources;

/**
 * Only holds integer identifiers. The fields are static but not final, so callers read them at run
 * time instead of inlining them, and they cannot be used as switch case labels.
 */
public abstract class PrimaryResourceIds
{
        /**
         * Values rise with declaration order but skip numbers, for example 2131427357 to
         * 2131427360. Never compute one identifier by adding an offset to another.
         */
        public static int primaryA = 2131427356;
        public static int primaryB = 2131427357;
        public static int primaryC = 2131427360;
        public static int primaryD = 2131427361;
        public static int primaryE = 2131427362;
        public static int primaryF = 2131427363;
        public static int primaryG = 2131427366;
        public static int primaryH = 2131427384;
        public static int primaryI = 2131427385;
        public static int primaryJ = 2131427386;
        public static int primaryK = 2131427387;
        public static int primaryL = 2131427395;
        public static int primaryM = 2131427396;
        public static int primaryN = 2131427397;
        public static int primaryO = 2131427403;
        public static int primaryP = 2131427404;
        public static int primaryQ = 2131427405;
        public static int primaryR = 2131427457;
        public static int primaryS = 2131427459;
        public static int primaryT = 2131427462;
        public static int primaryU = 2131427463;
        public static int primaryV = 2131427464;
        public static int primaryW = 2131427472;
        public static int primaryX = 2131427473;
        public static int primaryY = 2131427474;
        public static int primaryZ = 2131427475;
        public static int primaryA0 = 2131427514;
        public static int primaryB0 = 2131427515;
        public static int primaryC0 = 2131427517;
        public static int primaryD0 = 2131427519;
        public static int primaryE0 = 2131427521;
        public static int primaryF0 = 2131427522;
        public static int primaryG0 = 2131427525;
        public static int primaryH0 = 2131427528;
        public static int primaryI0 = 2131427529;
        public static int primaryJ0 = 2131427530;
        public static int primaryK0 = 2131427531;
        public static int primaryL0 = 2131427532;
        public static int primaryM0 = 2131427535;
        public static int primaryN0 = 2131427536;
        public static int primaryO0 = 2131427539;
        public static int primaryP0 = 2131427540;
        public static int primaryQ0 = 2131427541;
        public static int primaryR0 = 2131427542;

        /**
         * This group fills the gap between primaryZ (2131427475) and primaryA0 (2131427514). Every
         * value here must stay inside that range and must not repeat a value from the first group.
         */
        public static int PRIMARY_A = 2131427476;

        public static int PRIMARY_C = 2131427478;
        public static int PRIMARY_D = 2131427479;
        public static int PRIMARY_E = 2131427480;
        public static int PRIMARY_F = 2131427481;
        /**
         * Declared after PRIMARY_F, but its value falls between PRIMARY_A and PRIMARY_C.
         * Declaration order carries no meaning; only the values matter.
         */
        public static int PRIMARY_B = 2131427477;
        public static int PRIMARY_G = 2131427483;
        public static int PRIMARY_H = 2131427484;
        public static int PRIMARY_I = 2131427485;
        public static int PRIMARY_J = 2131427487;
        public static int PRIMARY_K = 2131427488;
        public static int PRIMARY_L = 2131427490;
        public static int PRIMARY_M = 2131427491;
        public static int PRIMARY_N = 2131427492;
        public static int PRIMARY_O = 2131427493;
        public static int PRIMARY_P = 2131427494;
        public static int PRIMARY_Q = 2131427495;
        public static int PRIMARY_R = 2131427496;
        public static int PRIMARY_S = 2131427500;
        public static int PRIMARY_T = 2131427501;
        public static int PRIMARY_U = 2131427502;
        public static int PRIMARY_V = 2131427503;
        public static int PRIMARY_W = 2131427505;
        public static int PRIMARY_X = 2131427506;
        public static int PRIMARY_Y = 2131427510;
        public static int PRIMARY_Z = 2131427511;
}
