/*
 * Runs AdvertisingIdTask directly under Robolectric, where no advertising ID service exists. It
 * pins that the background step returns null, that the post step stores an empty ad ID, and that
 * no telegram is queued.
 */
package com.priretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarenex.wallet.ScreenTests;
import com.quarenex.wallet.common.network.data.ALLTUtil;
import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.intro.IntroIntegrityCheckTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTaskTest {

    @Test
    public void withoutTheAdIdServiceNoIdIsStoredAndNoSecondVersionTelegramIsSent() throws Exception {
        IntroActivity intro = IntroIntegrityCheckTest.createdIntro();
        Map<?, ?> inFlight = ScreenTests.telegrams();
        // Emptying the shared in-flight map first means that its emptiness afterwards reflects
        // only this task.
        inFlight.clear();

        AdvertisingIdTask task = new AdvertisingIdTask(intro, null);
        // doInBackground and onPostExecute are called directly, so both steps run on the test
        // thread in order.
        assertNull(task.doInBackground(intro));
        task.onPostExecute(null);

        assertEquals("", ALLTUtil.getAppAdId());
        assertTrue(inFlight.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
