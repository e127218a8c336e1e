package com.quarenex.wallet.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Now-deal reminders after a reboot and the alarm intent: the hidden actions match no real one. */
@RunWith(RobolectricTestRunner.class)
public class BootAndAlarmReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootAndAlarmIntentsScheduleNothing() {
        // a matching action would read the (unnamed) alarm database and throw
        new BootCompleteBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new BootCompleteBroadcastReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REPLACED).setData(android.net.Uri.parse("package:" + app.getPackageName())));
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("", "message-7"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
