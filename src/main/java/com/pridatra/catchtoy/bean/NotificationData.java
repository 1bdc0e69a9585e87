/*
 * Read-only holder of a broadcast's nickname and content, which NotificationHelper formats as one
 * in-app line.
 */
package com.pridatra.catchtoy.bean;

/**
 * A WebSocket "broadcast": who joined a room.
 */
public class NotificationData {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
