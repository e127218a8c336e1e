/*
 * Drives BootCompleteBroadcastReceiver and AlarmReceiver, directly and by broadcast, along with
 * the list screen's notification command. It then reads Robolectric's shadows of AlarmManager, the
 * started-activity queue and NotificationManager. The first test pins that inputs the receivers
 * ignore leave no trace. The second pins that both the command and an alarm carrying extras post a
 * notification that opens MainActivity. Each test drains the main looper so queued broadcasts are
 * delivered before asserting.
 */
package com.quarenex.wallet.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quarenex.wallet.main.MainActivity;
import com.quarenex.wallet.setting.NotificationListActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Now-deal reminders after a reboot, and the alarm that shows a now-deal as a notification. */
@RunWith(RobolectricTestRunner.class)
public class BootAndAlarmReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootIntentsAndAnAlarmWithoutExtrasScheduleAndPostNothing() {
        // a matching action would read the (unnamed) alarm database and throw
        new BootCompleteBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The package-replaced case uses this app's own package in the data URI.
        new BootCompleteBroadcastReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REPLACED).setData(android.net.Uri.parse("package:" + app.getPackageName())));
        // An explicit broadcast to AlarmReceiver with no extras; it is delivered by the idle
        // below.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Nothing was armed, nothing started and nothing posted.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void thePageCommandAndAFiredAlarmEachPostANotificationThatOpensTheLink() {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).create().get();
        // The list screen's page command, here with no parameters, posts one notification.
        list.handleCommand("", new HashMap<String, String>());
        shadowOf(Looper.getMainLooper()).idle();
        // the alarm as NotificationUtils arms it: an explicit broadcast with the now-deal's values as extras
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("", "message-7"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = notifications();
        // Exactly two: one from the command, one from the alarm; each is then found by its text.
        assertEquals(2, posted.size());
        assertNotification(posted, "");
        assertNotification(posted, "message-7");
    }

    /** One posted notification has that text, the app's label as title, and opens MainActivity on that link (all keys hidden: text and link share one). */
    private void assertNotification(List<Notification> posted, String text) {
        // Scans all posted notifications for the one whose text matches; the first match is
        // checked and ends the search.
        for (Notification n : posted) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                assertEquals(app.getString(com.quarenex.wallet.R.string.app_name), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
                Intent open = shadowOf(n.contentIntent).getSavedIntent();
                assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
                // The link travels as the URL extra MainActivity is opened with, and it equals the
                // shown text.
                assertEquals(text, open.getStringExtra(BaseActivity.INTENT_EXTRA_URL));
                return;
            }
        }
        throw new AssertionError("no notification with text '" + text + "'");
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
