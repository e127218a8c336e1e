package com.priretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.network.data.ALLTUtil;
import com.quarenex.wallet.intro.IntroActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTaskTest {

    @Test
    public void withoutTheAdIdServiceNoIdIsStoredAndNoSecondVersionTelegramIsSent() throws Exception {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class);
        try {
            controller.create();
            fail("the intro stops at the badge database read");
        } catch (StringIndexOutOfBoundsException expected) {
            // ContextImpl.getDatabasePath("") under updateIconBadge
        }
        shadowOf(Looper.getMainLooper()).idle();
        IntroActivity intro = controller.get();
        Field field = NetworkManager.class.getDeclaredField("instances");
        field.setAccessible(true);
        Map<?, ?> inFlight = (Map<?, ?>) field.get(null);
        inFlight.clear();

        AdvertisingIdTask task = new AdvertisingIdTask(intro, null);
        assertNull(task.doInBackground(intro));
        task.onPostExecute(null);

        assertEquals("", ALLTUtil.getAppAdId());
        assertTrue(inFlight.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
