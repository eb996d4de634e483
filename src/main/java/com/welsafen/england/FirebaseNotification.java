/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into a notification
 * that opens MainActivity. onMessageReceived takes the title, and the body when there is one, from
 * either the data map or the notification payload, then passes them to normalMsg to build and post
 * the notification. Data messages also store their url2 value in the static address field, where
 * other code can read it.
 */
package com.welsafen.england;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.welsafen.england.view.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotification extends FirebaseMessagingService {
    Context context;
    /**
     * Overwritten on each data message, and set to null when the message has no url2 entry; being
     * static, it is shared across the whole process.
     */
    public static String address;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d("token", "onNewToken: ");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Log.d("token", "onMessageReceived: ");
        // A data payload carries its own title, and its url2 is kept in the static address field.
        if (message.getData().size() > 0) {

            String title = message.getData().get("title");
            address = message.getData().get("url2");

            normalMsg(title, null);

        } else {
            // With no data entries, both the title and the body come from the notification
            // payload.
            String body = message.getNotification().getBody();
            String title = message.getNotification().getTitle();
            normalMsg(title, body);
        }

    }

    public void normalMsg(String title, String message) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (S) and later require a mutability flag, so FLAG_MUTABLE is used there;
            // older versions use FLAG_ONE_SHOT, which lets the intent be sent only once.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        }

        String channelId = "channel_id";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 means each new notification replaces the one before it instead of
        // stacking.
        notificationManager.notify(1, builder.build());
    }

}
