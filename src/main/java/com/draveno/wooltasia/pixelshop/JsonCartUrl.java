package com.draveno.wooltasia.pixelshop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the cart-url endpoint: the shop address with the project's products in the cart.
 */
public class JsonCartUrl implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
