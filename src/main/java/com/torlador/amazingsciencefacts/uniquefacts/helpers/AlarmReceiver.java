/*
 * Handles the daily alarm broadcast by posting a notification that opens AlarmNotification, but
 * only when LifecycleHandler.isAppRunning() returns false. onReceive stores the context in a field
 * before showNotification reads it, and on Android O and later the channel is created first so the
 * notification has a channel to post to.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torlador.amazingsciencefacts.uniquefacts.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Set by each onReceive and read by showNotification; it holds nothing before the first
     * broadcast.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if( !LifecycleHandler.isAppRunning()) {
            // App is not running
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every alarm; creating a channel again with the same CHANNEL_ID does not
                // add a second channel.
                createChannel(context);
            }
        showNotification();
        }
    }
    private void showNotification() {

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, AlarmNotification.class);
        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // an activity; EXCLUDE_FROM_RECENTS keeps this short-lived activity out of the recents
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Request code Notif_Id identifies this PendingIntent, UPDATE_CURRENT refreshes an
        // existing one and ONE_SHOT lets it fire once. No ALARM_ID extra is added, so
        // AlarmNotification reads the default 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Constants.Notif_Id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)
                .setContentTitle(Constants.NotifTitle)
                .setContentText(Constants.NotifMessage)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSound)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Reusing Notif_Id as the notification id makes each day's notification replace the
            // previous one instead of stacking.
            notificationManager.notify(Constants.Notif_Id, notification);
        }
    }

    private void createChannel(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the channel for the notification
        final NotificationChannel mChannel =
                new NotificationChannel(Constants.CHANNEL_ID, Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        // Set the Notification Channel description
        mChannel.setDescription(Constants.CHANNEL_DESCRIPTION);

        // Set the Notification Channel UI Visibility public
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (notificationManager != null) {
            // Submit the notification channel object to the notification manager
            notificationManager.createNotificationChannel(mChannel);
        }

    }
}
