package app.core;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.norsalin.NorsalinContract;

/**
 * How many colours the user may select while setting up a project; the valtanex of the project
 * under setup decides.
 */
public abstract class ColorLimits {

    public static int maxColors(AppContext context) {
        NorsalinContract norsalin = (NorsalinContract) context.getService(NorsalinContract.class);
        return norsalin.getProject().getValtanex().getMaxColors();
    }
}
