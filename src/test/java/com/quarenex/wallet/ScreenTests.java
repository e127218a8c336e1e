package com.quarenex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.network.NetworkManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/** Shared checks of the screen tests: the in-flight telegrams and where a job stops. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /** Taps the view of that id on the controller's activity and runs what the tap posted. */
    public static void tap(ActivityController<?> c, int id) {
        c.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps each tab button in turn: the tab's fragment becomes the current one and only its button is selected.
     */
    public static void assertEachTabSwapsInItsFragment(ActivityController<? extends BaseActivity> c, int[] buttons,
            Object[] fragments) {
        for (int i = 0; i < buttons.length; i++) {
            tap(c, buttons[i]);
            assertSame(fragments[i], c.get().getCurrentFragment());
            for (int b : buttons) {
                assertEquals(b == buttons[i], c.get().findViewById(b).isSelected());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, NetworkManager> telegrams() {
        try {
            Field f = NetworkManager.class.getDeclaredField("instances");
            f.setAccessible(true);
            return (Map<String, NetworkManager>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The request in flight for a telegram class (key = class name, the tag being hidden). */
    public static NetworkManager telegram(Class<?> dataClass) {
        NetworkManager nm = telegrams().get(dataClass.getSimpleName());
        assertNotNull(dataClass.getSimpleName() + " in flight", nm);
        return nm;
    }

    public interface Step {
        void run() throws Throwable;
    }

    /** Runs the step and asserts it stops with the given exception, thrown under the given frames (class.method or :line). */
    public static <T extends Throwable> T assertStops(Class<T> type, Step step, String... frames) {
        try {
            step.run();
        } catch (Throwable t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (type.isInstance(c)) {
                    for (String frame : frames) {
                        assertTrue(frame + " in " + stackOf(c), stackOf(c).contains(frame));
                    }
                    return type.cast(c);
                }
            }
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + t, t);
        }
        fail("expected " + type.getSimpleName());
        return null;
    }

    private static String stackOf(Throwable t) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : t.getStackTrace()) {
            sb.append(e.getClassName()).append('.').append(e.getMethodName()).append(':').append(e.getLineNumber()).append('\n');
        }
        return sb.toString();
    }
}
