/*
 * Loads the app's web view screens and checks the first URL each one puts into its WebView;
 * lastUrl reads that URL from the WebView's shadow. Each screen's resume then ends in a
 * StringIndexOutOfBoundsException from getDatabasePath under WebViewActivity.onResume, which
 * assertResumeStopsAtTheAlarmDatabase checks. The main screen's URL follows NetworkInfo's current
 * server type, so tearDown sets the type back to REAL. setUp clears the recorded telegrams and
 * requires AppInfo.USE_REAL_SERVER.
 */
package com.quarenex.wallet.main;

import static com.quarenex.wallet.ScreenTests.assertStops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quarenex.wallet.R;
import com.quarenex.wallet.ScreenTests;
import com.quarenex.wallet.common.AppInfo;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.intro.AppGuideActivity;
import com.quarenex.wallet.push.PushDetailActivity;
import com.quarenex.wallet.setting.NotificationListActivity;
import com.quarenex.wallet.setting.SettingActivity;
import com.quarenex.wallet.setting.SettingLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Before
    public void setUp() {
        ScreenTests.telegrams().clear();
        // the launcher reads the build settings first, which sets the (hidden) page paths
        assertTrue(AppInfo.USE_REAL_SERVER);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        NetworkInfo.setCurrentServer(NetworkInfo.ServerType.REAL);
    }

    private static String lastUrl(WebViewActivity a) {
        // getLastLoadedUrl returns the URL of the latest loadUrl call on that WebView, or null if
        // there was none.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static void assertResumeStopsAtTheAlarmDatabase(final ActivityController<?> c) {
        // Both start and resume run inside the lambda, and the ':254' frame shows that the failure
        // comes from resume and not from start.
        assertStops(StringIndexOutOfBoundsException.class, () -> c.start().resume(),
                "ContextImpl.getDatabasePath", "WebViewActivity.onResume:254");
    }

    @Test
    public void mainLoadsTheWebHostThenStopsAtTheUnnamedAlarmDatabase() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();

        // Under the REAL type the string resource and ALLTHAT_BASE_HOST must both equal the loaded
        // URL, so these two checks also tie them to each other.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_host_real), lastUrl(c.get()));
        assertEquals(NetworkInfo.ALLTHAT_BASE_HOST(), lastUrl(c.get()));
        assertResumeStopsAtTheAlarmDatabase(c);
    }

    @Test
    public void mainLoadsTheHostOfTheCurrentServerType() {
        // The type is switched before create because MainActivity picks its host during create, as
        // the DEV host assertion shows.
        NetworkInfo.setCurrentServer(NetworkInfo.ServerType.DEV);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_host_dev), lastUrl(a));
    }

    @Test
    public void aPushIntentArrivingAtMainOpensTheDetailOfItsOwnMessage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        // Clearing what create started means the next started activity can only be the one caused
        // by newIntent.
        shadowOf(c.get()).clearNextStartedActivities();

        // newIntent hands a push intent to the running main screen, which opens PushDetailActivity
        // with the message id copied unchanged ("message-7").
        c.newIntent(new Intent().putExtra("", "message-7"));

        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PushDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("message-7", detail.getStringExtra(""));
    }

    @Test
    public void settingsLoadItsHiddenPageUnderTheTitleBar() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).create();
        assertEquals("", lastUrl(c.get()));
        // Only the settings and notification list screens have their title bar checked as visible.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.activity_titlebar).getVisibility());
        assertResumeStopsAtTheAlarmDatabase(c);
    }

    @Test
    public void settingLoginLoadsItsHiddenPage() {
        ActivityController<SettingLoginActivity> c = Robolectric.buildActivity(SettingLoginActivity.class).create();
        assertEquals("", lastUrl(c.get()));
        assertResumeStopsAtTheAlarmDatabase(c);
    }

    @Test
    public void notificationListLoadsItsHiddenPageUnderTheTitleBar() {
        ActivityController<NotificationListActivity> c = Robolectric.buildActivity(NotificationListActivity.class).create();
        assertEquals("", lastUrl(c.get()));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.activity_titlebar).getVisibility());
        assertResumeStopsAtTheAlarmDatabase(c);
    }

    @Test
    public void appGuideLoadsItsHiddenPage() {
        ActivityController<AppGuideActivity> c = Robolectric.buildActivity(AppGuideActivity.class).create();
        assertEquals("", lastUrl(c.get()));
        assertResumeStopsAtTheAlarmDatabase(c);
    }
}
