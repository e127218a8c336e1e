/*
 * Starts the intro and terms-agreement screens under Robolectric, and uses assertStops to check
 * that each one fails at its expected stack frames. setUp clears the telegrams recorded by
 * ScreenTests. tearDown drains the main looper and sets the server type back to REAL, so that a
 * test which switched to DEV does not affect the next one.
 */
package com.quarenex.wallet.intro;

import static com.quarenex.wallet.ScreenTests.assertStops;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.quarenex.wallet.R;
import com.quarenex.wallet.ScreenTests;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.network.NetworkInfo;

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
public class IntroScreensTest {

    @Before
    public void setUp() {
        ScreenTests.telegrams().clear();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        NetworkInfo.setCurrentServer(NetworkInfo.ServerType.REAL);
    }

    @Test
    public void appStartShowsTheVersionThenStopsAtTheUnnamedBadgeDatabase() {
        // DEV is set before create, so the last assertion shows that the intro itself sets the
        // type back to REAL before it throws.
        NetworkInfo.setCurrentServer(NetworkInfo.ServerType.DEV);
        final ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class);

        // The frames run from the database path lookup up to onCreate, which pins the failure to
        // the badge update inside the intro's own start.
        assertStops(StringIndexOutOfBoundsException.class, () -> c.create(),
                "ContextImpl.getDatabasePath", "PushDBManager.getBadgeCount", "IntroActivity.updateIconBadge", "IntroActivity.onCreate");

        // The version text is filled in before the badge read, so it can be read on the
        // half-created activity.
        TextView version = c.get().findViewById(R.id.txt_version_setting);
        assertEquals(ShApplication.getVersionName(), version.getText().toString());
        assertEquals(NetworkInfo.ServerType.REAL, NetworkInfo.getCurrentServer());
    }

    @Test
    public void termsAgreementStopsAtTheHiddenTitleColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppAgreementActivity.class);
        intent.putExtra("", "");
        final ActivityController<AppAgreementActivity> c = Robolectric.buildActivity(AppAgreementActivity.class, intent);

        // The ':41' suffix ties the failure to one line of AppAgreementActivity.onCreate, and not
        // just to that method.
        assertStops(StringIndexOutOfBoundsException.class, () -> c.create(),
                "android.graphics.Color.parseColor", "AppAgreementActivity.onCreate:41");
    }
}
