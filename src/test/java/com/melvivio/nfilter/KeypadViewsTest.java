/*
 * Builds a KeypadConfig the way NFilter.onViewNFilter would, then feeds it to KeypadController for
 * in-page pads and to ScreenController for dynamic pads, and pins each keypad type's outcome.
 * Without the permission, the character, number and serial pads lay out and report one empty
 * NFilterTO through the listener into the results list. With the permission granted, construction
 * ends in a LinkageError when NFilterDecoder is first built inside NFilterController.checkSetup.
 * Several assertions compare exact source line numbers of the top frame, so any edit to the
 * classes under test that moves those lines must be reflected here.
 */
package com.melvivio.nfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-page keypads, driven as NFilter.onViewNFilter drives them (NFilter itself stops at its hidden
 * colour, so the config and the keypad view are made here). With the permission granted every keypad
 * stops where it first builds its decoder: the native engine library is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadViewsTest {

    private Activity activity;
    /**
     * The listener appends every NFilterTO it receives, so the tests can check both how many
     * results arrived and what they hold.
     */
    private final List<NFilterTO> results = new ArrayList<>();
    private final NFilterOnClickListener listener = results::add;

    @Before
    public void setUp() {
        // A fresh, resumed activity for each test, so content views and granted permissions do not
        // carry over.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant() {
        // Grants the permission the keypads check; without it they take the path that never builds
        // the decoder.
        shadowOf(activity.getApplication()).grantPermissions("");
    }

    /** The setters NFilter.onViewNFilter calls, in its order, with NFilter's defaults. */
    private KeypadConfig config(long type, ViewGroup view) {
        // Wrapping the keypad view in a RelativeLayout set as content attaches it to the window so
        // it can be laid out.
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        StringBuilder key = new StringBuilder();
        // Appends the three-character chunk 24 times; since 72 is a multiple of 3, the key ends at
        // exactly 72 characters.
        while (key.length() < 72) {
            key.append("Qk9");
        }
        KeypadConfig c = new KeypadConfig();
        c.setFieldName("pin".getBytes());
        c.setPublicKey(key.toString().getBytes());
        c.setMaxLength(64);
        c.setPlainNormalDataEnable(false);
        c.setPlainDataEnable(false);
        c.setUseTalkbackViaSpeaker(false);
        // The character pad gets its pad option, shift double tap, key mode 0 and toggle function
        // bar. The other pads get a numpad height of 0.4, and the PIN pad also gets its parent
        // view.
        if (type == NFilter.KEYPADCHAR) {
            c.setPadOption(NFilter.PAD_OPTION_1);
            c.setShiftDoubleTap(true);
            c.setCharKeyMode(0);
            c.setFunctionBar(NFilter.FUNCTIONBAR_TOGGLE);
        } else {
            c.setNumPadHeight(0.4f);
            if (type == NFilter.KEYPADPINNUM) {
                c.setParentView(view);
            }
        }
        c.setButtonHeight(10);
        c.setParentViewClickable(false);
        c.setViewTopLayoutable(false);
        c.setBottomDoneButtonVisible(true);
        c.setBackgroundClickClose(false);
        c.setKeypadType(type);
        c.setRootLayoutName("");
        c.setNFilterView(view);
        c.setActivityForXml(false);
        c.setCustomTopToolbar(false);
        c.setAnyDensity(true);
        c.setShowPopup(true);
        c.setFakeButtonPress(false);
        c.setOnClickListener(listener);
        // Two-slot arrays whose entries stay null.
        c.setReplaceButtonDrawables(new String[2]);
        c.setDeleteButtonDrawables(new String[2]);
        c.setNoSound(false);
        c.setToolTipVisible(true);
        c.setUseResetInit(true);
        return c;
    }

    private static void assertThrownAt(Throwable t, Class<? extends Throwable> type, String cls, String method, int line) {
        assertTrue(t.toString(), type.isInstance(t));
        // Only the top frame counts; the package prefix is stripped, so it must equal a string
        // such as "CharKeypadView.onPause:1791".
        StackTraceElement top = t.getStackTrace()[0];
        assertEquals(t.toString(), cls + "." + method + ":" + line,
                top.getClassName().replace("com.melvivio.nfilter.", "") + "." + top.getMethodName() + ":" + top.getLineNumber());
    }

    /** The decoder's engine fails to load (UnsatisfiedLinkError once, NoClassDefFoundError after) in checkSetup, called by the pad. */
    private static void assertStopsAtEngine(Throwable t, String pad) {
        assertTrue(t.toString(), t instanceof LinkageError);
        StackTraceElement[] st = t.getStackTrace();
        // The search stops one frame short of the end because the frame after the decoder
        // constructor is read. A trace with no decoder frame fails at the end.
        for (int i = 0; i < st.length - 1; i++) {
            if (st[i].getClassName().equals(NFilterDecoder.class.getName()) && st[i].getMethodName().equals("<init>")) {
                assertEquals("NFilterController.checkSetup:172", "NFilterController." + st[i + 1].getMethodName() + ":" + st[i + 1].getLineNumber());
                // Two frames below the decoder constructor must be the given pad's isItemVisible,
                // which ties the failure to that pad.
                assertEquals(pad + ".isItemVisible", st[i + 2].getClassName().replace("com.melvivio.nfilter.", "") + "." + st[i + 2].getMethodName());
                return;
            }
        }
        fail("no decoder in " + t);
    }

    @Test
    public void inPageDriverShowsAnEmptyKeypadWithoutThePermission() {
        RelativeLayout view = new RelativeLayout(activity);
        // Without the permission, construction succeeds: the view stays visible, a CharKeypadView
        // is chosen, and nothing has been reported yet.
        KeypadController controller = new KeypadController(activity, config(NFilter.KEYPADCHAR, view));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(controller.keypadView instanceof CharKeypadView);
        assertTrue(results.isEmpty());

        // finishLayout posts the result; idling delivers exactly one NFilterTO with focus 0, the
        // pad type, the field name, plain length 0 and no encrypted data.
        controller.finishLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        NFilterTO to = results.get(0);
        assertEquals(0L, to.getFocus());
        assertEquals(NFilter.KEYPADCHAR, to.getKeyPadType());
        assertArrayEquals("pin".getBytes(), to.getFieldName());
        assertEquals(0, to.getPlainLength());
        assertEquals("", to.getEncData());

        try {
            // refresh and start both throw inside CharKeypadView, while pause completes and sends
            // no further result.
            controller.refresh();
            fail();
        } catch (NullPointerException e) {
            assertThrownAt(e, NullPointerException.class, "CharKeypadView", "onPause", 1791);
        }
        try {
            controller.start();
            fail();
        } catch (NullPointerException e) {
            assertThrownAt(e, NullPointerException.class, "CharKeypadView", "removeTooltip", 509);
        }
        controller.pause();
        assertEquals(1, results.size());
    }

    @Test
    public void eachInPageKeypadStopsAtTheEngineOncePermitted() {
        grant();
        // The two arrays are parallel: the type at index i must fail in the pad class named at the
        // same index.
        long[] types = {NFilter.KEYPADCHAR, NFilter.KEYPADNUM, NFilter.KEYPADSERIALNUM, NFilter.KEYPADPINNUM};
        String[] pads = {"CharKeypadView", "SecureKeypadView", "OverlayController", "PasswordController"};
        for (int i = 0; i < types.length; i++) {
            try {
                new KeypadController(activity, config(types[i], new LinearLayout(activity)));
                fail(pads[i]);
            } catch (LinkageError e) {
                assertStopsAtEngine(e, pads[i]);
            }
        }
        // No pad got far enough to report to the listener.
        assertTrue(results.isEmpty());
    }

    @Test
    public void numberAndSerialPadsWithoutThePermissionDeleteIntoAnEmptyResult() {
        long[] types = {NFilter.KEYPADNUM, NFilter.KEYPADSERIALNUM};
        for (int i = 0; i < types.length; i++) {
            // Cleared on each pass, so the count checks only the pad built in this pass.
            results.clear();
            LinearLayout view = new LinearLayout(activity);
            KeypadController controller = new KeypadController(activity, config(types[i], view));
            assertEquals(View.VISIBLE, view.getVisibility());

            controller.finishLayout();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, results.size());
            assertEquals(0L, results.get(0).getFocus());
            assertEquals(types[i], results.get(0).getKeyPadType());
            assertEquals(0, results.get(0).getPlainLength());
            controller.pause();
            assertEquals(1, results.size());
        }
    }

    @Test
    public void dynamicKeypadsStopAtTheEngineAndThePinPadHasNoBranch() {
        grant();
        long[] types = {NFilter.KEYPADCHAR, NFilter.KEYPADNUM, NFilter.KEYPADSERIALNUM};
        // ScreenController routes the same types to other classes, so the expected pad frames
        // differ from those of KeypadController.
        String[] pads = {"PinController", "NFilterKeypadView", "PadHandlerHolder"};
        for (int i = 0; i < types.length; i++) {
            try {
                new ScreenController(activity, config(types[i], new LinearLayout(activity)));
                fail(pads[i]);
            } catch (LinkageError e) {
                assertStopsAtEngine(e, pads[i]);
            }
        }
        try {
            // The PIN type makes ScreenController's constructor throw a NullPointerException of
            // its own instead of reaching the decoder.
            new ScreenController(activity, config(NFilter.KEYPADPINNUM, new LinearLayout(activity)));
            fail();
        } catch (NullPointerException e) {
            assertThrownAt(e, NullPointerException.class, "ScreenController", "<init>", 87);
        }
    }

    @Test
    public void inputPanelsFindNoViewsByTheirHiddenIds() {
        String pkg = activity.getPackageName();
        try {
            // Both input panels fail inside their set-up methods because no views are found.
            new SecureInputLayout(activity, pkg).setupViews();
            fail();
        } catch (NullPointerException e) {
            assertThrownAt(e, NullPointerException.class, "SecureInputLayout", "setupViews", 198);
        }
        try {
            new NFilterInputLayout(activity, pkg).initViews();
            fail();
        } catch (NullPointerException e) {
            assertThrownAt(e, NullPointerException.class, "NFilterInputLayout", "initViews", 140);
        }
        SecureLayout layout = new SecureLayout(activity, pkg);
        // The scheduled init runs only when the main looper is idled; it completes but leaves
        // editText and labelView null.
        layout.scheduleInit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(layout.editText);
        assertNull(layout.labelView);
    }
}
