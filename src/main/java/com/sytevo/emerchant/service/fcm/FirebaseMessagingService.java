/*
 * Turns incoming FCM messages into system notifications while a user is logged in.
 * createNewNotification copies the message data into a broadcast intent for OpenActivity and wraps
 * it in a PendingIntent. It makes sure the channel exists on Android O and later, then posts the
 * notification. Tapping it fires OpenActivity, which tags the extras and restarts the app at
 * SplashActivity in a fresh task.
 */
package com.sytevo.emerchant.service.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity;
import com.sytevo.emerchant.utils.AppUtil;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private final String TAG = FirebaseMessagingService.class.getName();
    private final String ADMIN_CHANNEL_ID = "ADMIN_CHANNEL_ID";
    private NotificationManager notificationManager;

    private void createNewNotification(RemoteMessage remoteMessage) {
        // get data to bundle
        Bundle data = AppUtil.convertMapToBundle(remoteMessage.getData());

        // get intent for app pending intent
        Intent openReceiver = new Intent(this, OpenActivity.class);
        openReceiver.putExtras(data);

        // The cast keeps the low 32 bits of the millisecond clock. The same number serves as both
        // the notification id and the PendingIntent request code.
        int notificationId = (int) System.currentTimeMillis();

        // The notification's id as request code gives each notification its own PendingIntent,
        // so a tap opens that message's data.
        PendingIntent openActivityPendingIntent = PendingIntent.getBroadcast(
                this,
                notificationId,
                openReceiver,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Channels exist only from Android O; on earlier versions NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A data-only message has no notification part; its data then carries title and body.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Example: a data-only message {"title":"A","body":"B"} yields title A and body B. If the
        // data lacks them too, both are null.
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String body = notification != null ? notification.getBody() : remoteMessage.getData().get("body");
        NotificationCompat.Builder adminBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_prod))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher_prod)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(openActivityPendingIntent);

        // Fetched here even when setupChannels already set it, so posting also works below O.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, adminBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = "notifications_admin_channel_name";
        String adminChannelDescription = "notifications_admin_channel_description";

        NotificationChannel adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.GREEN);
        adminChannel.enableVibration(true);
        // This runs before createNewNotification fetches the manager, so it fetches its own while
        // the field is still null.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // When logged out, the message is dropped and no notification is posted.
        if (AppUtil.isUserLogin()) {
            createNewNotification(remoteMessage);
        }
    }

    /**
     * Receiver for the notification tap; an intent with no extras is ignored.
     */
    public static class OpenActivity extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bd = intent.getExtras();
            if (bd != null) {
                // Adds the FCM marker pair to the extras passed on to SplashActivity.
                bd.putString(Constants.FCM_BUNDLE_KEY, Constants.FCM_BUNDLE_VALUE);

                Intent openIntent = new Intent(context, SplashActivity.class);
                // NEW_TASK is required to start an activity from a receiver context. Combined with
                // CLEAR_TASK, it replaces any existing task, so the app restarts at
                // SplashActivity.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.putExtras(bd);
                context.startActivity(openIntent);
            }
        }
    }
}
