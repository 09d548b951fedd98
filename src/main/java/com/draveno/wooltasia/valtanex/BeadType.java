/*
 * Lists the bead sizes, each mapped by Gson to a lowercase JSON name and holding a capitalized
 * label that getLabel returns.
 */
package com.draveno.wooltasia.valtanex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum BeadType implements Serializable {
    @SerializedName("mini")
    MINI("Mini"),
    @SerializedName("midi")
    MIDI("Midi"),
    @SerializedName("maxi")
    MAXI("Maxi");

    private String label;

    BeadType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
