/*
 * Checks CoUtils' remembered-id setting against AppData's stored values and ShApplication's wipe
 * of user data, under ShApplication so both see the app's storage.
 */
package com.quarenex.wallet.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quarenex.wallet.common.util.AppData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShApplication.class)
public class CoUtilsTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rememberedIdSharesTheOneHiddenSlot() {
        CoUtils.setRememberId("id");
        assertEquals("id", CoUtils.getRememberId());
        // The setter writes straight into AppData, readable there as a string.
        assertEquals("id", AppData.getAppData().getString("", null));

        // Storing the terms agreement puts a boolean where the remembered id is read, so the next
        // read throws ClassCastException.
        CoUtils.setAgreeTerms(true);
        try {
            CoUtils.getRememberId();
            fail();
        } catch (ClassCastException expected) {
        }

        // Storing null clears the slot again, so the getter returns null rather than throwing.
        CoUtils.setRememberId(null);
        assertNull(CoUtils.getRememberId());
    }

    @Test
    public void deletingAllUserDataClearsSettingsAndFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoUtils.setRememberId("id");
        File file = new File(app.getFilesDir(), "f");
        new FileOutputStream(file).close();
        assertTrue(file.exists());

        // One call removes both the stored id and the file written under the app's files
        // directory.
        ShApplication.deleteAllUserData(app);
        assertNull(CoUtils.getRememberId());
        assertFalse(file.exists());
    }
}
