/*
 * A process-wide singleton, created on the first getInstance call, that holds the application
 * context so it outlives any activity. showPushNotification builds a system notification whose tap
 * opens TabMainActivity with the push data; every push uses the same tag and id, so a new one
 * replaces the one still shown. showInAppNotification puts each broadcast into the next of two
 * message views in turn and hides it after IN_APP_SHOW_TIME, using one main-thread Handler for all
 * the timers.
 */
package com.pridatra.catchtoy.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.bean.NotificationData;
import com.pridatra.catchtoy.fcm.PushMessage;

/**
 * Posts push notifications and shows room broadcasts in the two in-app message views.
 */
public class NotificationHelper {
    public static final String NOTIFICATION_TAG = "com.pridatra.catchtoy.COME_NI_NOTIFICATION";
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "push";
    /**
     * In milliseconds, since it is added to SystemClock.uptimeMillis: 3000 keeps a message up for
     * 3 seconds.
     */
    private static final long IN_APP_SHOW_TIME = 3000;

    private static NotificationHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Broadcasts alternate between the left and the right view. */
    private boolean nextOnLeft = true;

    private NotificationHelper(Context context) {
        // The application context is kept rather than the caller's, so the static instance does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** Posts the push; a tap opens TabMainActivity with extra push_data = the message's data. */
    public void showPushNotification(PushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8.0 (O) onward, and creating an existing channel again
            // does not add a second one, so this runs on every push.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, TabMainActivity.class);
        intent.putExtra("push_data", message.data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent and
        // replace its extras, so a tap carries the latest push_data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_small)
                .setContentTitle(message.title)
                .setContentText(message.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, builder.build());
    }

    /** Shows "nickname: content" in the left or the right view for a few seconds. */
    public void showInAppNotification(Context context, NotificationData data, LinearLayout left, LinearLayout right) {
        final TextView textView = (nextOnLeft ? left : right).findViewById(R.id.notification_text);
        nextOnLeft = !nextOnLeft;
        textView.setText(context.getString(R.string.nickname_content, data.getNickname(), data.getContent()));
        textView.setVisibility(View.VISIBLE);
        // A newer text in the same view restarts its time.
        handler.removeCallbacksAndMessages(textView);
        // The textView itself is the token, so each view's pending hide is tracked on its own and
        // the other view's timer is left alone.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.GONE);
            }
        }, textView, SystemClock.uptimeMillis() + IN_APP_SHOW_TIME);
    }
}
