package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of GET /v1/user/token: the token later requests send as Authorization.
 */
public class JsonUserToken implements Serializable {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
