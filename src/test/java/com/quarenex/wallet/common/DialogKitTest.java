/*
 * Exercises the app's dialog classes on a created WebViewActivity: CustomDialog's texts, buttons
 * and cancel route, the loading dialog and its switch, and the construction of the other dialogs.
 * Those other dialogs are pinned as stopping with a NullPointerException inside
 * UiUtil.requestViewFont. The three listeners append tags to one list, so a single string
 * comparison proves both which callbacks ran and their order. After each test the loading switch,
 * set through a static call, is turned back on and the main looper is drained.
 */
package com.quarenex.wallet.common;

import static com.quarenex.wallet.common.StackTraces.lineIn;
import static com.quarenex.wallet.common.StackTraces.stackHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.dialog.AppEndDialog;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.dialog.BasicProgressDialog;
import com.quarenex.wallet.common.dialog.CustomAlertToastDialog;
import com.quarenex.wallet.common.dialog.CustomDialog;
import com.quarenex.wallet.common.dialog.ImagePopupDialog;
import com.quarenex.wallet.common.dialog.SelectPopupDialog;
import com.quarenex.wallet.common.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShApplication.class)
public class DialogKitTest {

    /**
     * Records each listener call in order; the pos and neg tags carry the button's which value.
     */
    private final List<String> calls = new ArrayList<String>();

    private final DialogInterface.OnClickListener pos = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            calls.add("pos" + which);
        }
    };
    private final DialogInterface.OnClickListener neg = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            calls.add("neg" + which);
        }
    };
    private final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            calls.add("cancel");
        }
    };

    private static WebViewActivity created() {
        return Robolectric.buildActivity(WebViewActivity.class).create().get();
    }

    /**
     * Title T, message M, positive OK and negative No wired to the listeners, and cancel wired to
     * the cancel listener; no neutral button is given.
     */
    private CustomDialog shown(WebViewActivity activity) {
        CustomDialog dialog = new CustomDialog(activity, "T", "M", null, null, pos, "OK", null, null,
                neg, "No", true, cancel, false);
        dialog.show();
        return dialog;
    }

    @After
    public void idle() {
        UiUtil.setLoadingDisabled(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customDialogShowsItsTextsAndCallsItsListeners() {
        WebViewActivity activity = created();
        CustomDialog dialog = shown(activity);
        assertEquals("T", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("M", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // With no neutral text or listener, the neutral button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_neutral).getVisibility());
        dialog.findViewById(R.id.btn_positive).performClick();
        // The positive button both calls its listener and dismisses the dialog.
        assertFalse(dialog.isShowing());

        shown(activity).findViewById(R.id.btn_negative).performClick();
        // Each case gets its own freshly shown dialog; back press goes to the cancel listener,
        // delivered once the looper is idled.
        shown(activity).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // DialogInterface.BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so this is positive,
        // then negative, then cancel.
        assertEquals("[pos-1, neg-2, cancel]", calls.toString());
    }

    @Test
    public void customDialogWithABitmapStops() {
        WebViewActivity activity = created();
        try {
            // Only the bitmap argument differs from the working dialog, and the
            // NullPointerException must surface within CustomDialog.java itself.
            new CustomDialog(activity, "T", "M", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null,
                    pos, "OK", null, null, neg, "No", true, cancel, false).show();
            fail();
        } catch (NullPointerException expected) {
            assertEquals(208, lineIn(expected, "CustomDialog.java"));
        }
    }

    @Test
    public void loadingShowsTheAnimatedProgressUnlessDisabled() {
        WebViewActivity activity = created();
        UiUtil.showLoading(activity, true);
        Dialog loading = ShadowDialog.getLatestDialog();
        // UiUtil.showLoading shows a BasicProgressDialog whose image runs an eight-frame
        // animation; showing false hides that same dialog.
        assertTrue(loading instanceof BasicProgressDialog);
        assertTrue(loading.isShowing());
        ImageView image = (ImageView) loading.findViewById(R.id.iv_progress_img);
        assertEquals(8, ((AnimationDrawable) image.getDrawable()).getNumberOfFrames());
        UiUtil.showLoading(activity, false);
        assertFalse(loading.isShowing());

        UiUtil.setLoadingDisabled(true);
        UiUtil.showLoading(activity, true);
        // With loading disabled no new dialog is created, so the latest one is still the earlier
        // hidden one.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
    }

    @Test
    public void theOtherDialogsStopAtTheHiddenFont() {
        final WebViewActivity activity = created();
        // Each dialog is built and shown on its own; every one must throw, or fail() is reached.
        Runnable[] builds = {
            new Runnable() { public void run() { new BasicAlertDialog(activity).show(); } },
            new Runnable() { public void run() { new AppEndDialog(activity).show(); } },
            new Runnable() { public void run() { new ImagePopupDialog(activity).show(); } },
            new Runnable() { public void run() { new SelectPopupDialog(activity).show(); } },
            new Runnable() { public void run() { new CustomAlertToastDialog(activity, "m").show(); } },
        };
        for (Runnable build : builds) {
            try {
                build.run();
                fail();
            } catch (NullPointerException expected) {
                // The stop is pinned by UiUtil.requestViewFont appearing in the stack, not by
                // which dialog threw.
                assertTrue(stackHas(expected, "requestViewFont"));
            }
        }
    }
}
