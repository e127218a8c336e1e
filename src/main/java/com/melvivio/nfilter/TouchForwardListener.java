/*
 * Touch listener that passes each touch on its view to the CharKeypadView's gesture detector and
 * always consumes the event.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwardListener implements View.OnTouchListener {

    public final CharKeypadView touchViewHost;

    public TouchForwardListener(CharKeypadView touchViewHost) {
        this.touchViewHost = touchViewHost;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Symbol mode 2 turns off gesture detection, and the detector may be null; returning true
        // anyway keeps the view's own touch handling from running.
        if (touchViewHost.config.getSymbolMode() != 2 && CharKeypadView.accessGestureDetector(touchViewHost) != null) {
            CharKeypadView.accessGestureDetector(touchViewHost).onTouchEvent(event);
        }
        return true;
    }
}
