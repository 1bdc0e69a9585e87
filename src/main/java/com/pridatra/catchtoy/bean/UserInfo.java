/*
 * Public fields only, read and written directly with no accessors or checks.
 */
package com.pridatra.catchtoy.bean;

/**
 * The logged-in user as the server sends it (user/info).
 */
public class UserInfo {
    public int id;
    public String nickname;
    public String avatar;
    public int total_coin;
    public int vip;
}
