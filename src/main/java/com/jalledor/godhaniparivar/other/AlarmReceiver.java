/*
 * Broadcast receiver that posts one localised notification when the popup-notification preference
 * allows it; tapping the notification opens MainActivity. The language comes from the stored LN
 * preference and selects Gujarati or English resources through LocaleHelper. Two branches build
 * the notification: Android 8.0 and later goes through a notification channel, while earlier
 * versions set priority on the notification itself. Both branches post under the same ID, so each
 * new alarm replaces any notification still showing.
 */
package com.jalledor.godhaniparivar.other;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so notifications appear until the user turns this preference off.
        if (preferences.getBoolean("pref_key_popup_notification", true)) {
            String lang;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from API 26. Creating a channel whose ID already exists does
                // not make a duplicate, so repeating this on every alarm is allowed.
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);
                Resources resources;

                SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(context);
                // A missing key yields "-1", which falls through to English. The match ignores
                // case, so a stored "GJ-gj" also selects Gujarati.
                lang = prefs.getString(AModel.LN, "-1");
                if (lang.equalsIgnoreCase("gj-GJ"))
                    resources = LocaleHelper.setLocale(context, "gu")
                            .getResources();
                else
                    resources = LocaleHelper.setLocale(context, "en")
                            .getResources();
                String notificationText = resources.getString(R.string.noti_text);
                NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "channel-01")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(notificationText);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(intent);
                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. Request
                // code 0 with the same target means FLAG_UPDATE_CURRENT reuses and refreshes one
                // PendingIntent across alarms.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification.setContentIntent(pendingIntent);
                // The fixed ID 1284 is shared with the other branch, so each post replaces earlier
                // notifications instead of stacking them.
                notificationManager.notify(1284, notification.build());
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                Resources resources;
                SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(context);
                lang = prefs.getString(AModel.LN, "-1");
                if (lang.equalsIgnoreCase("gj-GJ"))
                    resources = LocaleHelper.setLocale(context, "gu")
                            .getResources();
                else
                    resources = LocaleHelper.setLocale(context, "en")
                            .getResources();
                String notificationText = resources.getString(R.string.noti_text);

                // The builder takes no channel here, which matches pre-8.0 devices where channels
                // do not exist.
                NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(notificationText);
                notification.setContentIntent(pendingIntent);


                // Without channels, high priority has to be set on each notification. Auto-cancel
                // removes the notification once it is tapped.
                notification.setPriority(NotificationCompat.PRIORITY_HIGH);
                notification.setAutoCancel(true);
                NotificationManager mNotify = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotify.notify(1284, notification.build());

            }
        }
    }
}
