/*
 * Holds the product variants response: whether an offer is available, the weights and ply counts
 * offered, and an optional server message, under the keys given by @SerializedName. Both lists
 * start empty and their setters refuse null, so through the setters they never become null.
 */
package com.draveno.wooltasia.pixelshop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonProductVariants implements Serializable {
    @SerializedName("offer_available")
    private boolean offerAvailable;
    @SerializedName("weights")
    private List<Integer> weights = new ArrayList<>();
    @SerializedName("ply")
    private List<Integer> ply = new ArrayList<>();
    /**
     * Stays null unless a message is set.
     */
    @SerializedName("server_message")
    private String serverMessage = null;

    public List<Integer> getPly() {
        return ply;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public List<Integer> getWeights() {
        return weights;
    }

    public boolean isOfferAvailable() {
        return offerAvailable;
    }

    public void setOfferAvailable(boolean offerAvailable) {
        this.offerAvailable = offerAvailable;
    }

    public void setPly(List<Integer> ply) {
        // Throws NullPointerException before assigning, so a failed call leaves the previous list
        // in place.
        if (ply == null) {
            throw new NullPointerException("ply is marked non-null but is null");
        } else {
            this.ply = ply;
        }
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public void setWeights(List<Integer> weights) {
        if (weights == null) {
            throw new NullPointerException("weights is marked non-null but is null");
        } else {
            this.weights = weights;
        }
    }
}
