/*
 * Handing WebViewActivity the result of request code 769 with RESULT_CANCELED and no data must
 * finish it with result code 99; the test then drains the main looper so whatever finishing posted
 * runs inside this test.
 */
package com.quarenex.wallet.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityV3Test {

    @Test
    public void v3RefusedExitsTheAppThroughFinishAll() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).create().get();

        web.onActivityResult(769, Activity.RESULT_CANCELED, null);

        assertTrue(web.isFinishing());
        assertEquals(99, shadowOf(web).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
