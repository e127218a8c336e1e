/*
 * Checks the app-side handling of the engine SDK's root-check and update jobs, and the check
 * screen's outcome. After runEngineSDK the handler receives nothing and the update flag stays
 * false. The listeners are then driven directly with engine-style answers: a root-check result
 * reaches the handler as MSG_PHONE_STATE_NOT_ROOTING, and update results of 0 and -1 set the flag
 * to true and then false. IntrozzzActivity is expected to finish with RESULT_CANCELED during
 * setup.
 */
package com.quarenex.wallet.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.rc.RootCheckInfo;
import com.priretec.EngineUpdateListener;
import com.priretec.RootCheckIntervalListener;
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
    public void intervalCheckAndUpdateAnswersReachTheApp() {
        ShApplication app = (ShApplication) RuntimeEnvironment.getApplication();
        final List<Integer> whats = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        // the engine refuses the app's key: both jobs end in CodeSnippet's own catch
        CodeSnippet.runEngineSDK(app, h);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(whats.isEmpty());
        assertFalse(CodeSnippet.isUpdateSucceeded());

        // the answers the engine would hand the listeners startRootCheck and runEngineUpdate make
        RootCheckElement el = new RootCheckElement.Builder(app).setCheckScope(24).setInterval(CodeSnippet.ROOTING_CHECK_TIME).build();
        // Result 0 with no detail is mapped to the not-rooted message.
        new RootCheckIntervalListener(h).onCheck(0, el, new RootCheckInfo(0, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(CodeSnippet.MSG_PHONE_STATE_NOT_ROOTING), whats);

        // The flag follows the latest result instead of latching: done(0) sets it and the
        // following done(-1) clears it.
        new EngineUpdateListener(System.currentTimeMillis(), app).done(0);
        assertTrue(CodeSnippet.isUpdateSucceeded());
        new EngineUpdateListener(System.currentTimeMillis(), app).done(-1);
        assertFalse(CodeSnippet.isUpdateSucceeded());
    }

    @Test
    public void v3NotInstalledSoTheCheckScreenFinishesCanceled() {
        // setup runs create through resume, so the finish is decided somewhere in that lifecycle.
        Activity a = Robolectric.buildActivity(IntrozzzActivity.class).setup().get();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
