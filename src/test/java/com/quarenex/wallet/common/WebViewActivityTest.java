/*
 * Drives WebViewActivity under Robolectric and pins both what it does and where each path stops.
 * Most tests build a screen with the created helper, act on it or on its webViewClient,
 * pluginManager, WebBridge or chrome client, and read the outcome from Robolectric shadows:
 * started intents, loaded URLs, pending transitions, dialogs and result codes. Paths that end in
 * an exception are caught and located with StackTraces, by method name or by a fixed file
 * position, so a change that moves the stop fails the test. The After hook drains the main looper
 * so work posted by one test cannot leak into the next.
 */
package com.quarenex.wallet.common;

import static com.quarenex.wallet.common.StackTraces.lineIn;
import static com.quarenex.wallet.common.StackTraces.stackHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.quarenex.wallet.R;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShApplication.class)
public class WebViewActivityTest {

    /**
     * Runs only onCreate, so the resume path that reaches the app database is not entered;
     * resumedToTheStop covers that path.
     */
    private static WebViewActivity created() {
        return Robolectric.buildActivity(WebViewActivity.class).create().get();
    }

    @After
    public void idle() {
        // Executes whatever a test left queued on the main looper, such as delayed dialog work or
        // handler messages, before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baseScreenSetsItsTransitionsAndStartsTheNextUrlForResult() {
        WebViewActivity activity = created();
        ShadowActivity shadow = shadowOf(activity);
        // Mode 9 is passed as it stands; the two assertions pin the enter and exit animations it
        // sets as the pending transition.
        activity.setActivityTransitionMode(9);
        assertEquals(R.anim.push_bottom_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_none_out, shadow.getPendingTransitionExitAnimationResourceId());

        // Expected to launch another WebViewActivity for result with request code 0 and a single
        // string extra holding the URL.
        activity.startActivityNextUrl("u");
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(0, next.requestCode);
        assertEquals(1, next.intent.getExtras().size());
        assertEquals("u", next.intent.getStringExtra(""));
        assertFalse(new Intent().putExtra("u", new KeyValue("a", "u")).hasFileDescriptors());

        // Finishing replaces the pending exit animation set by mode 9 with the bottom-out one.
        activity.finish();
        assertEquals(R.anim.push_bottom_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void webScreenWithoutExtrasLoadsTheHiddenUrlWithItsBridge() {
        WebViewActivity activity = created();
        // With no URL extra, the screen loads its built-in default URL and hides the title bar.
        assertEquals("", shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_titlebar).getVisibility());
        assertTrue(activity.getWebView().getSettings().getJavaScriptEnabled());
        // The bridge must be registered on the WebView as its JavaScript interface and be the same
        // object that getWebBridge returns.
        assertSame(activity.getWebBridge(), shadowOf(activity.getWebView()).getJavascriptInterface(""));
        // Mixed content is refused, so a secure page cannot pull insecure subresources.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.getWebView().getSettings().getMixedContentMode());
    }

    @Test
    public void linksOfEveryKindOpenTheHiddenAction() {
        WebViewActivity activity = created();
        // One URL per scheme family: a web link, a custom scheme with a query, and an intent URL.
        for (String url : new String[] {"https://a/b", "app://x?y=1", "intent://z#Intent;end"}) {
            // Returning true means the WebView does not load the link itself; instead the client
            // starts an activity with the URL as its data.
            assertTrue(url, activity.webViewClient.shouldOverrideUrlLoading(activity.getWebView(), url));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The URL serves as the assertion message, so a failure names the scheme that broke.
            assertEquals(url, "", started.getAction());
            assertEquals(Uri.parse(url), started.getData());
        }
    }

    @Test
    public void anUnknownPageCommandDoesNothing() {
        WebViewActivity activity = created();
        // An unknown command with an empty parameter map must start nothing and must not finish
        // the screen.
        activity.handleCommand("x", new HashMap<String, String>());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pluginCallsWithHiddenNamesFindNoPlugin() {
        WebViewActivity activity = created();
        // The list starts with an empty JSON object and non-JSON text, then gains one object per
        // plugin class name.
        java.util.List<String> cmds = new java.util.ArrayList<String>(java.util.Arrays.asList("{}", "not json"));
        for (String plugin : new String[] {"SHBadgeInfoPlugin", "SHOpenURLPlugin", "SHPrefPlugin",
                "SHTimeLogPlugin", "SHToolbarPlugin", "SHVariablePlugin"}) {
            cmds.add("{\"\": \"com.quarenex.wallet.common.webapp.plugin." + plugin + "\"}");
        }
        for (String cmd : cmds) {
            // Each command must return null and leave pluginCache empty, so no lookup caches a
            // plugin instance.
            assertNull(cmd, activity.webViewClient.pluginManager.callAction(cmd));
            assertTrue(cmd, activity.webViewClient.pluginManager.pluginCache.isEmpty());
        }
    }

    @Test
    public void aBridgeCallKeepsItsCommandAndResultOutOfTheLog() {
        com.quarenex.wallet.common.webapp.plugin.SHPluginManager manager = created().webViewClient.pluginManager;
        String plugin = "{\"\":\"stored value\"}";
        // Seeding the cache with a plain SHPlugin gives callAction something to answer with; the
        // non-null assertion below depends on this entry.
        manager.pluginCache.put(plugin + plugin, new com.quarenex.wallet.common.webapp.plugin.SHPlugin());
        // Clearing first means only lines written by this one callAction are scanned.
        org.robolectric.shadows.ShadowLog.clear();
        assertTrue(manager.callAction("{\"\": " + plugin + "}") != null);
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            // No log line may contain the stored value, whether it would come from the command
            // text or from the result.
            assertFalse(item.msg, item.msg.contains("stored value"));
        }
    }

    @Test
    public void bridgeReadsLevelAndHostFromTheUrl() {
        assertEquals(9, WebBridge.getDisplayLevel("https://a/b"));
        assertEquals("", WebBridge.getUrlHost("https://a/b"));
    }

    @Test
    public void navigateToAHiddenPrefixStartsANewTaskWithTheUrl() {
        WebViewActivity activity = created();
        // Level 3 starts a new task, unlike startActivityNextUrl, which starts for result.
        activity.navigateTo(3, "u");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_NEW_TASK tests only that bit, so other flags on the intent
        // cannot affect the check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, started.getExtras().size());
        assertEquals("u", started.getStringExtra(""));
    }

    @Test
    public void readDisplayLevelParsesTheExtra() {
        WebViewActivity activity = created();
        // The level travels as a string extra and is parsed to an int: "5" gives 5, and a missing
        // extra gives 0.
        assertEquals(5, activity.readDisplayLevel(new Intent().putExtra("", "5")));
        assertEquals(0, activity.readDisplayLevel(new Intent()));
    }

    @Test
    public void resumeStopsAtTheDatabaseButTheScreenIsCurrentAndCloseRunsBack() {
        // Resume throws in its database step, yet by then the activity is already the
        // application's current activity.
        WebViewActivity activity = resumedToTheStop();
        assertSame(activity, ShApplication.getContext().getCurrentActivity());
        // The close button evaluates script in the page instead of finishing, so the screen stays
        // open.
        activity.findViewById(R.id.btn_activity_close).performClick();
        assertEquals("", shadowOf(activity.getWebView()).getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aResultForAnotherScreenIsPassedUpAndOneForThisScreenStopsAtItsValues() {
        WebViewActivity activity = created();
        // Code 99 with a result that names another screen is passed up: the activity finishes with
        // the same code.
        activity.onActivityResult(0, 99, new Intent().putExtra("", "Other"));
        assertTrue(activity.isFinishing());
        assertEquals(99, shadowOf(activity).getResultCode());

        WebViewActivity own = created();
        try {
            // When the result names this screen, handling continues into BaseActivity, and the
            // NullPointerException is pinned to a fixed source position there.
            own.onActivityResult(0, 99, new Intent().putExtra("", own.getName()));
            fail();
        } catch (NullPointerException expected) {
            assertEquals(386, lineIn(expected, "BaseActivity.java"));
        }
    }

    @Test
    public void result98ForThisScreenIsPassedUpAndOneNamingAnotherStopsAtItsValues() {
        WebViewActivity activity = created();
        // For code 98 the rule is reversed: a result naming this screen is passed up with code 98.
        activity.onActivityResult(0, 98, new Intent().putExtra("", activity.getName()));
        assertTrue(activity.isFinishing());
        assertEquals(98, shadowOf(activity).getResultCode());

        WebViewActivity other = created();
        try {
            // A result under 98 that names another screen is handled here and throws at a
            // different fixed position in BaseActivity.java.
            other.onActivityResult(0, 98, new Intent().putExtra("", "Other"));
            fail();
        } catch (NullPointerException expected) {
            assertEquals(408, lineIn(expected, "BaseActivity.java"));
        }
    }

    @Test
    public void messagesAndPageDialogsStopAtTheHiddenFont() {
        WebViewActivity activity = created();
        try {
            // showMessage, onJsAlert and onJsConfirm each build a dialog through requestViewFont,
            // so each call is checked for that frame on the stack.
            activity.showMessage("m", "OK");
            fail();
        } catch (NullPointerException expected) {
            assertTrue(stackHas(expected, "requestViewFont"));
        }
        android.webkit.WebChromeClient chrome = shadowOf(activity.getWebView()).getWebChromeClient();
        try {
            chrome.onJsAlert(activity.getWebView(), "u", "m", null);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(stackHas(expected, "requestViewFont"));
        }
        try {
            chrome.onJsConfirm(activity.getWebView(), "u", "m", null);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(stackHas(expected, "requestViewFont"));
        }
        chrome.onCloseWindow(activity.getWebView());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHiddenPageCommandPicksAContactAndLoadsTheVersionUrl() {
        WebViewActivity activity = created();
        // This command accepts a null map. It starts a contact pick for result with code 200 on
        // the phone-number content URI, and it loads a URL built from the app version.
        activity.handleCommand("", null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        assertEquals("" + com.quarenex.wallet.common.util.UiUtil.getAppVersionInfo(activity) + "",
                shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // The for-result start is also the next plain started activity, and the only one.
        assertEquals(pick.intent, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bridgeCallsLoadTheHiddenScriptAndBackKeepsTheScreen() {
        WebViewActivity activity = created();
        // A marker URL is loaded first, so a later load shows up as a change to the last loaded
        // URL.
        activity.loadUrl2("x");
        // A bridge call loads its script into the page as a URL, replacing the marker.
        activity.getWebBridge().call("f", 1);
        assertEquals("", shadowOf(activity.getWebView()).getLastLoadedUrl());
        // Back does not finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aUrlExtraIsShownAndLoaded() {
        // With a URL extra, the title shows the URL and the page loads it directly.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("", "https://a/b")).create().get();
        assertEquals("https://a/b", ((android.widget.TextView) activity.findViewById(R.id.txt_activity_title)).getText().toString());
        assertEquals("https://a/b", shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aStartedPageShowsLoadingUntilItsTimeout() {
        WebViewActivity activity = created();
        // Starting a page opens a ProgressDialog, which closes on its own timeout when no
        // page-finished call arrives.
        activity.webViewClient.onPageStarted(activity.getWebView(), "u", null);
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof android.app.ProgressDialog);
        assertTrue(loading.isShowing());
        // Advancing the paused main-looper clock by three seconds runs the timeout that dismisses
        // the dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aNewWindowGetsAPageStartedClientThatSendsTheMainViewToTheHiddenUrl() {
        WebViewActivity activity = created();
        android.webkit.WebChromeClient chrome = shadowOf(activity.getWebView()).getWebChromeClient();
        // A WebViewTransport inside a Message is how a WebView asks its chrome client for a new
        // window; the client puts the new view into the transport.
        android.webkit.WebView.WebViewTransport transport = activity.getWebView().new WebViewTransport();
        android.os.Message msg = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()), 0, transport);
        // The arguments are isDialog false and isUserGesture true; returning true accepts the
        // window.
        assertTrue(chrome.onCreateWindow(activity.getWebView(), false, true, msg));
        android.webkit.WebView newView = transport.getWebView();
        android.webkit.WebViewClient client = shadowOf(newView).getWebViewClient();
        assertTrue(client instanceof com.priretec.AllthatPageStartedClient);
        // Reloading the marker lets the next assertion show that the popup's page start sent the
        // main view elsewhere.
        activity.loadUrl2("x");
        client.onPageStarted(newView, "u", null);
        assertEquals("", shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void afterTheResumeStopTheBottomBarIsInTheContainerAndShowsBadges() {
        // The bottom bar is set up on the resume path, so the container is read after resume has
        // thrown.
        WebViewActivity activity = resumedToTheStop();
        android.view.ViewGroup container = WebViewActivity.containerOf(activity);
        for (int id : new int[] {R.id.footer_btn_home, R.id.footer_btn_category, R.id.footer_btn_my, R.id.footer_btn_cart}) {
            assertTrue(container.findViewById(id) != null);
        }
        activity.loadUrl2("x");
        container.findViewById(R.id.footer_btn_home).performClick();
        assertEquals("", shadowOf(activity.getWebView()).getLastLoadedUrl());

        // The first count goes to the basket badge as text. A zero count makes the badge INVISIBLE
        // rather than GONE, so it keeps its space.
        activity.setBadges(3, 0);
        android.widget.TextView badge = (android.widget.TextView) container.findViewById(R.id.basket_badge);
        assertEquals("3", badge.getText().toString());
        activity.setBadges(0, 0);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void aScannedUrlElsewhereOpensTheHiddenAction() {
        WebViewActivity activity = created();
        // Request code 9999 with RESULT_OK carries a scanned URL; one on another host is opened
        // through the same action used for intercepted links.
        activity.onActivityResult(9999, android.app.Activity.RESULT_OK, new Intent().putExtra("", "https://elsewhere/x"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("", started.getAction());
        assertEquals(Uri.parse("https://elsewhere/x"), started.getData());

        // A URL that only mentions the base host in its query is still opened outside, just like
        // the first.
        String mentionsTheHost = "https://elsewhere/x?back=" + com.quarenex.wallet.common.network.NetworkInfo.ALLTHAT_BASE_HOST();
        activity.onActivityResult(9999, android.app.Activity.RESULT_OK, new Intent().putExtra("", mentionsTheHost));
        assertEquals(Uri.parse(mentionsTheHost), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aFinishedPagePicksAContactLoadsTheVersionUrlAndStopsAtThePushDatabase() {
        WebViewActivity activity = created();
        try {
            // The assertions after the catch show that the page is marked finished, the contact
            // pick is started and the version URL is loaded before setBadge throws.
            activity.webViewClient.onPageFinished(activity.getWebView(), "u");
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(stackHas(expected, "setBadge"));
        }
        assertTrue(activity.isPageFinished());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        assertEquals("" + com.quarenex.wallet.common.util.UiUtil.getAppVersionInfo(activity) + "",
                shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void checkHmacPutsARequestInFlightThatHoldsTheScreenAndTheNextStep() throws Exception {
        WebViewActivity activity = created();
        final boolean[] ran = {false};
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        };
        // checkHMAC only queues a request; the Runnable is kept for later and has not run when the
        // call returns.
        activity.checkHMAC(r);
        // NetworkManager keeps live requests in a private static map named instances, so the test
        // reaches it by reflection.
        java.lang.reflect.Field field =
                com.quarenex.wallet.common.network.NetworkManager.class.getDeclaredField("instances");
        field.setAccessible(true);
        boolean found = false;
        for (Object value : ((java.util.Map<?, ?>) field.get(null)).values()) {
            com.quarenex.wallet.common.network.NetworkManager nm =
                    (com.quarenex.wallet.common.network.NetworkManager) value;
            // A matching entry carries ALHFM142 request data and an AppExitHolder callback that
            // points back to this screen and this Runnable.
            if (nm.apiData instanceof com.quarenex.wallet.common.network.data.ALHFM142
                    && nm.callback instanceof com.priretec.AppExitHolder) {
                com.priretec.AppExitHolder holder = (com.priretec.AppExitHolder) nm.callback;
                // A match anywhere in the map is enough, so the loop scans every entry instead of
                // stopping early.
                found |= holder.activity == activity && holder.next == r;
            }
        }
        assertTrue(found);
        assertFalse(ran[0]);
    }

    @Test
    public void scrollingOrDisablingHidesTheBottomBarAndTheSlideEndRunsTheCallbackOnce() {
        WebViewActivity activity = resumedToTheStop();
        // Climbs from the home button to the direct child of the container, which is the bar whose
        // visibility changes.
        View bar = (View) WebViewActivity.containerOf(activity).findViewById(R.id.footer_btn_home).getParent();
        while (bar.getParent() != WebViewActivity.containerOf(activity)) bar = (View) bar.getParent();
        // A downward scroll from 0 to 100 hides the bar.
        activity.getWebView().onScrollChanged(0, 100, 0, 0);
        assertEquals(View.GONE, bar.getVisibility());

        final int[] runs = {0};
        // Disabling hides the bar at once; the callback waits for the slide to end.
        activity.setBottomBarDisabled(true, new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        });
        assertEquals(View.GONE, bar.getVisibility());
        // 200 ms of main-looper time ends the slide, and the counter shows that the callback ran
        // exactly once.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }

    @Test
    public void keypadHostStopsAtTheHiddenColourWithThePadsAttachedHidden() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).create().get();
        try {
            // The constructor throws, but by then both keypad views are attached under root_view
            // and set to GONE.
            new NFilterHelper(activity, R.id.root_view, 1);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        View root = activity.findViewById(R.id.root_view);
        assertEquals(View.GONE, root.findViewById(R.id.nf_num_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.nf_char_view).getVisibility());
    }

    /** A web screen driven into resume, which stops at the app database (H1). */
    private static WebViewActivity resumedToTheStop() {
        // create and start succeed; only resume reaches createTables and throws.
        org.robolectric.android.controller.ActivityController<WebViewActivity> c =
                Robolectric.buildActivity(WebViewActivity.class).create().start();
        try {
            c.resume();
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(stackHas(expected, "createTables"));
        }
        // The controller still hands back the activity in whatever state resume left it.
        return c.get();
    }
}
