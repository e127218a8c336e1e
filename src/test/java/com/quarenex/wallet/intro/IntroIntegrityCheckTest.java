/*
 * Drives the intro screen's integrity checks under Robolectric. createdIntro builds the intro up
 * to the exception its onCreate throws, idles the main looper and returns the half-created
 * activity. engineAnswers then passes a root-check result into the intro's engineHandler through a
 * RootCheckListener. The tests check the rootingChecked and v3Passed flags and which screen the
 * intro starts next. The last test calls onActivityResult directly with request code 769.
 */
package com.quarenex.wallet.intro;

import static com.quarenex.wallet.ScreenTests.assertStops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.rc.RootCheckInfo;
import com.priretec.RootCheckListener;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.plugin.IntrozzzActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The intro's integrity checks. The security engine refuses the app's (hidden) key, so the start runs no check;
 * the checks are driven from the intro's own handlers with the answers the engine would hand them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroIntegrityCheckTest {

    /** Creates the intro, which stops at the badge database read (hidden database name), then runs the looper. */
    public static IntroActivity createdIntro() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class);
        try {
            // create() must throw here; reaching fail means onCreate got past the point these
            // tests build on.
            controller.create();
            fail("the intro stops at the badge database read");
        } catch (StringIndexOutOfBoundsException expected) {
            // ContextImpl.getDatabasePath("") under updateIconBadge
        }
        // Idling runs the messages onCreate posted before it threw, so the handlers and flags are
        // settled when a test starts using them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Handler handler(IntroActivity intro, String name) throws Exception {
        // getDeclaredField looks only at fields declared on IntroActivity itself, and a renamed
        // field makes it throw NoSuchFieldException.
        Field f = IntroActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Handler) f.get(intro);
    }

    /** What the engine hands the one-shot check's listener (CodeSnippet.scanDeviceVulnerabilityOneShot joins it to the intro's engine handler). */
    private static void engineAnswers(IntroActivity intro, int ruleId) throws Exception {
        RootCheckElement element = new RootCheckElement.Builder(intro).setCheckScope(24).setOptions(9).build();
        // The listener only posts to the intro's handler, so nothing is handled until the test
        // idles the main looper.
        new RootCheckListener(handler(intro, "engineHandler")).onCheck(0, element, new RootCheckInfo(ruleId, null));
    }

    @Test
    public void theStartWithTheRefusedEngineKeyRunsNoCheckAndTheIntroStopReportsNoEngine() throws Exception {
        IntroActivity intro = createdIntro();

        // A null MSDK manager shows that the engine was never set up during the start.
        assertNull(((ShApplication) RuntimeEnvironment.getApplication()).getMSDKManager());
        assertFalse(intro.rootingChecked);
        assertFalse(intro.v3Passed);

        // With no engine loaded, stopping queues MSG_ENGINE_NOT_LOADED on unloadMsgHandler instead
        // of unloading, so isOnUnloadEngineSDK stays false.
        intro.stopRootCheekerSdk();
        assertTrue(handler(intro, "unloadMsgHandler").hasMessages(IntroActivity.MSG_ENGINE_NOT_LOADED));
        assertFalse(ShApplication.isOnUnloadEngineSDK);
        // Draining the queued message keeps it from running after this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNotRootedAnswerGoesOnToTheV3CheckWhichStartsTheCheckScreenForV3NotRunning() throws Exception {
        IntroActivity intro = createdIntro();

        engineAnswers(intro, 0);
        // The answer reaches the handler only on this idle, and the handler then sets
        // rootingChecked and starts the V3 check screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(intro.rootingChecked);
        assertFalse(intro.v3Passed);
        ShadowActivity.IntentForResult started = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(IntrozzzActivity.class.getName(), started.intent.getComponent().getClassName());
        // 769 is the request code that onActivityResult later matches for the V3 answer, as the
        // last test shows.
        assertEquals(769, started.requestCode);
    }

    @Test
    public void aRootedAnswerShowsTheRootingErrorInsteadOfTheV3Check() throws Exception {
        final IntroActivity intro = createdIntro();

        engineAnswers(intro, 3);
        // A rooted answer (ruleId 3) makes the handler build an alert dialog, which throws in its
        // font setup. assertStops checks both the exception type and the frames it passes through.
        assertStops(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle(),
                "UiUtil.requestViewFont", "BasicAlertDialog.<init>", "IntroEngineHandler.handleMessage");

        // Both flags stay false because handling stops before either one is set.
        assertFalse(intro.rootingChecked);
        assertFalse(intro.v3Passed);
    }

    @Test
    public void v3ResultOkMarksTheCheckPassed() {
        IntroActivity intro = createdIntro();
        // Clearing the flag first means the assertion can only pass if onActivityResult set it.
        intro.v3Passed = false;

        intro.onActivityResult(769, Activity.RESULT_OK, null);

        assertTrue(intro.v3Passed);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
