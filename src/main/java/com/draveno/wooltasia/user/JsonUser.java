/*
 * Gson-mapped user profile that the server returns. BaseUserService.persistUser copies it into
 * preferences and into a User.
 */
package com.draveno.wooltasia.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonUser implements Serializable {
    @SerializedName("email")
    private String email;
    /**
     * Boxed, so it is null when the JSON omits the key.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * Boxed, so it is null when the JSON omits the key.
     */
    @SerializedName("premium")
    private Boolean premium;
    @SerializedName("username")
    private String username;
    /**
     * Starts as an empty permissions object, which stays in place when the JSON omits the key.
     */
    @SerializedName("permissions")
    private JsonUserPermissions permissions = new JsonUserPermissions();

    public String getEmail() {
        return this.email;
    }

    public Integer getId() {
        return this.id;
    }

    public JsonUserPermissions getPermissions() {
        return this.permissions;
    }

    public Boolean getPremium() {
        return this.premium;
    }

    public String getUsername() {
        return this.username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPermissions(JsonUserPermissions permissions) {
        this.permissions = permissions;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
