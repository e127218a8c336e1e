/*
 * Drives the push receiver and the popup, agreement, list and detail screens up to the exception
 * each one throws, with assertStops naming the frames. It also checks how PushPreference stores
 * its values. app is the Robolectric application used for the intents and for the receiver's
 * context. tearDown idles the main looper so that work posted by one test does not run during the
 * next.
 */
package com.quarenex.wallet.push;

import static com.quarenex.wallet.ScreenTests.assertStops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quarenex.wallet.common.secretly.AES;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's push screens and receivers, each up to the hidden value that stops it. */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingANotificationStopsAtTheUnnamedPowerService() {
        Intent tap = new Intent(app, PushRecevier.class).putExtra("", "message-7");

        // isScreenOn throws before the receiver starts any screen, which is why no started
        // activity follows.
        assertStops(NullPointerException.class, () -> new PushRecevier().onReceive(app, tap),
                "PushRecevier.isScreenOn:85", "PushRecevier.onReceive");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePopupStopsAtTheUnnamedPowerServiceInOnCreate() {
        Intent popup = new Intent(app, PushPopupActivity.class).putExtra("", "message-7");

        // The ':94' frame pins the failure to the popup's acquire step, which onCreate reaches
        // first.
        assertStops(NullPointerException.class, () -> Robolectric.buildActivity(PushPopupActivity.class, popup).create(),
                "PushPopupActivity.acquire:94", "PushPopupActivity.onCreate");
    }

    @Test
    public void theAgreementCommandAsksATokenAndStopsOnItsEmptyAnswer() {
        PushAgreementActivity a = Robolectric.buildActivity(PushAgreementActivity.class).create().get();
        Map<String, String> params = new HashMap<>();
        params.put("", "Y");

        assertStops(NullPointerException.class, () -> {
            a.handleCommand("", params);
            // The token request runs as a PushRestAsyncTask whose result comes back on the main
            // looper. 250 rounds of idle plus a 20 ms sleep allow about 5 seconds for it, and the
            // exception thrown from onPostExecute ends the loop early.
            for (int i = 0; i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }, "PushCallbackForwarder.onSuccess:38", "PushRestAsyncTask.onPostExecute");
    }

    @Test
    public void theListPageRunsItsHiddenCommandWithoutParameters() {
        PushListActivity a = Robolectric.buildActivity(PushListActivity.class).create().get();

        assertStops(NullPointerException.class, () -> a.onPageFinished(""),
                "PushListActivity.handleCommand:91", "WebViewActivity.onPageFinished:363");
    }

    @Test
    public void theDetailStopsAtTheUnnamedDatabaseBeforeItsMessageIsRead() {
        Intent open = new Intent(app, PushDetailActivity.class).putExtra("", "message-7");
        PushDetailActivity a = Robolectric.buildActivity(PushDetailActivity.class, open).create().get();

        // The detail's onPageFinished sets the badge first, and that reads the badge count
        // database before the message is used.
        assertStops(StringIndexOutOfBoundsException.class, () -> a.onPageFinished(""),
                "ContextImpl.getDatabasePath", "PushDBManager.getBadgeCount", "WebViewActivity.setBadge",
                "PushDetailActivity.onPageFinished");
    }

    @Test
    public void preferencesShareOneEncryptedEntry() throws Exception {
        // Only GE_F is set, yet ALM_F and the encrypted id read back from the same stored value.
        // The encrypted getter returns AES_Encrypt("Y") and not the plain "Y".
        PushPreference.setGE_F("Y");

        assertEquals("Y", PushPreference.getALM_F());
        assertEquals("Y", PushPreference.getGE_F());
        assertNotEquals("Y", PushPreference.getRC_GIN_ID_Encrypt());
        assertEquals(new AES().AES_Encrypt("Y"), PushPreference.getRC_GIN_ID_Encrypt());
    }
}
