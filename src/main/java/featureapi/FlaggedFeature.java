package featureapi;

import app.menu.MenuItemBase;

/**
 * A feature that adds an entry to the navigation menu while it is unlocked.
 */
public interface FlaggedFeature {

    /** creates the menu entry that opens the feature */
    MenuItemBase createMenuItem();
}
