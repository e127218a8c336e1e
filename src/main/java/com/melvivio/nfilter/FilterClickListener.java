/*
 * Click listener that captures one set of keypad launch arguments when it is built. On a click it
 * clears the filter's pending flag and then opens the keypad activity with those stored arguments.
 */
package com.melvivio.nfilter;

import android.view.View;

public class FilterClickListener implements View.OnClickListener {
    public final NFilter filter;
    public final int index;
    public final String label;
    public final int count;
    public final String summary;
    public final String detail;
    public final int level;
    public final int mode;

    public FilterClickListener(NFilter filter, int index, String label, int count, String summary, String detail, int level, int mode) {
        this.filter = filter;
        this.index = index;
        this.label = label;
        this.count = count;
        this.summary = summary;
        this.detail = detail;
        this.level = level;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        NFilter.setPendingFlag(this.filter, false);
        // The count is passed as a decimal string, so 6 becomes "6". The two booleans and the
        // literal 1 are the same for every click from this listener.
        NFilter.startKeypadActivity(this.filter, v, this.index, this.label, ""+this.count, this.summary, this.detail, this.level, true, false, 1, this.mode);
    }
}
