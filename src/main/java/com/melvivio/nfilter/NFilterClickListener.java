/*
 * Click listener that captures keypad launch arguments at construction. On click, it clears the
 * filter's pending flag and starts the keypad activity with those arguments.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterClickListener implements View.OnClickListener {
    public final NFilter filter;
    public final View anchor;
    public final long token;
    public final String title;
    public final int count;
    public final String message;
    public final String label;
    public final int mode;
    public final int flags;

    @Override
    public void onClick(View view) {
        // The flag is cleared before the launch, so it is already false while startKeypadActivity
        // runs.
        NFilter.setPendingFlag(this.filter, false);
        // count travels as its decimal text, for example 4 becomes "4"; the two false values and
        // the 1 are the same for every click.
        NFilter.startKeypadActivity(this.filter, this.anchor, this.token, this.title, this.count + "", this.message, this.label, this.mode, false, false, 1, this.flags);
    }

    public NFilterClickListener(NFilter nFilter, View view, long j, String str, int i, String str2, String str3, int i2, int i3) {
        this.filter = nFilter;
        this.anchor = view;
        this.token = j;
        this.title = str;
        this.count = i;
        this.message = str2;
        this.label = str3;
        this.mode = i2;
        this.flags = i3;
    }
}
