/*
 * Walks the login choice screen's tabs, its footer links and the screens they open. Each test
 * builds the activity with Robolectric, taps views through ScreenTests.tap, and reads the requests
 * the screens hand to the network through ScreenTests.telegram. A telegram's callback shows who
 * would receive the answer, and its error shows how the send ended. Screens whose forms build the
 * NFilter keypad end in a StringIndexOutOfBoundsException, which assertStops pins to their frames.
 * Only the app-card tab gets through start, so the footer tests begin from startedOnAppCardTab.
 */
package com.quarenex.wallet.login;

import static com.quarenex.wallet.ScreenTests.assertEachTabSwapsInItsFragment;
import static com.quarenex.wallet.ScreenTests.tap;
import static com.quarenex.wallet.ScreenTests.assertStops;
import static com.quarenex.wallet.ScreenTests.telegram;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.priretec.AppExitHolder;
import com.quarenex.wallet.R;
import com.quarenex.wallet.ScreenTests;
import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALHFM144;

import java.net.MalformedURLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void setUp() {
        ScreenTests.telegrams().clear();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /** The login screen on its app-card tab, started: the one tab whose fragment comes up past the keypad. */
    private static ActivityController<LoginChoiceActivity> startedOnAppCardTab() {
        // The tab is chosen between create and start, so start never builds the member tab's form,
        // which stops at the keypad.
        ActivityController<LoginChoiceActivity> c = Robolectric.buildActivity(LoginChoiceActivity.class).create();
        tap(c, R.id.btn_login_appcard);
        return c.start();
    }

    @Test
    public void loginChoiceOpensOnTheMemberTabWithTheHmacGateAndStopsAtTheKeypad() {
        final ActivityController<LoginChoiceActivity> c = Robolectric.buildActivity(LoginChoiceActivity.class).create();

        // Right after create, the member tab is the selected one and its fragment is the current
        // one.
        assertTrue(c.get().findViewById(R.id.btn_login_member).isSelected());
        assertTrue(c.get().getCurrentFragment() instanceof MemberLoginEndFragment);
        // create already sent an ALHFM142 request. Its callback is an AppExitHolder, and its send
        // ended in a MalformedURLException.
        assertTrue(telegram(ALHFM142.class).callback instanceof AppExitHolder);
        assertTrue(telegram(ALHFM142.class).error instanceof MalformedURLException);

        // the member tab's form (MemberView) builds the secure keypad, whose hidden colour stops it
        assertStops(StringIndexOutOfBoundsException.class, () -> c.start(),
                "com.melvivio.nfilter.NFilter.<init>", "NFilterHelper.<init>", "MemberView.<init>");
    }

    @Test
    public void aFailedAutoLoginSettingStillEndsTheLogin() {
        final boolean[] ended = {false};
        LoginEndHandler handler = new LoginEndHandler().setLoginEndHandlerListener(autoLogin -> ended[0] = true);
        // autoLoginOut sends an ALHFM142 request. Calling that request's onResponse with null
        // plays the failed answer.
        handler.autoLoginOut();
        // the request reports its failure, as its task does when the server can't be reached
        telegram(ALHFM142.class).onResponse(null);
        // The end listener fires even when the answer fails, so the login is never left hanging.
        assertTrue(ended[0]);
    }

    @Test
    public void eachTabButtonSwapsInItsFragmentAndIsTheOnlyOneSelected() {
        ActivityController<LoginChoiceActivity> c = Robolectric.buildActivity(LoginChoiceActivity.class).create();
        LoginChoiceActivity a = c.get();
        int[] buttons = {R.id.btn_login_simple, R.id.btn_login_appcard, R.id.btn_login_member};
        // The fragments are taken from the activity's fields after create. The helper taps the
        // buttons in order and checks, for each one, the fragment at the same index and that only
        // its button is selected.
        Object[] fragments = {a.simplePasswordFragment, a.appCardFragment, a.memberFragment};

        assertEachTabSwapsInItsFragment(c, buttons, fragments);
    }

    @Test
    public void pinTabStopsAtTheKeypadOfItsPinView() {
        final ActivityController<LoginChoiceActivity> c = Robolectric.buildActivity(LoginChoiceActivity.class).create();
        // Tapping the PIN tab before start makes start build the PIN view, whose keypad ends the
        // start.
        tap(c, R.id.btn_login_simple);

        assertStops(StringIndexOutOfBoundsException.class, () -> c.start(),
                "com.melvivio.nfilter.NFilter.<init>", "SimplePasswordView.initView");
    }

    @Test
    public void appCardLoginHandsTheRequestToTheNetworkAndResumeStopsAtTheSettingsSlot() {
        final ActivityController<LoginChoiceActivity> c = startedOnAppCardTab();
        AppCardLoginEndFragment f = c.get().appCardFragment;

        tap(c, R.id.btn_login_appcard_exec);

        // The fragment itself is the callback, so the server's answer comes back to the tab that
        // sent the request.
        assertSame(f, telegram(ALHFM144.class).callback);
        assertTrue(telegram(ALHFM144.class).error instanceof MalformedURLException);
        // the slot holds the device id string the HMAC telegram stored; the terms flag is read as a boolean
        assertStops(ClassCastException.class, () -> c.resume(), "CoUtils.getAgreeTermsCheck", "AppCardLoginEndFragment.onResume");
    }

    @Test
    public void footerOpensCardOrderHistoryAndFindIdAndStopsAtTheJoinAndMembershipDialogs() {
        ActivityController<LoginChoiceActivity> c = startedOnAppCardTab();
        LoginChoiceActivity a = c.get();

        int[] buttons = {R.id.btn_login_nomember_order, R.id.btn_login_nomember_history,
                R.id.btn_login_nomember_history2, R.id.btn_login_find};
        Class<?>[] screens = {CardOrderActivity.class, CardOrderHistoryActivity.class,
                CardOrderHistoryActivity.class, AuthChoiceActivity.class};
        // Each tap must start the screen at the same index, and both history buttons lead to
        // CardOrderHistoryActivity. getNextStartedActivity consumes the intent it returns, so each
        // pass sees only the screen its own tap started.
        for (int i = 0; i < buttons.length; i++) {
            tap(c, buttons[i]);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // the join notice and the membership popup stop at the dialog kit's unnamed service (H2)
        assertStops(NullPointerException.class, () -> tap(c, R.id.btn_login_join),
                "BasicAlertDialog.<init>", "LoginFooterView.onClick");
        // Only a fragment of the popup's class name is matched, so any ImagePopupDialog frame
        // counts.
        assertStops(NullPointerException.class, () -> tap(c, R.id.btn_login_qmark),
                "ImagePopupDialog", "LoginFooterView.onClick");
    }

    @Test
    public void cardOrderFromTheLoginFooterStopsAtTheKeypadOfItsCardForm() {
        ActivityController<LoginChoiceActivity> login = startedOnAppCardTab();
        tap(login, R.id.btn_login_nomember_order);
        // The card order screen is built from the exact intent the footer sent, with any extras
        // the login put on it.
        Intent intent = shadowOf(login.get()).getNextStartedActivity();

        assertStops(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(CardOrderActivity.class, intent).create(),
                "com.melvivio.nfilter.NFilter.<init>", "CardView.<init>", "CardOrderActivity.onCreate");
    }

    @Test
    public void cardOrderHistoryStopsAtTheKeypadOfItsCardForm() {
        // Built here without an intent, unlike the card order screen, yet it still stops at the
        // same card form keypad.
        assertStops(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(CardOrderHistoryActivity.class).create(),
                "com.melvivio.nfilter.NFilter.<init>", "CardView.<init>", "CardOrderHistoryActivity.onCreate");
    }

    @Test
    public void findIdStopsAtTheKeypadOfItsPersonForm() {
        assertStops(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(FindIdActivity.class).create(),
                "com.melvivio.nfilter.NFilter.<init>", "FindIdActivity.onCreate");
    }

    @Test
    public void passwordResetStopsAtItsKeypad() {
        // The ':37' suffix pins the keypad failure to one line of PasswordResetActivity.onCreate.
        assertStops(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(PasswordResetActivity.class).create(),
                "com.melvivio.nfilter.NFilter.<init>", "PasswordResetActivity.onCreate:37");
    }
}
