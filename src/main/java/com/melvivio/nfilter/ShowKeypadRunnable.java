/*
 * Runnable that reads the root view's position in its window and passes the y value, loc[1],
 * together with a decoded string and the engine's item size, to setMeasuredLayout. The position
 * only has meaning once the view is laid out.
 */
package com.melvivio.nfilter;

public class ShowKeypadRunnable implements Runnable {

    public final NFilterSerialNum owner;

    public ShowKeypadRunnable(NFilterSerialNum owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        int loc[] = new int[2];
        NFilterSerialNum.getRootView(owner).getLocationInWindow(loc);
        NFilterSerialNum.getKeypadView(owner).setMeasuredLayout(FlagStore.decodeString(""),
                NFilterSerialNum.getEngine(owner).getItemSize(), loc[1]);
    }
}
