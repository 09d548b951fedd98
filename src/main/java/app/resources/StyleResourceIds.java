package app.resources;

public abstract class StyleResourceIds
{
        /**
         * Static and not final, so an assignment elsewhere changes it for every reader.
         */
        public static int styleA = 2131886082;
}
