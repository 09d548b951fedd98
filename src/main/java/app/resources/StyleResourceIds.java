package app.resources;

public abstract class StyleResourceIds
{
        /**
         * Static and not final, so an assignment elsewhere changes it for every reader.
         */
        public static int styleA = 2131886082;

        /**
         * The theme of the app's alert dialogs, resolved from R.
         */
        public static int dialogStyle = com.draveno.wooltasia.R.style.DialogStyle;
}
