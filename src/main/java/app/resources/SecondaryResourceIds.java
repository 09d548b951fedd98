package app.resources;

/**
 * Values start at 2131558400, and 2131558401 is skipped, so the range has gaps.
 */
public abstract class SecondaryResourceIds
{
        public static int a = 2131558400;
        public static int b = 2131558402;
        public static int c = 2131558403;
        public static int d = 2131558404;
        public static int e = 2131558405;
}
