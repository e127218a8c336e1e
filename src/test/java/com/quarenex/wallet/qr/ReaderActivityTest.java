/*
 * Opens the QR reader, which starts PermissionActivity for a result with request code 1.
 * permissionRequest checks that request and returns it, and the tests answer it through
 * receiveResult. RESULT_OK sets up the scanner with a decoder factory, plus a flash button that
 * toggles and a close button that finishes the reader. RESULT_CANCELED finishes the reader
 * straight away. tearDown drains the main looper after each test.
 */
package com.quarenex.wallet.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    private static ShadowActivity.IntentForResult permissionRequest(ReaderActivity a) {
        // getNextStartedActivityForResult consumes the request, so each test reads it only once,
        // right after create.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        return request;
    }

    @Test
    public void grantedPermissionSetsUpTheScannerWithFlashAndClose() {
        ReaderActivity a = Robolectric.buildActivity(ReaderActivity.class).create().get();
        ShadowActivity.IntentForResult request = permissionRequest(a);

        // receiveResult matches the request intent and calls the reader's onActivityResult with
        // the given code.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent());

        CompoundBarcodeView scanner = a.findViewById(R.id.qr_reader);
        // A non-null decoder factory shows that the scanner view was configured, not just
        // inflated.
        assertNotNull(scanner.getBarcodeView().getDecoderFactory());
        View flash = a.findViewById(R.id.qr_reader_btn_flash);
        // Each click flips the selected state: one click selects the flash button and a second
        // click clears it again.
        flash.performClick();
        assertTrue(flash.isSelected());
        flash.performClick();
        assertFalse(flash.isSelected());
        a.findViewById(R.id.qr_reader_btn_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheReader() {
        ReaderActivity a = Robolectric.buildActivity(ReaderActivity.class).create().get();
        ShadowActivity.IntentForResult request = permissionRequest(a);

        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        // A refused permission finishes the reader without building the scanner.
        assertTrue(a.isFinishing());
    }
}
