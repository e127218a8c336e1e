/*
 * Runnable that places the host's keypad layout so its bottom edge sits at the given offset, minus
 * the status bar, and then shows it together with the tag layout.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadPositioner implements Runnable {
    public final NFilterInputLayout host;
    public final int topOffset;

    public KeypadPositioner(NFilterInputLayout keypad, int top) {
        this.host = keypad;
        this.topOffset = top;
    }

    public void run() {
        NFilterInputLayout.getKeypadLayout(this.host).postInvalidate();
        NFilterInputLayout.getRootLayout(this.host).postInvalidate();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);

        // Example: an offset of 1500, a status bar of 60 and a keypad height of 600 give a top
        // margin of 840. The keypad must already be laid out, or its height reads 0.
        layoutParams.topMargin = (this.topOffset - NFilterUtils.getStatusBarHeight(NFilterInputLayout.getActivity(this.host))) - NFilterInputLayout.getKeypadLayout(this.host).getHeight();

        NFilterInputLayout.getKeypadLayout(this.host).setLayoutParams(layoutParams);
        NFilterInputLayout.getKeypadLayout(this.host).setVisibility(View.VISIBLE);
        NFilterInputLayout.getTagLayout(this.host).setVisibility(View.VISIBLE);
    }

}
