/*
 * Checks that opening either database adapter throws StringIndexOutOfBoundsException.
 * AlarmAdapter.instance is tried twice, so a failed first open must not leave behind anything that
 * lets the second call through.
 */
package com.quarenex.wallet.common.db.adapter;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.quarenex.wallet.common.ShApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShApplication.class)
public class DatabaseTest {

    @Test
    public void theHiddenDatabaseNameStopsEveryOpen() {
        for (int i = 0; i < 2; i++) {
            try {
                AlarmAdapter.instance();
                fail();
            } catch (StringIndexOutOfBoundsException expected) {
            }
        }
        try {
            VariableAdapter.getInstance();
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
