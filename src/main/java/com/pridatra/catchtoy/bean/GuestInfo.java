/*
 * Read-only holder of the single guest token the server returns.
 */
package com.pridatra.catchtoy.bean;

/**
 * The guest account the server gives on start (user/guest).
 */
public class GuestInfo {
    private String guestToken;

    public String getGuestToken() {
        return guestToken;
    }
}
