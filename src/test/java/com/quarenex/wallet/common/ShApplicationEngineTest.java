package com.quarenex.wallet.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ahnlab.enginesdk.SDKManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShApplicationEngineTest {

    private final List<Integer> whats = new ArrayList<>();
    private final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
        }
    };

    @Test
    public void engineStartsOnceAndIsKept() {
        ShApplication app = (ShApplication) RuntimeEnvironment.getApplication();

        SDKManager first = app.getMSDKManager();
        assertNotNull(first);
        assertSame(first, app.getMSDKManager());
        assertFalse(ShApplication.isOnUnloadEngineSDK);
    }

    @Test
    public void unloadBlocksTheEngineUntilItsCallbackThenStartsAFreshOne() {
        ShApplication app = (ShApplication) RuntimeEnvironment.getApplication();
        SDKManager before = app.getMSDKManager();

        app.unloadMSDK(recorder);
        assertTrue(recorder.hasMessages(0));
        try {
            app.getMSDKManager();
            fail("engine must be blocked while it unloads");
        } catch (IllegalStateException expected) {
            // the unload callback has not run yet
        }

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1), whats);
        assertFalse(ShApplication.isOnUnloadEngineSDK);
        SDKManager after = app.getMSDKManager();
        assertNotNull(after);
        assertNotSame(before, after);
    }

    @Test
    public void unloadWithoutAnEngineSendsTwo() {
        new ShApplication().unloadMSDK(recorder);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(2), whats);
    }
}
