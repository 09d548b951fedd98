/*
 * Holds R.color ids for rows as constants, and the private constructor prevents instances. title
 * and titleSelected refer to resources with the colors_ prefix.
 */
package app.resources;

import com.draveno.wooltasia.R;

/**
 * Text and tint colors of selectable rows.
 */
public final class Colors
{
        private Colors()
        {
        }

        public static final int selected = R.color.colors_selected;
        public static final int subtitle = R.color.colors_subtitle;
        public static final int titleSelected = R.color.colors_title_selected;
        public static final int title = R.color.colors_title;
        public static final int unselected = R.color.colors_unselected;
}
