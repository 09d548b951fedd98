/*
 * Maps the names the screens use to R.drawable ids; only constants live here.
 */
package app.resources;

import com.draveno.wooltasia.R;

/**
 * Drawables by the names the screens read.
 */
public final class DrawableIds
{
        private DrawableIds()
        {
        }

        public static final int fabIcon = R.drawable.ic_fab_add;
        /**
         * The four cloud icons match the sync states: offline, ok, pending and running.
         */
        public static final int iconOffline = R.drawable.ic_cloud_off;
        public static final int iconOk = R.drawable.ic_cloud_ok;
        public static final int iconPending = R.drawable.ic_cloud_pending;
        public static final int iconSync = R.drawable.ic_cloud_sync;
        /**
         * Label backgrounds for the plain state and the selected state.
         */
        public static final int round_label = R.drawable.round_label;
        public static final int round_label_selected = R.drawable.round_label_selected;
        public static final int selectedBackground = R.drawable.selected_background;
        public static final int unselectedBackground = R.drawable.unselected_background;
}
