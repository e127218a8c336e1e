package com.quarenex.wallet.common;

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

    private static WebViewActivity created() {
        return Robolectric.buildActivity(WebViewActivity.class).create().get();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baseScreenSetsItsTransitionsAndStartsTheNextUrlForResult() {
        WebViewActivity activity = created();
        ShadowActivity shadow = shadowOf(activity);
        activity.setActivityTransitionMode(9);
        assertEquals(R.anim.push_bottom_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_none_out, shadow.getPendingTransitionExitAnimationResourceId());

        activity.startActivityNextUrl("u");
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(0, next.requestCode);
        assertEquals(1, next.intent.getExtras().size());
        assertEquals("u", next.intent.getStringExtra(""));

        activity.finish();
        assertEquals(R.anim.push_bottom_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void webScreenWithoutExtrasLoadsTheHiddenUrlWithItsBridge() {
        WebViewActivity activity = created();
        assertEquals("", shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_titlebar).getVisibility());
        assertTrue(activity.getWebView().getSettings().getJavaScriptEnabled());
        assertSame(activity.getWebBridge(), shadowOf(activity.getWebView()).getJavascriptInterface(""));
    }

    @Test
    public void linksOfEveryKindOpenTheHiddenAction() {
        WebViewActivity activity = created();
        for (String url : new String[] {"https://a/b", "app://x?y=1", "intent://z#Intent;end"}) {
            assertTrue(url, activity.webViewClient.shouldOverrideUrlLoading(activity.getWebView(), url));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(url, "", started.getAction());
            assertEquals(Uri.parse(url), started.getData());
        }
    }

    @Test
    public void anUnknownPageCommandDoesNothing() {
        WebViewActivity activity = created();
        activity.handleCommand("x", new HashMap<String, String>());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pluginCallsWithHiddenNamesFindNoPlugin() {
        WebViewActivity activity = created();
        for (String cmd : new String[] {"{}", "not json"}) {
            assertNull(cmd, activity.webViewClient.pluginManager.callAction(cmd));
            assertTrue(cmd, activity.webViewClient.pluginManager.pluginCache.isEmpty());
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
        activity.navigateTo(3, "u");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, started.getExtras().size());
        assertEquals("u", started.getStringExtra(""));
    }

    @Test
    public void readDisplayLevelParsesTheExtra() {
        WebViewActivity activity = created();
        assertEquals(5, activity.readDisplayLevel(new Intent().putExtra("", "5")));
        assertEquals(0, activity.readDisplayLevel(new Intent()));
    }
}
