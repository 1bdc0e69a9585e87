/*
 * Immutable pair of a test account's name and password, set once in the constructor and read
 * through getters.
 */
package com.pridatra.catchtoy.bean;

/**
 * A test account remembered by LoginTestActivity.
 */
public class LoginTestUser {
    private String name;
    private String pass;

    public LoginTestUser(String name, String pass) {
        this.name = name;
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public String getPass() {
        return pass;
    }
}
