/*
 * Shows IntroPermissionDialog over a plain Activity and taps its allow button. It then checks that
 * the registered click listener was called exactly once, with the dialog itself and which equal to
 * 0, and that the dialog is no longer showing.
 */
package com.quarenex.wallet.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.quarenex.wallet.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroPermissionDialogTest {

    @Test
    public void allowCallsTheListenerWithZeroAndHidesTheNotice() {
        // A bare, fully set-up Activity is enough to host the dialog, so the intro activity and
        // its start-up failure are not involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> calls = new ArrayList<>();
        final List<DialogInterface> from = new ArrayList<>();
        IntroPermissionDialog dialog = new IntroPermissionDialog(activity);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Recording the DialogInterface lets the test check that the callback comes from
                // this dialog and not from a wrapper.
                from.add(d);
                calls.add(which);
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_permission_allow).performClick();
        // Idling runs any dismiss that was posted by the click before isShowing is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, calls.size());
        assertEquals(0, (int) calls.get(0));
        assertSame(dialog, from.get(0));
        assertFalse(dialog.isShowing());
    }
}
