/*
 * Holds three R.color ids as constants; the private constructor keeps this holder from being
 * instantiated.
 */
package app.resources;

import com.draveno.wooltasia.R;

/**
 * Tints of an icon with its label.
 */
public final class ColorResources
{
        private ColorResources()
        {
        }

        public static final int primaryTint = R.color.tint_primary;
        public static final int iconInactive = R.color.tint_inactive;
        public static final int labelActive = R.color.label_active;
}
