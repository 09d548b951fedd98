/*
 * Extends the project JSON shape with one extra key, purchase_payload, so a body carries every
 * JsonProject field plus that string.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

public class JsonCreateProject extends JsonProject
{
    @SerializedName("purchase_payload") private String purchasePayload;

    public String getPurchasePayload()
    {
        return purchasePayload;
    }

    public void setPurchasePayload(String purchasePayload)
    {
        this.purchasePayload = purchasePayload;
    }
}
