/*
 * Builds form views over a WebViewActivity whose content is replaced by a given layout, then
 * checks their wiring. AgreementView ties an all box to two agreement boxes and opens terms in a
 * new web screen. LoginFooterView shows the no-order block and opens the order history and account
 * lookup screens. Actions that lead to a message are expected to throw with requestViewFont on the
 * stack. Keypad-backed views are created by reflection through their BaseActivity constructor and
 * must throw StringIndexOutOfBoundsException from getNFilterHelper.
 */
package com.quarenex.wallet.common.view.context;

import static com.quarenex.wallet.common.StackTraces.stackHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.quarenex.wallet.R;
import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.login.CardOrderHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quarenex.wallet.common.ShApplication;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShApplication.class)
public class FormViewsTest {

    /**
     * Replacing the content view lets each view class find its widgets by id in this layout.
     */
    private WebViewActivity screen(int layout) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).create().get();
        activity.setContentView(layout);
        return activity;
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreementViewTicksBothOpensTermsAndStopsAtTheMessage() {
        WebViewActivity activity = screen(R.layout.fragment_auth_member);
        AgreementView view = new AgreementView(activity);
        CheckBox all = (CheckBox) activity.findViewById(R.id.cb_auth_agreement_all);
        // Ticking the all box ticks both agreement boxes, and unticking it clears both.
        all.setChecked(true);
        assertTrue(view.agreement1CheckBox.isChecked() && view.agreement2CheckBox.isChecked());
        all.setChecked(false);
        assertFalse(view.agreement1CheckBox.isChecked() || view.agreement2CheckBox.isChecked());

        // The first terms button opens a WebViewActivity for result with code 0 and one extra.
        activity.findViewById(R.id.btn_auth_card_agreement1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        assertEquals(1, started.intent.getExtras().size());

        assertTrue(view.backPressedToFinish());
        try {
            // checkView goes on to show a message, which throws inside requestViewFont.
            view.checkView();
            fail();
        } catch (NullPointerException expected) {
            assertTrue(stackHas(expected, "requestViewFont"));
        }
    }

    @Test
    public void loginFooterShowsTheNoOrderBlockAndStartsItsScreens() {
        WebViewActivity activity = screen(R.layout.activity_login_choice);
        // The constructor alone picks the blocks: the order block is GONE and the no-order block
        // is VISIBLE.
        new LoginFooterView(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_login_order).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_login_order_none).getVisibility());

        activity.findViewById(R.id.btn_login_nomember_history).performClick();
        ShadowActivity.IntentForResult history = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardOrderHistoryActivity.class.getName(), history.intent.getComponent().getClassName());
        assertEquals(0, history.requestCode);

        activity.findViewById(R.id.btn_login_find).performClick();
        ShadowActivity.IntentForResult find = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthChoiceActivity.class.getName(), find.intent.getComponent().getClassName());
        assertEquals(0, find.requestCode);

        try {
            // The join button leads to a message and throws inside requestViewFont.
            activity.findViewById(R.id.btn_login_join).performClick();
            fail();
        } catch (NullPointerException expected) {
            assertTrue(stackHas(expected, "requestViewFont"));
        }
    }

    @Test
    public void keypadViewsStopInTheSharedKeypadHelper() {
        // Each view is paired with a layout that holds the ids it looks up.
        assertKeypadStop(R.layout.activity_login_choice, MemberView.class);
        assertKeypadStop(R.layout.fragment_auth_member, PersonView.class);
        assertKeypadStop(R.layout.fragment_auth_member, PhoneView.class);
        assertKeypadStop(R.layout.fragment_auth_creditcard, CardView.class);
    }

    private void assertKeypadStop(int layout, Class<? extends ContextView> type) {
        WebViewActivity activity = screen(layout);
        try {
            // Reflection wraps a constructor's exception in InvocationTargetException, so the
            // cause is unwrapped before it is checked.
            type.getConstructor(com.quarenex.wallet.common.BaseActivity.class).newInstance(activity);
            fail(type.getSimpleName());
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            assertTrue(type.getSimpleName() + ": " + cause, cause instanceof StringIndexOutOfBoundsException);
            assertTrue(stackHas(cause, "getNFilterHelper"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
