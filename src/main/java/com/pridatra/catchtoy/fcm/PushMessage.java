/*
 * Plain public fields read by NotificationHelper.showPushNotification, which puts data into the
 * intent a tap opens.
 */
package com.pridatra.catchtoy.fcm;

/**
 * A received push: its notification title and body, and the "data" entry (an activity's JSON).
 */
public class PushMessage {
    public String title;
    public String body;
    public String data;
}
