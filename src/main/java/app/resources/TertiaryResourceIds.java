/*
 * Pins fourteen int ids in public static fields of an abstract class, a to n, rising by one from
 * 2131689473 to 2131689486 with no unused value between them.
 */
package app.resources;

public abstract class TertiaryResourceIds
{    
        public static int a = 2131689473;
        public static int b = 2131689474;
        public static int c = 2131689475;
        public static int d = 2131689476;
        public static int e = 2131689477;
        public static int f = 2131689478;
        public static int g = 2131689479;
        public static int h = 2131689480;
        public static int i = 2131689481;
        public static int j = 2131689482;
        public static int k = 2131689483;
        public static int l = 2131689484;
        public static int m = 2131689485;
        public static int n = 2131689486;
}
