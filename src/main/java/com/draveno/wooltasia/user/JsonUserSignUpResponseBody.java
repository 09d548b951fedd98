/*
 * Wraps the user object found under the "user" key of a sign-up response, so that Gson can read it
 * into a JsonUser.
 */
package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonUserSignUpResponseBody implements Serializable {

    @SerializedName("user")
    private JsonUser user;

    public JsonUser getUser() {
        return user;
    }

    public void setUser(JsonUser user) {
        this.user = user;
    }

}
