/*
 * Exercises the daily alarm under Robolectric. Broadcasting to AlarmReceiver posts one
 * notification on its own channel, and tapping it starts AlarmNotification, which forwards to
 * SplashActivity and finishes. While MainActivity is started, the alarm posts nothing and a tap
 * only finishes. The last test shifts the default time zone so that the 16:21 from Constants falls
 * later today or tomorrow.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torlador.amazingsciencefacts.uniquefacts.AppTestBase;
import com.torlador.amazingsciencefacts.uniquefacts.activites.MainActivity;
import com.torlador.amazingsciencefacts.uniquefacts.activites.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmTest extends AppTestBase {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void alarmGoesOff() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // idle() follows the broadcast so the receiver has run before any assertion reads the
        // notification manager.
        idle();
    }

    @Test
    public void alarmPostsTheNotificationWhichOpensTheApp() {
        alarmGoesOff();
        assertEquals(1, notifications().getNotificationChannels().size());
        Notification posted = notifications().getNotification(Constants.Notif_Id);
        assertEquals("Science Facts", posted.extras.getString(Notification.EXTRA_TITLE));

        // The PendingIntent's saved intent is what a tap would fire, so starting AlarmNotification
        // with it mimics the tap.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        AlarmNotification opened = start(AlarmNotification.class, tap);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void alarmPostsNothingWhileAScreenIsInFront() {
        start(MainActivity.class);
        alarmGoesOff();
        assertEquals(0, notifications().size());
    }

    @Test
    public void notificationTapWithTheAppOpenOnlyFinishes() {
        start(MainActivity.class);
        AlarmNotification opened = start(AlarmNotification.class);
        assertNull(shadowOf(opened).getNextStartedActivity());
        assertTrue(opened.isFinishing());
    }

    /** Sets the zone whose local clock now reads hour:MM, so 16:21 is ahead or already past. */
    private static long alarmDelayWithLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset that makes the local hour the requested one. For hour 10 at 14
        // UTC, floorMod(10 - 14 + 12, 24) - 12 = -4, which gives "GMT-04:00". The offset always
        // lies in -12..11.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        TimeZone previous = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            Calendar alarm = Constants.setAlarmTime();
            assertEquals(16, alarm.get(Calendar.HOUR_OF_DAY));
            assertEquals(21, alarm.get(Calendar.MINUTE));
            return alarm.getTimeInMillis() - System.currentTimeMillis();
        } finally {
            // Restored in finally so a failed assertion does not leave the shifted zone for later
            // tests.
            TimeZone.setDefault(previous);
        }
    }

    @Test
    public void alarmTimeIsTheNext1621() {
        long hour = 3600_000L;
        long ahead = alarmDelayWithLocalHour(10);
        // At local 10:MM, the next 16:21 is 6h21m minus MM away, which is inside (5h, 7h].
        assertTrue(ahead > 5 * hour && ahead <= 7 * hour);
        long passed = alarmDelayWithLocalHour(20);
        // At 20:MM, today's 16:21 has passed, so the alarm is tomorrow, 20h21m minus MM ahead,
        // inside (19h, 21h].
        assertTrue(passed > 19 * hour && passed <= 21 * hour);
    }
}
