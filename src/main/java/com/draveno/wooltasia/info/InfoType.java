/*
 * Tile kinds, mapped by Gson from the JSON strings "web_view" and "web_banner".
 */
package com.draveno.wooltasia.info;

import com.google.gson.annotations.SerializedName;

public enum InfoType {
    @SerializedName("web_view") WEB_VIEW,
    @SerializedName("web_banner") WEB_BANNER
}
