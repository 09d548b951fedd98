/*
 * Holds a single consent string for sign-up JSON, which Gson maps to the "consent" key; the
 * no-argument constructor lets Gson create the object before it fills the field.
 */
package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonUserSignUpConsent implements Serializable {

    @SerializedName("consent")
    private String consent;

    public JsonUserSignUpConsent(String consent) {
        this.consent = consent;
    }

    public String getConsent() {
        return consent;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public JsonUserSignUpConsent() {}

}
