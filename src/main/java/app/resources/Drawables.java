/*
 * Holds R.drawable ids as constants, and its private constructor prevents instances.
 */
package app.resources;

import com.draveno.wooltasia.R;

/**
 * Drawables of the bead and notification screens.
 */
public final class Drawables
{
        private Drawables()
        {
        }

        /**
         * The hand and plate drawables each come as a selected and an unselected pair.
         */
        public static final int handSelected = R.drawable.hand_selected;
        public static final int handUnselected = R.drawable.hand_unselected;
        public static final int notificationIcon = R.drawable.ic_notification;
        public static final int plateBackground = R.drawable.plate_background;
        public static final int plateSelectedBackground = R.drawable.plate_selected_background;
}
