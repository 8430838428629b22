package com.talderel.www.uHomeHaierGoodAir.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * Notifications in the status bar for pushes that arrive while the app is in the background.
 * Each notice carries its id as the extra NOTICE_ID, so the screen it opens (or
 * CloseNoticeBroadcastReceiver) can take it away again.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "push";
    private static int nextId = 1;

    /** A notice that opens the given screen, with the extras given, when tapped. */
    public static int showActivityNotification(Context context, Class<?> activity, Bundle extras, String message, int icon) {
        Intent intent = new Intent(context, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // SimpleContentActivity shows the text as its first block.
        intent.putExtra("content1", message);
        return show(context, intent, message, icon);
    }

    /** A notice that starts the given intent when tapped. */
    public static int showIntentNotification(Context context, Intent intent, String message) {
        return show(context, intent, message, R.drawable.welcome_icon);
    }

    private static synchronized int show(Context context, Intent intent, String message, int icon) {
        int id = nextId++;
        intent.putExtra("NOTICE_ID", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        return id;
    }

    /** Takes the notice with this id away. */
    public static void cancelNotice(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}
