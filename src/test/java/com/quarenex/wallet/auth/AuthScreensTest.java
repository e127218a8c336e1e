/*
 * Pins how far the identity-check, find-id, PIN-set and join-member screens get under Robolectric,
 * and what state each leaves when it stops. identityCheck() builds AuthChoiceActivity and asserts
 * that its creation throws through the notice path. The tests then read the tab state onCreate set
 * before that point, or start the controller and tap. The request registry in NetworkManager is
 * static, so setUp empties it and telegram(...) and the emptiness check see only this test's
 * requests. tearDown drains the main looper so posted work cannot run in the next test.
 */
package com.quarenex.wallet.auth;

import static com.quarenex.wallet.ScreenTests.assertEachTabSwapsInItsFragment;
import static com.quarenex.wallet.ScreenTests.tap;
import static com.quarenex.wallet.ScreenTests.assertStops;
import static com.quarenex.wallet.ScreenTests.telegram;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.priretec.AppExitHolder;
import com.quarenex.wallet.R;
import com.quarenex.wallet.ScreenTests;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {

    @Before
    public void setUp() {
        ScreenTests.telegrams().clear();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /** The identity check, created: its notice stops the creation at the dialog kit's unnamed service (H2). */
    private static ActivityController<AuthChoiceActivity> identityCheck() {
        final ActivityController<AuthChoiceActivity> c = Robolectric.buildActivity(AuthChoiceActivity.class);
        // assertStops needs a NullPointerException whose own stack holds all four frames, so if
        // the notice stops throwing or throws elsewhere, every test built on this helper fails
        // here first; the controller comes back holding the activity as far as onCreate got.
        assertStops(NullPointerException.class, () -> c.create(),
                "UiUtil.requestViewFont", "BasicAlertDialog.<init>", "BaseActivity.showMessage", "AuthChoiceActivity.onCreate");
        return c;
    }

    @Test
    public void identityCheckOpensOnTheAppCardTabThenStopsAtItsNotice() {
        ActivityController<AuthChoiceActivity> c = identityCheck();

        // The tab state was set before the notice: the app-card fragment is current and only its
        // button is selected.
        assertTrue(c.get().getCurrentFragment() instanceof AuthAppCardFragment);
        assertTrue(c.get().findViewById(R.id.btn_auth_appcard).isSelected());
        assertFalse(c.get().findViewById(R.id.btn_auth_member).isSelected());
    }

    @Test
    public void identityCheckTabsSwapInTheirFragmentAndOnlyTheTappedOneIsSelected() {
        ActivityController<AuthChoiceActivity> c = identityCheck();
        AuthChoiceActivity a = c.get();
        // buttons[i] pairs with fragments[i]; the last tap goes to the app card, the tab the
        // screen opened on.
        int[] buttons = {R.id.btn_auth_creditcard, R.id.btn_auth_member, R.id.btn_auth_appcard};
        Object[] fragments = {a.creditCardFragment, a.memberFragment, a.appCardFragment};

        assertEachTabSwapsInItsFragment(c, buttons, fragments);
    }

    @Test
    public void appCardCheckDisablesTheButtonAndHandsTheRequestToTheNetwork() {
        ActivityController<AuthChoiceActivity> c = identityCheck().start();

        tap(c, R.id.btn_login_appcard_exec);

        assertFalse(c.get().findViewById(R.id.btn_login_appcard_exec).isEnabled());
        // The tap disables the exec button, and the request filed under ALHFM144's class name has
        // the current fragment as its callback, so the reply goes back to that fragment.
        assertSame(c.get().getCurrentFragment(), telegram(ALHFM144.class).callback);
    }

    @Test
    public void cardAndMemberTabsStopAtTheKeypadOfTheirForms() {
        final ActivityController<AuthChoiceActivity> c = identityCheck().start();
        assertStops(StringIndexOutOfBoundsException.class, () -> tap(c, R.id.btn_auth_creditcard),
                "com.melvivio.nfilter.NFilter.<init>", "AuthCreditCardFragment.onActivityCreated");

        // A fresh controller, since the first one was left mid-tap when its keypad threw.
        final ActivityController<AuthChoiceActivity> m = identityCheck().start();
        assertStops(StringIndexOutOfBoundsException.class, () -> tap(m, R.id.btn_auth_member),
                "com.melvivio.nfilter.NFilter.<init>", "AuthMemberFragment.onActivityCreated");
    }

    @Test
    public void findIdChoiceStopsAtItsNoticeBeforeTheHmacTelegram() {
        final ActivityController<FindIdChoiceActivity> c = Robolectric.buildActivity(FindIdChoiceActivity.class);

        assertStops(NullPointerException.class, () -> c.create(),
                "BasicAlertDialog.<init>", "FindIdChoiceActivity.onCreate");
        assertTrue(c.get().getCurrentFragment() instanceof AuthAppCardFragment);
        // An empty registry shows no request was filed before the notice stopped creation.
        assertTrue(ScreenTests.telegrams().isEmpty());
    }

    @Test
    public void pinSetScreenStopsAtTheKeypadOfItsPinView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthSimplePasswordActivity.class);
        // The screen is asked for the reset type, passed as its decimal string.
        intent.putExtra("", "" + AuthSimplePasswordActivity.SIMPLE_PASSWORD_TYPE_RESET);

        assertStops(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(AuthSimplePasswordActivity.class, intent).create(),
                "com.melvivio.nfilter.NFilter.<init>", "SimplePasswordView.initView", "AuthSimplePasswordActivity.onCreate");
    }

    @Test
    public void joinMemberStopsAtItsKeypadBeforeTheTermsScreen() {
        final ActivityController<JoinMemberActivity> c = Robolectric.buildActivity(JoinMemberActivity.class);

        assertStops(StringIndexOutOfBoundsException.class, () -> c.create(),
                "com.melvivio.nfilter.NFilter.<init>", "JoinMemberActivity.onCreate:64");
    }
}
