/*
 * Turns an incoming push broadcast into a status-bar notification. onReceive takes the "alert"
 * extra, and showNotification builds a notification titled with the app label, using the app icon
 * and the default notification sound, that opens the app's launch activity when tapped and then
 * dismisses itself.
 */
package com.yc.ycshop.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class GCMPushBroadCast extends BroadcastReceiver {
    /**
     * Every notification is posted with this one id, so a new push replaces the one already shown
     * instead of adding another.
     */
    protected static  int notificationId = 525;
    protected  static int alertNotificationId = 555;
    protected  NotificationManager notificationManager = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("info","gcmpush onreceive");
        String notice=intent.getStringExtra("alert");
        showNotification(context,notice,true);
    }

    public void showNotification(Context context, String message, boolean interruptIfRunning) {
        // Fetched on first use and kept on this receiver instance for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        try {
            String title = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            String packageName = context.getApplicationInfo().packageName;
            Uri loudSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon).setSound(loudSoundUri)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // Using id 525 as the request code together with FLAG_UPDATE_CURRENT reuses one
            // PendingIntent and refreshes its contents, rather than creating a new one per push.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(title);
            builder.setTicker(message);
            builder.setContentText(message);
            builder.setContentIntent(pendingIntent);
            Notification statusNotification = builder.build();
            notificationManager.notify(notificationId, statusNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
