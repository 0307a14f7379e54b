/*
 * Checks the daily reminder: a helper logs in, opens MainActivity so it schedules the alarm, fires
 * that alarm's pending intent and collects all posted notifications, and the two tests vary the
 * saved language and the popup-notification switch.
 */
package com.jalledor.godhaniparivar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmReceiverTest extends AppTestBase {

    /** Lets MainActivity schedule the daily alarm, fires it, and returns what was posted. */
    private List<Notification> fireTheDailyAlarm() throws Exception {
        login(5, 1);
        Robolectric.setupActivity(MainActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // Takes the next alarm scheduled with AlarmManager and sends its PendingIntent by hand;
        // the looper is idled afterwards so the broadcast is handled before the notifications are
        // read.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theReminderIsPostedInTheSavedLanguageWhileTheSwitchIsOn() throws Exception {
        // LN holds the language code the reminder text must follow; the switch is left unset here,
        // so this test expects an unset switch to count as on.
        pref.edit().putString("LN", "gj-GJ").apply();
        List<Notification> posted = fireTheDailyAlarm();
        assertEquals(1, posted.size());
        assertEquals("આજે તમારા પરિવાર સાથે જોડાયેલા રહો.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noReminderWhileTheSwitchIsOff() throws Exception {
        pref.edit().putBoolean("pref_key_popup_notification", false).apply();
        assertTrue(fireTheDailyAlarm().isEmpty());
    }
}
