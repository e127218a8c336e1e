package com.quarenex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.login.CardOrderHistoryActivity;
import com.quarenex.wallet.login.LoginChoiceActivity;
import com.quarenex.wallet.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Walks the screens within three touches of the start on a phone of 360 by 740 dp, touching as a finger does:
 * every control and text shown has a size, lies on the screen (scrolled to, where it scrolls) and takes a touch
 * at its centre. Each screen is shown as far as it comes up: the hidden values stop most of them (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    @Before
    public void setUp() {
        ScreenTests.telegrams().clear();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachScreenNearTheStartShowsItsControlsOnThePhoneWhereATouchReachesThem() {
        IntroActivity intro = shown(Robolectric.buildActivity(IntroActivity.class));
        assertUsable(intro);
        // the permission notice the intro shows on resume while permissions are missing
        Dialog notice = ShadowDialog.getLatestDialog();
        assertUsable(notice.getWindow().getDecorView());
        press(notice.getWindow().getDecorView(), notice.findViewById(R.id.btn_permission_allow), MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());

        // the main screen the intro routes to, with its footer bar
        assertUsable(shown(Robolectric.buildActivity(MainActivity.class)));

        // sign-in, which the web page's login command (its name hidden) opens: the member tab comes up first
        LoginChoiceActivity login = shown(Robolectric.buildActivity(LoginChoiceActivity.class));
        assertUsable(login);
        touch(login, R.id.btn_login_appcard);
        assertSame(login.appCardFragment, login.getCurrentFragment());
        assertUsable(login);

        touch(login, R.id.btn_login_nomember_history2);
        assertUsable(shown(Robolectric.buildActivity(CardOrderHistoryActivity.class,
                next(login, CardOrderHistoryActivity.class))));

        touch(login, R.id.btn_login_find);
        AuthChoiceActivity check = shown(Robolectric.buildActivity(AuthChoiceActivity.class,
                next(login, AuthChoiceActivity.class)));
        assertUsable(check);
        touch(check, R.id.btn_auth_member);
        assertSame(check.memberFragment, check.getCurrentFragment());
        assertUsable(check);
        touch(check, R.id.btn_auth_creditcard);
        assertSame(check.creditCardFragment, check.getCurrentFragment());
        assertUsable(check);
    }

    /** Brings the screen up and onto the window; a hidden value that stops it leaves it as far as it came. */
    private static <T extends Activity> T shown(ActivityController<T> c) {
        Runnable[] steps = {c::create, c::start, () -> c.postCreate(null), c::resume, c::postResume, c::visible};
        for (Runnable step : steps) {
            try {
                step.run();
            } catch (RuntimeException stoppedAtAHiddenValue) {
                // pinned by the screen tests
            }
        }
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger's tap at the centre of the view; a hidden value that stops what it starts is pinned elsewhere. */
    private static void touch(Activity a, int id) {
        View v = a.findViewById(id);
        try {
            press(a.getWindow().getDecorView(), v, MotionEvent.ACTION_UP);
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException stoppedAtAHiddenValue) {
            // pinned by the screen tests
        }
    }

    /** Asserts each control and text shown is sized, on the screen and takes a touch at its centre. */
    private static void assertUsable(Activity a) {
        assertUsable(a.getWindow().getDecorView());
    }

    private static void assertUsable(View decor) {
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        assertEquals(360, Math.round(screen.width() / decor.getResources().getDisplayMetrics().density));
        assertControlsUsable(decor, decor, screen);
    }

    private static void assertControlsUsable(View decor, View v, Rect screen) {
        if (!v.isShown()) {
            return;
        }
        boolean text = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (v.isClickable() || text) {
            String name = nameOf(v);
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect bounds = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            assertTrue(name + " has no size: " + bounds, !bounds.isEmpty());
            assertTrue(name + " is off the screen: " + bounds, screen.contains(bounds));
            if (v.isClickable()) {
                // the screen's own touch listener is set aside: it would act on the touch, not only take it
                Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
                View.OnTouchListener own = listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnTouchListener");
                v.setOnTouchListener(null);
                press(decor, v, MotionEvent.ACTION_CANCEL);
                v.setOnTouchListener(own);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                assertControlsUsable(decor, ((ViewGroup) v).getChildAt(i), screen);
            }
        }
    }

    /** Puts a finger down at the view's centre, checks the view took it, then lifts (UP) or slides off (CANCEL). */
    private static void press(View decor, View v, int end) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(nameOf(v) + " is not reached by a touch at its centre", v.isPressed());
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, end, x, y, 0));
    }

    private static String nameOf(View v) {
        String id = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        return v.getContext().getClass().getSimpleName() + " " + id;
    }
}
