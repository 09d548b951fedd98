/*
 * Wraps a single purchase_token string for Gson; the key matches the one in JsonProject.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonProjectPurchase implements Serializable
{
    @SerializedName("purchase_token") private String purchaseToken;

    public String getPurchaseToken()
    {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken)
    {
        this.purchaseToken = purchaseToken;
    }
}
