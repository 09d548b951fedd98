package palette;

import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.core.IndexAwareSet;

/**
 * The palette the user is picking colours from while setting up a project, as the norsalin view
 * dithers with it.
 */
public interface ColorSession {

    /**
     * Starts a new filter run: counts from the previous run are dropped.
     */
    void update();

    int getColorCount();

    Palette getColorSet();

    /**
     * The ids of the selected colours.
     */
    IndexAwareSet getColors();

    /**
     * Whether the selection holds exactly the given colour ids.
     */
    boolean matches(IndexAwareSet colorIds);
}
