package com.pridatra.catchtoy.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.helper.NotificationHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Turns incoming push messages into notifications and forwards new push tokens.
 */
public class CTFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = CTFirebaseMessagingService.class.getSimpleName();

    private void uploadToken(String token) {
        // The token is sent with a null callback, so the upload's outcome is not observed here.
        ApiClient.uploadPushToken(token, null);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessage pushMessage = new PushMessage();
        // Title and body are copied when the message has a notification part (a data-only message
        // has none); the "data" entry is read only when the data map is non-empty, otherwise it
        // stays unset.
        if (remoteMessage.getNotification() != null) {
            pushMessage.title = remoteMessage.getNotification().getTitle();
            pushMessage.body = remoteMessage.getNotification().getBody();
        }
        if (remoteMessage.getData().size() > 0) {
            pushMessage.data=remoteMessage.getData().get("data");
        }
        //推送
        NotificationHelper.getInstance(getApplicationContext()).showPushNotification(pushMessage);
    }

    @Override
    public void onNewToken(@NotNull String token) {
        // Runs on every token change, so the newest token is always forwarded.
        uploadToken(token);
    }
}
