/*
 * Checks how NetworkManager keeps ALHFM147 member-id checks sent from a ReaderActivity.
 * ScreenTests.telegrams is cleared before each test and holds one request per data class, so the
 * second check replaces the first. The kept request carries the second id, has the activity as its
 * callback and holds a MalformedURLException as its error, and no dialog is shown.
 */
package com.quarenex.wallet.common.network;

import static com.quarenex.wallet.ScreenTests.telegram;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quarenex.wallet.ScreenTests;
import com.quarenex.wallet.common.network.data.ALHFM147;
import com.quarenex.wallet.qr.ReaderActivity;

import java.net.MalformedURLException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Before
    public void setUp() {
        ScreenTests.telegrams().clear();
    }

    @After
    public void tearDown() {
        // Drains posted work so that callbacks from this test's requests run here and not in a
        // later test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTelegramStopsAtTheHiddenUrlAndTheNextOfItsClassReplacesIt() {
        ReaderActivity host = Robolectric.buildActivity(ReaderActivity.class).create().get();

        ALHFM147.checkMemberId(host, "a");
        ALHFM147.checkMemberId(host, "b");
        // Both checks are queued before the looper runs, so their order decides which one
        // survives.
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singleton("ALHFM147"), ScreenTests.telegrams().keySet());
        NetworkManager nm = telegram(ALHFM147.class);
        assertEquals(Collections.singletonMap("", "b"), nm.apiData.getRequestData());
        assertSame(host, nm.callback);
        assertTrue(nm.error instanceof MalformedURLException);
        // no callback ran: neither a loading nor an error dialog
        assertNull(ShadowDialog.getLatestDialog());
    }
}
