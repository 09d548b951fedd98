/*
 * Web-view tile that adds the data map's "url" value, as text, to InfoTile.
 */
package com.draveno.wooltasia.info;

public class WebInfoTile extends InfoTile {

    private final String url;

    WebInfoTile(JsonInfo info) {
        super(info);
        url = String.valueOf(info.get("url"));
    }

    public String getUrl() {
        return url;
    }
}
