/*
 * Touch handler for a PIN key. On press (action 0) it may show a tooltip for the key. On release
 * (action 1) it dismisses that tooltip and, when canAppend allows, stores the key. The decoded tag
 * is encrypted into the buffer and may also be hidden among random filler in the key buffer, whose
 * joined entries become the config's dummy data. Listeners then get code 0. Both release branches
 * may request a state change when the auto-confirm conditions hold.
 */
package com.melvivio.nfilter;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class PinKeyTouchListener implements View.OnTouchListener {
    public final PinController pinController;
    public final int keypadType;

    public PinKeyTouchListener(PinController pinController, int i) {
        this.pinController = pinController;
        this.keypadType = i;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int deviceOrientation = this.pinController.context.getResources().getConfiguration().orientation;
        // getReleaseVersion returns 3 only for SDK levels 11 to 13.
        int AndroidVersionNumber = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        if (event.getAction() == 0) {
            // The tooltip is skipped for release version 3, in landscape (orientation 2 is
            // ORIENTATION_LANDSCAPE), or when the config disables tooltips.
            if (AndroidVersionNumber != 3 && deviceOrientation != 2 && this.pinController.config.isToolTipEnabled()) {
                PinController.getToolTipView(this.pinController).invalidate();
                int[] offset_pos = this.pinController.computeToolTipPosition(v);
                BitmapFactory.decodeResource(this.pinController.context.getResources(), PinController.resolveButtonId(this.pinController, v, this.keypadType));
                PinController.displayToolTip(this.pinController, PinController.resolveButtonId(this.pinController, v, this.keypadType), offset_pos);
            }
        } else if (event.getAction() == 1) {
            // Uses the same conditions as on press, so the tooltip is dismissed only where it
            // could have been shown.
            if (AndroidVersionNumber != 3 && deviceOrientation != 2 && this.pinController.config.isToolTipEnabled()) {
                PinController.dismissToolTip(this.pinController);
            }

            byte[] keyValue;

            if (PinController.canAppend(this.pinController)) {
                PinController.setDeleting(this.pinController, false);
                // The count is advanced before anything is written, and both the key buffer and
                // the encrypted buffer below are indexed with the advanced count.
                PinController.postIncrementBufferCount(this.pinController);

                keyValue = PinController.decodeTag(this.pinController, v.getTag());

                if (!this.pinController.config.isDummyDisabled()) {
                    // The first byte, masked to 0..255, sets the filler length and the second sets
                    // where the real key goes in it.
                    byte[] randomValue = this.pinController.decoder.padString(1, 10);
                    int i = randomValue[0] & 255;
                    int j = randomValue[1] & 255;

                    // hide the key at position j among random printable filler characters
                    byte[] spray = this.pinController.decoder.randomBytes(i);
                    // Requires j < i; if j is not below the filler length, this index throws
                    // ArrayIndexOutOfBoundsException.
                    spray[j] = (byte) (keyValue[0] & 255);

                    StringBuffer sb = new StringBuffer();

                    for (int k = 0; k < spray.length; k++) {
                        if(k==j) {
                            // The key byte is appended as is, so only this position may fall
                            // outside the printable range.
                            sb.append((char) (spray[k] & 255));
                        } else {
                            // Filler bytes map into 33..126. For example, a byte of 200 gives 200
                            // % 94 = 12, plus 33 = 45.
                            sb.append((char) ((spray[k] & 255) % 94 + 33));
                        }
                    }
                    PinController.getKeyBuffer(this.pinController)[PinController.getBufferCount(this.pinController)] = sb.toString();
                }
                // encrypt works byte by byte, so element 0 is the protected form of keyValue[0],
                // the same single byte placed in the filler.
                PinController.getBuffer(this.pinController)[PinController.getBufferCount(this.pinController)] = NFilterUtils.getInstance().encrypt(keyValue)[0];

                if (PinController.getToolTipView(this.pinController) != null) PinController.getToolTipView(this.pinController).invalidate();
                if(!this.pinController.config.isDummyDisabled()) {
                    String str = "";
                    // Joins key-buffer entries 0 through the current count in order. With count 2,
                    // the strings at 0, 1 and 2 are concatenated.
                    for (int l = 0; l < PinController.getBufferCount(this.pinController) + 1; l++) {
                        if (!PinController.getKeyBuffer(this.pinController)[l].equals(null)) {
                            str = new StringBuilder().insert(0, str).append(PinController.getKeyBuffer(this.pinController)[l]).toString();
                        } else {
                            NFilterLOG.i(ViewRecycler.decodeString(""), StringDecoderC.decodeString(""));
                        }
                    }
                    // getBytes uses the platform default charset.
                    this.pinController.config.setDummyData(str.getBytes());
                }
                // Listeners are told with code 0 after every appended key.
                PinController.notifyListeners(this.pinController, 0L);
                // A state is requested only when the current state equals this code, the
                // controller is not flagged encrypted, and config enables auto-confirm. The else
                // branch repeats the same check when nothing could be appended.
                if (PinController.getCurrentState(this.pinController) == -6247240307665525874L && !PinController.isEncrypted(this.pinController) && this.pinController.config.isAutoConfirm()) PinController.requestState(this.pinController, 854218771530054135L);
            } else {
                if (PinController.getCurrentState(this.pinController) == -6247240307665525874L && !PinController.isEncrypted(this.pinController) && this.pinController.config.isAutoConfirm()) PinController.requestState(this.pinController, 854218771530054135L);
            }
        }
        // Returning false lets the view continue its normal press and click handling.
        return false;
    }
}
