/*
 * Robolectric checks of the keypad's helper classes. They cover CryptoHelper's AES and string
 * encoding, XmlParseTask's fetch of an XML key document from a local HTTP server, and
 * ScreenLayoutHelper's sizes by orientation and by context. They also cover ViewRecycler, the
 * HeadSetIntentReceiver singleton, StringPairStore, NumberFormatter and StringUtils. Tests share
 * nothing but the application context. The headset test registers and then unregisters the shared
 * receiver, so later tests get a fresh instance.
 */
package com.melvivio.nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Hashtable;

/*
 * Rules the keypad jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadRulesTest {

    /**
     * JUnit makes a new test instance for each method, so this field is read again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aesCopyCannotBeMadeWithHiddenAlgorithmNames() throws Exception {
        try {
            // The expected NoSuchAlgorithmException means the cipher lookup itself fails, so the
            // 16-byte key and the data are never used.
            CryptoHelper.getInstance().aesEncrypt(new byte[16], "data".getBytes());
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
        try {
            // Pins that encodeString ends in a NullPointerException for these two one-letter
            // inputs; a change in that outcome fails here.
            CryptoHelper.getInstance().encodeString("a", "b");
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void keyDocumentFetchReturnsTheTrimmedText() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress, and binding to
        // loopback keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/key", exchange -> {
            // The spaces around the value show that the task trims the element text: " abc " comes
            // back as "abc".
            byte[] body = "<r><k> abc </k></r>".getBytes("UTF-8");
            // The fixed length of 19 bytes lets the client read the body to its end before the
            // stream closes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            XmlParseTask task = new XmlParseTask();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/key";
            // doInBackground is called directly, so the fetch runs on the test thread, and
            // getResult must then return the same stored value.
            assertEquals("abc", task.doInBackground(url));
            assertEquals("abc", task.getResult());
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binding and closing a ServerSocket leaves a port that nothing listens on, so the
        // connection is refused. The task must then return and store an empty result instead of
        // throwing.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        XmlParseTask task = new XmlParseTask();
        assertEquals("", task.doInBackground("http://127.0.0.1:" + closedPort + "/key"));
        assertEquals("", task.getResult());
    }

    @Test
    public void customSizeScreenTurnedToLandscapeKeepsTheLongSideAsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed 1080 by 1920 size; in landscape the larger number becomes the width (1920) and
        // the smaller the height (1080), and portrait swaps them back.
        ScreenLayoutHelper screen = new ScreenLayoutHelper(activity, true, 1080, 1920);
        screen.setLabelAndOrientation("", Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(1080, screen.getHeight());
        assertEquals(1920, screen.getWidth());
        screen.setLabelAndOrientation("", Configuration.ORIENTATION_PORTRAIT);
        assertEquals(1920, screen.getHeight());
        assertEquals(1080, screen.getWidth());
    }

    @Test
    public void screenHelpersBuiltOnTheApplicationContextMeasureItsDisplay() {
        int displayWidth = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(displayWidth, new ScreenLayoutHelper(app).getWidth());
        // Both the plain and the int-argument constructor measure the application's display, while
        // the fixed-size constructor ignores it.
        assertEquals(displayWidth, new ScreenLayoutHelper(app, 0).getWidth());
        assertEquals(1080, new ScreenLayoutHelper(app, true, 1080, 1920).getWidth());
    }

    @Test
    public void recyclingAKeypadViewThatHoldsASpinnerKeepsTheSpinnersOwnViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.Spinner spinner = new android.widget.Spinner(activity);
        spinner.setAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        android.widget.FrameLayout keypadView = new android.widget.FrameLayout(activity);
        keypadView.addView(new android.widget.TextView(activity));
        keypadView.addView(spinner);
        activity.setContentView(keypadView);
        // Idling runs the pending layout pass, which makes the spinner build its one child view
        // from the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // Afterwards the frame must be empty while the spinner still holds its own child, so
        // recycling does not strip the spinner's views.
        ViewRecycler.recycleView(keypadView);
        assertEquals(0, keypadView.getChildCount());
        assertEquals(1, spinner.getChildCount());
    }

    @Test
    public void headsetStateFollowsTheBroadcast() {
        HeadSetIntentReceiver receiver = HeadSetIntentReceiver.getInstance(app);
        receiver.register();
        try {
            // A broadcast with extra 1 must mark the headset plugged and one with 0 unplugged;
            // idling delivers each broadcast before the check.
            app.sendBroadcast(new Intent("").putExtra("", 1));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(receiver.isPlugged());
            app.sendBroadcast(new Intent("").putExtra("", 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(receiver.isPlugged());
            assertSame(receiver, HeadSetIntentReceiver.getInstance(app));
        } finally {
            receiver.unregister();
        }
        // After unregister, getInstance hands out a new object, so unregister also drops the
        // shared instance.
        assertNotSame(receiver, HeadSetIntentReceiver.getInstance(app));
        // The instance made on the line above is unregistered too, so no shared receiver is left
        // for later tests.
        HeadSetIntentReceiver.getInstance(app).unregister();
    }

    @Test
    public void stringPairStorePopsAndDrains() {
        StringPairStore store = new StringPairStore();
        store.put("a", "1");
        store.put("b", "2");
        // pop returns the value and removes the pair, leaving only "b" in the key enumeration.
        assertEquals("1", store.pop("a"));
        assertEquals(Collections.singletonList("b"), Collections.list(store.keys()));
        // drainAll returns the remaining pairs as a Hashtable and empties the store.
        Hashtable<String, String> drained = store.drainAll();
        assertEquals("2", drained.get("b"));
        assertTrue(store.isEmpty());
        store.put("c", "3");
        store.clear();
        assertTrue(store.isEmpty());
        try {
            // Popping a key that was never stored throws a NullPointerException instead of
            // returning null.
            store.pop("missing");
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void numberFormatterAndStringUtils() {
        // Numbers are not zero-padded: 7 gives "7" and 10 gives "10".
        assertEquals("7", new NumberFormatter().formatNumber(7));
        assertEquals("10", new NumberFormatter().formatNumber(10));
        // nonNullOrEmpty turns null into an empty string and passes other strings through
        // unchanged.
        assertEquals("", StringUtils.nonNullOrEmpty(null));
        assertEquals("", StringUtils.nonNullOrEmpty(""));
        assertEquals("a", StringUtils.nonNullOrEmpty("a"));
        assertFalse(StringUtils.isNotEmpty(""));
        assertTrue(StringUtils.isNotEmpty("a"));
    }
}
