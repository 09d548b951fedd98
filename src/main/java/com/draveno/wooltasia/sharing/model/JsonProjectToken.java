/*
 * Gson model holding an access token and a public URL, read from the JSON keys access_token and
 * public_url.
 */
package com.draveno.wooltasia.sharing.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonProjectToken implements Serializable {

    /**
     * The SerializedName values fix the wire keys, so these fields can be renamed without changing
     * the JSON.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("public_url")
    private String publicUrl;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }
}
