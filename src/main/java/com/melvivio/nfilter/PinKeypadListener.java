/*
 * Click listener for PIN keypad buttons. While the holder's buffer size differs from the entered
 * count, each click stores an encrypted byte for the pressed value and a digit string built from
 * decoder output. It then rebuilds the config's input data from all stored strings and notifies
 * the holder's listeners.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class PinKeypadListener implements View.OnClickListener {
    public final PadHandlerHolder holder;
    public final int[] buttonValues;
    public final int[] keyCodes;

    public PinKeypadListener(PadHandlerHolder holder, int[] values, int[] codes) {
        this.holder = holder;
        this.buttonValues = values;
        this.keyCodes = codes;
    }

    public void onClick(View view) {
        if (PadHandlerHolder.getBufferSize(this.holder) != PadHandlerHolder.getPinCount(this.holder)) {
            int i;
            PadHandlerHolder.setDeleting(this.holder, false);
            // The first decoder byte selects the digit array from getDigits. The second chooses
            // which slot of that array is overwritten with the pressed value's position in
            // keyCodes.
            byte[] bytes = this.holder.decoder.padString(1, 10);
            int i2 = bytes[0] & 255;
            i = bytes[1] & 255;
            int[] indexes = this.holder.decoder.getDigits(i2);
            // The button's tag is an Integer index into buttonValues; a value absent from keyCodes
            // stores -1.
            indexes[i] = findIndex(Integer.valueOf(this.buttonValues[((Integer) view.getTag()).intValue()]), this.keyCodes);
            String str = "";
            // Digits are joined without separators, so [3, 0, 7] becomes "307".
            for (int i3 : indexes) {
                str = str + i3 + "";
            }
            PadHandlerHolder.getPinBytes(this.holder)[PadHandlerHolder.getPinCount(this.holder)] = NFilterUtils.getInstance().encrypt((this.buttonValues[((Integer) view.getTag()).intValue()] + "").getBytes())[0];
            PadHandlerHolder.getPinValues(this.holder)[PadHandlerHolder.getPinCount(this.holder)] = str;
            PadHandlerHolder.incrementPinCount(this.holder);
            str = "";
            // The input data is rebuilt from every stored string on each click, not appended, so
            // it grows by one string per accepted press.
            for (i = 0; i < PadHandlerHolder.getPinCount(this.holder); i++) {
                if (PadHandlerHolder.getPinValues(this.holder)[i].equals(null)) {
                    NFilterLOG.i(CryptoEngine.decode(""), CryptoEngine.decode(""));
                } else {
                    str = str + PadHandlerHolder.getPinValues(this.holder)[i];
                }
            }
            this.holder.config.setInputData(str.getBytes());
            PadHandlerHolder.notifyListeners(this.holder, 0L);
        }
    }

    /**
     * Linear search that returns the first index holding the value, or -1 if there is none.
     */
    private int findIndex(Integer value, int[] codes) {
        NFilterLOG.i(CryptoEngine.decode(""), CryptoEngine.decode("") + value);
        int i = 0;
        while (i < codes.length) {
            if (value.intValue() != codes[i]) {
                i++;
            } else {
                return i;
            }
        }
        return -1;
    }
}
