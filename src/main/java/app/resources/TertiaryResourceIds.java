package app.resources;

/**
 * Fourteen consecutive values, 2131689473 to 2131689486. A new entry must not reuse any number in
 * that run.
 */
public abstract class TertiaryResourceIds
{    
        public static int tertiaryA = 2131689473;
        public static int tertiaryB = 2131689474;
        public static int tertiaryC = 2131689475;
        public static int tertiaryD = 2131689476;
        public static int tertiaryE = 2131689477;
        public static int tertiaryF = 2131689478;
        public static int tertiaryG = 2131689479;
        public static int tertiaryH = 2131689480;
        public static int tertiaryI = 2131689481;
        public static int tertiaryJ = 2131689482;
        public static int tertiaryK = 2131689483;
        public static int tertiaryL = 2131689484;
        public static int tertiaryM = 2131689485;
        public static int tertiaryN = 2131689486;
}
