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

        /**
         * Menus of the summary, selection and project list screens, resolved from R.
         */
        public static int menu = com.draveno.wooltasia.R.menu.summary_menu;
        public static int confirmMenu = com.draveno.wooltasia.R.menu.confirm_menu;
        public static int optionsMenu = com.draveno.wooltasia.R.menu.projects_options_menu;
}
