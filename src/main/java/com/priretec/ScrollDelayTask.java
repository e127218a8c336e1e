/*
 * Runnable that shows the secure keypad for the given token and, 100 ms later, scrolls the
 * helper's view.
 */
package com.priretec;

import android.os.Handler;

import com.quarenex.wallet.common.NFilterHelper;

public class ScrollDelayTask implements Runnable {

    public final NFilterHelper filterHelper;
    public final long token;

    public ScrollDelayTask(NFilterHelper helper, long id) {
        filterHelper = helper;
        token = id;
    }

    @Override
    public void run() {
        filterHelper.nFilter.onViewNFilter(token);
        // new Handler() binds to the current thread's looper, so this must run on a looper thread.
        new Handler().postDelayed(new ScrollToViewTask(this), 100L);
    }
}
