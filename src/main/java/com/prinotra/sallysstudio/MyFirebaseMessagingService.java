/*
 * Turns incoming Firebase Cloud Messaging data messages into a tappable system notification, but
 * only for messages whose data carries a "kochava" key and no "silent" key. onMessageReceived
 * pulls title, message and an optional link from the data map and hands them to sendNotification.
 * sendNotification builds an intent to MainActivity carrying that link and the kochava value, then
 * posts it under one fixed channel and notification ID. Token refreshes are only logged.
 */
package com.prinotra.sallysstudio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Only the data payload is read here, so a message without a "kochava" data entry produces
        // nothing from this method.
        Map<String, String> data = message.getData();
        String title;
        String messageStr;
        String bonus = data.get("bonus");
        String kochava = data.get("kochava");
        String silent = data.get("silent");

        // Show a notification for Kochava pushes unless they are marked silent.
        if (kochava != null && silent == null) {
            int resId = R.drawable.ic_stat_ic_notification;
            Bundle extras = new Bundle();
            extras.putString("kochava", kochava);
            title = data.get("title");
            messageStr = data.get("message");
            // Missing title or message fields become empty text rather than null, so the
            // notification still posts with a blank line.
            if (title == null) {
                title = "";
            }
            if (messageStr == null) {
                messageStr = "";
            }

            String link = data.get("link");
            sendNotification(extras, title, messageStr, resId, link);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(Bundle extras, String title, String messageBody, int notificationSmallIconId, String link) {
        Intent intent = new Intent(this, MainActivity.class);
        // The link becomes the intent's data URI, which MainActivity can read through getData;
        // without a link the intent carries only the extras.
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP reuses an
        // existing MainActivity by removing anything stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        // With the fixed request code 0 and FLAG_CANCEL_CURRENT, each new notification cancels the
        // previous PendingIntent, so only the newest link and extras are delivered; a mutability
        // flag is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        String channelId = "Sallys Studio";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(notificationSmallIconId)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);



        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8 and later the channel, not the builder, decides sound and
                // importance, so IMPORTANCE_LOW here means the default sound set above is not
                // played; re-creating an existing channel ID does not reset its importance.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Kochava Push",
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("Kochava Push Messages");
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed ID 0 means each new notification replaces the one already shown instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }

    }

    @Override
    public void onNewToken(String token) {
        // The refreshed token is only written to the log and not forwarded anywhere by this class.
        Log.d("SallyBase", "Refreshed token: " + token);
    }
}
