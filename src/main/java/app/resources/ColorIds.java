/*
 * Maps the names the screens use to R.color ids. The class holds only constants, and its private
 * constructor keeps it from being instantiated.
 */
package app.resources;

import com.draveno.wooltasia.R;

/**
 * Color resources by the names the screens read.
 */
public final class ColorIds
{
        private ColorIds()
        {
        }

        /**
         * Checkmark colours, one for dark backgrounds and one for light ones.
         */
        public static final int checkmark_on_dark = R.color.checkmark_on_dark;
        public static final int checkmark_on_light = R.color.checkmark_on_light;
        /**
         * The three sync colours (offline, pending and running) refer to resources with the sync_
         * prefix.
         */
        public static final int colorOffline = R.color.sync_offline;
        public static final int colorPending = R.color.sync_pending;
        public static final int colorPinDark = R.color.pin_dark;
        public static final int colorSync = R.color.sync_running;
        public static final int defaultText = R.color.default_text;
        public static final int fabBackground = R.color.fab_background;
        public static final int headerText = R.color.header_text;
        /**
         * These two fields keep underscore names, unlike the camel-case fields around them, and
         * code must refer to them by exactly these names.
         */
        public static final int header_icon_color = R.color.header_icon;
        public static final int header_icon_color_disabled = R.color.header_icon_disabled;
        public static final int iconAvailable = R.color.icon_available;
        public static final int iconLocked = R.color.icon_locked;
        public static final int navHighlight = R.color.nav_highlight;
        public static final int navIcon = R.color.nav_icon;
        public static final int overlayBackground = R.color.overlay_background;
        public static final int selectedText = R.color.selected_text;
        /**
         * showcaseColor refers to the showcase_mask resource, not to a resource named showcase.
         */
        public static final int showcaseAccentColor = R.color.showcase_accent;
        public static final int showcaseColor = R.color.showcase_mask;
        public static final int white = R.color.white;
}
