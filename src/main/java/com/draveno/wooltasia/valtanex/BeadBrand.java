/*
 * Lists the supported bead brands, each read from and written to JSON by Gson under a lowercase
 * name.
 */
package com.draveno.wooltasia.valtanex;

import com.google.gson.annotations.SerializedName;

public enum BeadBrand {
    @SerializedName("artkal")
    ARTKAL,
    @SerializedName("hama")
    HAMA,
    @SerializedName("nabbi")
    NABBI,
    @SerializedName("pyssla")
    PYSSLA
}
