/*
 * Deferred step of ScrollDelayTask that scrolls the helper's target view into place.
 */
package com.priretec;

public class ScrollToViewTask implements Runnable {

    public final ScrollDelayTask task;

    public ScrollToViewTask(ScrollDelayTask scrollDelayTask) {
        task = scrollDelayTask;
    }

    @Override
    public void run() {
        task.filterHelper.scrollToView();
    }
}
