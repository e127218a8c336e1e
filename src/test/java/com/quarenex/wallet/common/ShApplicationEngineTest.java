/*
 * Checks that the engine's unload answer clears ShApplication's static unload flag and reports
 * back to the caller's handler. With the flag raised, getMSDKManager refuses with an
 * IllegalStateException. An EngineInitObserver built over the application and a recording handler
 * then receives done(0). After the main looper drains, the flag is down, the handler has seen a
 * single message with what 1, and getMSDKManager returns null instead of throwing.
 */
package com.quarenex.wallet.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priretec.EngineInitObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's unload answer, as ShApplication.unloadMSDK joins EngineInitObserver to the caller's handler. */
@RunWith(RobolectricTestRunner.class)
public class ShApplicationEngineTest {

    /**
     * Holds the what of each message the recorder handles, in arrival order, so the test can check
     * both the count and the value.
     */
    private final List<Integer> whats = new ArrayList<>();
    private final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
        }
    };

    @After
    public void tearDown() {
        // The flag is static and can outlive a single test, so it is lowered here even when the
        // test fails before the observer runs.
        ShApplication.isOnUnloadEngineSDK = false;
    }

    @Test
    public void theUnloadAnswerLiftsTheBlockOnTheEngineAndReportsTheEnd() {
        ShApplication app = (ShApplication) RuntimeEnvironment.getApplication();
        ShApplication.isOnUnloadEngineSDK = true;
        try {
            app.getMSDKManager();
            fail("the engine is blocked while it unloads");
        } catch (IllegalStateException expected) {
        }

        new EngineInitObserver(app, recorder).done(0);
        // Runs everything queued on the main looper, so any message sent through the recorder is
        // handled before the assertions read the list.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShApplication.isOnUnloadEngineSDK);
        assertEquals(Collections.singletonList(1), whats);
        assertNull(app.getMSDKManager());
    }
}
