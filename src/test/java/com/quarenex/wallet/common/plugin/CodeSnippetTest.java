package com.quarenex.wallet.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarenex.wallet.common.ShApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodeSnippetTest {

    @Test
    public void intervalCheckReportsCleanDeviceOnceAndUpdateSucceedsAfterItsCallback() {
        ShApplication app = (ShApplication) RuntimeEnvironment.getApplication();
        final List<Integer> whats = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };

        CodeSnippet.runEngineSDK(app, h);
        assertFalse(CodeSnippet.isUpdateSucceeded());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(8195), whats);
        assertTrue(CodeSnippet.isUpdateSucceeded());
    }

    @Test
    public void v3ControlAnswersSuccessSoTheCheckScreenFinishesWithOk() {
        Activity a = Robolectric.buildActivity(IntrozzzActivity.class).setup().get();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
