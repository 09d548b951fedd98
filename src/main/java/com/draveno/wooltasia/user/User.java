/*
 * Serializable user record with an email, an Integer id, a username, a premium flag and a
 * permissions object. premium starts as false and permissions as a new JsonUserPermissions, so
 * neither is null unless a setter is passed null. The email, id and username stay null until they
 * are set.
 */
package com.draveno.wooltasia.user;

import java.io.Serializable;

public class User implements Serializable {

    private String email;
    /**
     * A boxed Integer, so it can be null. ProfileActivity shows a null id as the text "null".
     */
    private Integer id;
    private String username;

    /** whether the user is premium */
    private Boolean premium = false;

    private JsonUserPermissions permissions = new JsonUserPermissions();

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public JsonUserPermissions getPermissions() {
        return permissions;
    }

    public Boolean getPremium() {
        return premium;
    }

    public String getUsername() {
        return username;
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
