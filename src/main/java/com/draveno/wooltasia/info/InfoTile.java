/*
 * A second tile hierarchy that also copies id and height from JsonInfo, but is itself a ViewModel
 * keyed by UUID. Its factory accepts only WEB_VIEW, and content and identity comparisons go to
 * ViewModelDiff.
 */
package com.draveno.wooltasia.info;

import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.ViewModelDiff;

import java.util.UUID;

public class InfoTile implements ViewModel<UUID> {

    private final UUID uuid;
    private final int height;

    public InfoTile(JsonInfo info) {
        uuid = info.getId();
        height = info.getHeight();
    }

    /**
     * Any other type, WEB_BANNER included, throws the checked exception. A null type fails with
     * NullPointerException from the switch.
     */
    public static InfoTile create(JsonInfo info) throws InfoTileCreationException {
        switch (info.getInfoType()) {
            case WEB_VIEW:
                return new WebInfoTile(info);
            default:
                throw new InfoTileCreationException(String.format(
                        "could not create info tile for type '%s'",
                        info.getInfoType()));
        }
    }

    public int getHeight() {
        return height;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public boolean hasSameContents(ViewModel model) {
        return ViewModelDiff.hasSameContents(this, model);
    }

    @Override
    public boolean hasSameModelId(ViewModel model) {
        return ViewModelDiff.hasSameModelId(this, model);
    }

    /**
     * Final, so every subclass reports the same UUID taken from the JSON id.
     */
    @Override
    public final UUID getModelId() {
        return uuid;
    }
}
