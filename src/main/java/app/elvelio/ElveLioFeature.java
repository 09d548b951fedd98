/*
 * Registers the feature keyed "sample_booklet" as free and one-time on Android, iOS, desktop and
 * test platforms. createMenuItem supplies the ElveLioScreen entry that opens the screen. The
 * description and label are read from string resources on each call.
 */
package app.elvelio;

import app.menu.MenuItemBase;
import featureapi.FlaggedFeature;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.features.Feature;

public class ElveLioFeature extends Feature implements FlaggedFeature {
    public ElveLioFeature(AppContext context) {
        super(context);
    }

    @Override
    public String getKey() {
        return "sample_booklet";
    }

    @Override
    public UnlockStrategy getUnlockStrategy(Platform platform) {
        return UnlockStrategy.FREE;
    }

    @Override
    public Type getType() {
        return Type.ONE_TIME;
    }

    @Override
    public String getDescription() {
        return context.getString(212);
    }

    @Override
    public Platform[] getPlatforms() {
        // Each call allocates a new array, so a caller that modifies it does not affect later
        // results.
        return new Platform[] { Platform.ANDROID, Platform.IOS, Platform.DESKTOP, Platform.TEST };
    }

    @Override
    public MenuItemBase createMenuItem() {
        return new ElveLioScreen(context);
    }

    @Override
    public int getSortOrder() {
        return 23;
    }

    @Override
    public String getLabel() {
        // Uses the same string id as ElveLioScreen.getLabel, so the feature and its menu
        // entry show the same label.
        return context.getString(211);
    }
}
