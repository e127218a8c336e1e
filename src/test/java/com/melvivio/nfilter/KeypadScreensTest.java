/*
 * Launches the three full-screen keypad activities with the intent NFilter builds and pins where
 * each one stops and how it ends. It covers what the stopped screen leaves, and that back press
 * and the close broadcast cancel it with code 110. Further tests pin the NFilter constructor,
 * AppRestarter, NFilterInstaller, FlagStore, the activity's writeFlag and DialogHelper. Failures
 * are located by stack frame through thrownAt. The @After hook drains main-looper work each test
 * posted, so it cannot run in the next test.
 */
package com.melvivio.nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/*
 * The keypad screens and the NFilter entry, each up to the hidden value that stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Runs posted messages such as broadcasts, finishes and dialog clicks left by the test
        // before Robolectric tears down.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* The launch intent NFilter.launchActivity builds: every extra under "", the last one a null String. */
    private <T extends Activity> T launch(Class<T> screen) {
        // The String cast picks the putExtra(String, String) overload, since a bare null would
        // match several overloads.
        Intent intent = new Intent(app, screen).putExtra("", (String) null);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup has already run create through resume; idling lets work those steps posted run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean thrownAt(Throwable t, String cls, String method) {
        // Every frame is searched, not only the top one, so the check holds wherever in the call
        // chain the named method appears.
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals(cls) && e.getMethodName().equals(method)) return true;
        }
        return false;
    }

    private void assertStoppedBlank(Activity a) {
        // A stopped screen has already set FLAG_SECURE on its window but added no view to the
        // content frame, and it is not finishing.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(0, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        assertFalse(a.isFinishing());
    }

    private void assertCancelled(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // The default of -1 makes a result intent without the int extra fail, instead of passing
        // by chance.
        assertEquals(110, shadowOf(a).getResultIntent().getIntExtra("", -1));
    }

    @Test
    public void nfilterCannotBeBuiltBecauseTheBezelColourIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // Construction fails inside Color.parseColor, called from the NFilter constructor;
            // getInstance fails the same way because it goes through that constructor.
            new NFilter(activity);
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            assertTrue(thrownAt(e, "android.graphics.Color", "parseColor"));
            assertTrue(thrownAt(e, NFilter.class.getName(), "<init>"));
        }
        try {
            NFilter.getInstance(activity);
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            assertTrue(thrownAt(e, NFilter.class.getName(), "<init>"));
        }
    }

    @Test
    public void charScreenStopsBlankAndBackCancels() {
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        // The launch prints its exception to System.err instead of throwing, so the stream is
        // captured and restored in finally even if the launch throws.
        System.setErr(new java.io.PrintStream(printed, true));
        NFilterChar a;
        try {
            a = launch(NFilterChar.class);
        } finally {
            System.setErr(err);
        }
        // without a password length the extras are read to the end; the screen stops at its hidden layout
        assertTrue(printed.toString().contains("NFilterChar.setupContentView"));
        assertFalse(printed.toString().contains("NFilterChar.loadIntentExtras"));
        assertStoppedBlank(a);
        // Back press must finish the stopped screen with the cancel result checked by
        // assertCancelled.
        a.onBackPressed();
        assertCancelled(a);
    }

    @Test
    public void numScreenStopsBeforeItsLayoutAndBackCancels() {
        NFilterNum a = launch(NFilterNum.class);
        assertStoppedBlank(a);
        a.onBackPressed();
        assertCancelled(a);
    }

    @Test
    public void serialScreenStopsBeforeItsLayoutAndBackCancels() {
        NFilterSerialNum a = launch(NFilterSerialNum.class);
        assertStoppedBlank(a);
        a.onBackPressed();
        assertCancelled(a);
    }

    @Test
    public void theCloseBroadcastFinishesEachScreen() {
        Activity[] screens = { launch(NFilterChar.class), launch(NFilterNum.class), launch(NFilterSerialNum.class) };
        // One broadcast must finish all three open screens; idling delivers it to their receivers
        // before the checks.
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity a : screens) assertCancelled(a);
    }

    @Test
    public void companionAppCheckFindsNoAppAndRecordsFalse() {
        NFilterNum a = launch(NFilterNum.class);
        // With no companion app found, checkAndLaunch returns false for both flags and records
        // false in an intent extra. The default of true in the check proves that the extra really
        // holds false.
        assertFalse(new AppRestarter(a).checkAndLaunch(true));
        assertFalse(new AppRestarter(a).checkAndLaunch(false));
        assertTrue(a.getIntent().hasExtra(""));
        assertFalse(a.getIntent().getBooleanExtra("", true));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NFilterInstaller installer = new NFilterInstaller(host);
        // The installed version code equals the one read from the assets, so installIfOutdated
        // must start no install activity.
        assertEquals(installer.getInstalledVersionCode(), installer.readVersionFromAssets());
        installer.installIfOutdated();
        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void helpNoticeFlagFileIsTheFilesFolder() throws Exception {
        FlagStore store = new FlagStore(app);
        try {
            // readFlag fails with FileNotFoundException both before and after writeFlag(true), so
            // a written flag is never read back.
            store.readFlag();
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }
        store.writeFlag(true);
        try {
            store.readFlag();
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }

        NFilterNum a = launch(NFilterNum.class);
        // writeFlag(false) shows no dialog. writeFlag(true) goes on into
        // NetworkParamsBuilder.buildNetworkParams, which must be the top frame of the
        // NullPointerException.
        a.writeFlag(false);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        try {
            a.writeFlag(true);
            fail();
        } catch (NullPointerException e) {
            assertEquals(NetworkParamsBuilder.class.getName(), e.getStackTrace()[0].getClassName());
            assertEquals("buildNetworkParams", e.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void helpDialogNegativeFinishesAndCustomDialogNeedsAHiddenLayout() {
        NFilterNum a = launch(NFilterNum.class);
        Map<String, String> map = new HashMap<>();
        map.put("", "Info");
        new DialogHelper(a, "").showDialog(map);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(dialog).getTitle().toString());
        // The positive button leaves the activity open, while the negative button finishes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        Map<String, String> custom = new HashMap<>();
        custom.put("", "");
        try {
            // showCustomDialog must fail with a NumberFormatException thrown inside
            // showCustomDialog itself.
            new DialogHelper(a, "").showCustomDialog(custom);
            fail();
        } catch (NumberFormatException e) {
            assertTrue(thrownAt(e, DialogHelper.class.getName(), "showCustomDialog"));
        }
    }
}
