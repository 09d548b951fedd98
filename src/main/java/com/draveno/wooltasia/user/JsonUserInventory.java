package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped inventory payload holding only the available sync space, which defaults to 0 when
 * the key is missing.
 */
public class JsonUserInventory implements Serializable {
    @SerializedName("available_sync_space")
    private int availableSyncSpace;

    public int getAvailableSyncSpace() {
        return this.availableSyncSpace;
    }

    public void setAvailableSyncSpace(int availableSyncSpace) {
        this.availableSyncSpace = availableSyncSpace;
    }
}
