/*
 * Holds a third-party account's id, name and email, all null until they are set. CmdThirdLogin
 * sends all three, then keeps the id and email in the history entry.
 */
package com.lorravel.skylinelib.ThirdLogin;

/**
 * The account a third-party login hands over.
 */
public class ThirdUserInfo {
    private String user_id;
    private String name;
    private String email;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
