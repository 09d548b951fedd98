/*
 * Builds info tiles from parsed JsonInfo records. The static factory picks a subclass by info
 * type, and the base constructor copies the id and height that every tile keeps.
 */
package com.draveno.wooltasia.info;

import java.util.UUID;

public abstract class BaseInfoTile {

    private final UUID uuid;
    private final int height;

    public BaseInfoTile(JsonInfo info) {
        uuid = info.getId();
        height = info.getHeight();
    }

    /**
     * Only WEB_BANNER yields a tile. A null type throws NullPointerException from the switch.
     */
    public static BaseInfoTile create(JsonInfo info) throws InfoTileCreationException {
        switch (info.getInfoType()) {
            case WEB_BANNER:
                return new WebInfoBanner(info);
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
}
