/*
 * Reads the root view's position in its window and passes its y coordinate, with the engine's item
 * size, to the keypad's setMeasuredLayout.
 */
package com.melvivio.nfilter;

/**
 * Shows the keypad at the vertical position of the root view.
 */
public class ShowPopupRunnable implements Runnable {
    public final NFilterSerialNum owner;

    public ShowPopupRunnable(NFilterSerialNum owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // getLocationInWindow fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        NFilterSerialNum.getRootView(owner).getLocationInWindow(location);
        NFilterSerialNum.getKeypadView(owner).setMeasuredLayout(AppRestarter.xorDecode(""),
                NFilterSerialNum.getEngine(owner).getItemSize(), location[1]);
    }
}
