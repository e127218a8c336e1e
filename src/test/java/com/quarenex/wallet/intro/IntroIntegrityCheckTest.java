package com.quarenex.wallet.intro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quarenex.wallet.common.ShApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroIntegrityCheckTest {

    /** Creates the intro, which stops at the badge database read (hidden database name), then runs the looper. */
    static IntroActivity createdIntro() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class);
        try {
            controller.create();
            fail("the intro stops at the badge database read");
        } catch (StringIndexOutOfBoundsException expected) {
            // ContextImpl.getDatabasePath("") under updateIconBadge
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void introStopsTheEngineAndV3ResultOkMarksTheCheckPassed() {
        IntroActivity intro = createdIntro();
        assertFalse(ShApplication.isOnUnloadEngineSDK);
        intro.v3Passed = false;

        intro.onActivityResult(769, Activity.RESULT_OK, null);

        assertTrue(intro.v3Passed);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
