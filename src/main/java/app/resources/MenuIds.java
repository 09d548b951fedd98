package app.resources;

import com.draveno.wooltasia.R;

/**
 * Menu resources of the screens that name them through this holder.
 */
public abstract class MenuIds {
    public static final int menu_norsalin = R.menu.menu_norsalin;
}
