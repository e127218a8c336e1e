/*
 * Runs PermissionActivity with a camera permission and checks how it finishes. A permission
 * already granted finishes at once with RESULT_OK. A missing one is requested with code 1, and the
 * grant or denial that comes back sets the result code. Coming back from settings without the
 * permission finishes with RESULT_CANCELED. One test passes a set of extras that ends in
 * AuthDeviceHelper and pins that throw to a fixed source position.
 */
package com.quarenex.wallet.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quarenex.wallet.common.ShApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShApplication.class)
public class PermissionActivityTest {

    /**
     * The permission list each test passes as the intent extra.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private static PermissionActivity started(Intent intent) {
        // Only onCreate runs; the tests show that the check, the request and an immediate finish
        // all happen there.
        return Robolectric.buildActivity(PermissionActivity.class, intent).create().get();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReaderScreensExtrasStopAtTheMissingPermissionList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class);
        intent.putExtra("", CAMERA);
        intent.putExtra("", "");
        intent.putExtra("", new String[] {"", ""});
        intent.putExtra("", "");
        // The NullPointerException is matched by file name and a fixed position in
        // AuthDeviceHelper.java rather than by method name.
        try {
            started(intent);
            fail();
        } catch (NullPointerException expected) {
            boolean atHelper = false;
            for (StackTraceElement element : expected.getStackTrace()) {
                atHelper |= "AuthDeviceHelper.java".equals(element.getFileName()) && element.getLineNumber() == 41;
            }
            assertTrue(atHelper);
        }
    }

    @Test
    public void aGrantedPermissionFinishesOk() {
        // Granting on the application shadow before create lets the check pass without any
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity activity = started(new Intent().putExtra("", CAMERA));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMissingPermissionIsRequestedAndItsGrantFinishesOk() {
        PermissionActivity activity = started(new Intent().putExtra("", CAMERA));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 1 is the value later fed back to the result callback.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertFalse(activity.isFinishing());

        // The system's answer is delivered by calling onRequestPermissionsResult directly with the
        // same code and permission.
        activity.onRequestPermissionsResult(1, CAMERA, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPermissionDeniedForGoodFinishesCanceledInsteadOfAskingAgain() {
        PermissionActivity activity = started(new Intent().putExtra("", CAMERA));
        // A denial finishes with RESULT_CANCELED instead of asking again.
        activity.onRequestPermissionsResult(1, CAMERA, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void returningFromSettingsWithoutThePermissionFinishesCanceled() {
        PermissionActivity activity = started(new Intent().putExtra("", CAMERA));
        // Request code 4097 is used as it stands for the return from settings; the permission is
        // still not granted, so the result is RESULT_CANCELED.
        activity.onActivityResult(4097, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
