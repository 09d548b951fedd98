package app.resources;

/**
 * Values start at 2131558400, and 2131558401 is skipped, so the range has gaps.
 */
public abstract class SecondaryResourceIds
{
        public static int secondaryA = 2131558400;
        public static int secondaryB = 2131558402;
        public static int secondaryC = 2131558403;
        public static int secondaryD = 2131558404;
        public static int secondaryE = 2131558405;
}
