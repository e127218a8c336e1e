/*
 * Feeds RootCheckListener one result of each kind and checks the message codes it sends to its
 * handler in order. An error code of -1 gives 8192, info with status 3 gives 8193, and info with
 * status 0 gives 8195.
 */
package com.priretec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.rc.RootCheckInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RootCheckListenerTest {

    @Test
    public void errorRootedAndCleanResultsSendTheirOwnMessages() {
        final List<Integer> whats = new ArrayList<>();
        // The handler runs on the main looper, so messages are only recorded when that looper is
        // idled.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        RootCheckElement el = new RootCheckElement.Builder(RuntimeEnvironment.getApplication())
                .setCheckScope(24).setOptions(9).build();
        RootCheckListener listener = new RootCheckListener(h);

        listener.onCheck(-1, el, null);
        listener.onCheck(0, el, new RootCheckInfo(3, "x"));
        listener.onCheck(0, el, new RootCheckInfo(0, null));
        // The listener queues messages rather than handling them at once; idling delivers all
        // three in the order they were sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(8192, 8193, 8195), whats);
    }
}
