/*
 * Abstract provider, built on a context holder, that stores a token and hands it back
 * asynchronously as a Promise, with FCM_TOKEN as the only token type.
 */
package com.draveno.wooltasia.common.context;

import async.Promise;

public abstract class CommonTokenProvider extends ContextHolder {

    public CommonTokenProvider(AppContext appContext) {
        super(appContext);
    }

    public abstract void setToken(String token);

    public abstract Promise<String> getToken();

    public enum TokenType {
        FCM_TOKEN
    }
}
