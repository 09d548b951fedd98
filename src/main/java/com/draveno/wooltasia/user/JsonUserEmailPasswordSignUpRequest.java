/*
 * Gson-mapped body for an email and password sign-up. BaseUserService.fillSignUpRequest fills it
 * from signUp's credential, password and consent arguments.
 */
package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonUserEmailPasswordSignUpRequest implements Serializable {
    @SerializedName("consent")
    private String consent;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    public String getConsent() {
        return this.consent;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
