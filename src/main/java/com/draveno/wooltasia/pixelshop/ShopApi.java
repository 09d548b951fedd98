/*
 * Posts a cart-URL request as JSON to /v3/shop/cart-url and parses the response as a JsonCartUrl.
 */
package com.draveno.wooltasia.pixelshop;

import api.BaseApiClient;

import io.reactivex.Single;

public class ShopApi extends BaseApiClient {
    public ShopApi() {
    }

    public Single postCartUrl(JsonCartUrlRequest request) {
        return this.postJson("/v3/shop/cart-url", request).map(this.typedResponseParser(JsonCartUrl.class));
    }
}
