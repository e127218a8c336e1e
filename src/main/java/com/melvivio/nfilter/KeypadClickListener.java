/*
 * Click handler for keypad digit keys, tied to one NFilterKeypadView whose counters and arrays it
 * reads and updates through static accessors. While the entered length is below the maximum, each
 * press stores one encrypted byte of the mapped key number. It also stores a digit string that
 * hides the pressed tag among random digits. It then advances the length, rebuilds the joined
 * dummy string into the config and notifies listeners.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

public class KeypadClickListener implements View.OnClickListener {
    /**
     * Maps a key's Integer view tag to the number that key stands for in the current layout.
     */
    public final int[] keyNumbers;
    public final NFilterKeypadView engine;

    public KeypadClickListener(NFilterKeypadView nFilterEngine, int[] iArr) {
        this.engine = nFilterEngine;
        this.keyNumbers = iArr;
    }

    public void onClick(View v) {
        // A press means input, not deletion, so the deleting flag is cleared first, even when the
        // field is full.
        NFilterKeypadView.setDeleting(this.engine, false);
        if (NFilterKeypadView.getMaxLength(this.engine) != NFilterKeypadView.getLength(this.engine)) {
            byte[] bit_random = this.engine.decoder.padString(1, 10);
            // The first random byte picks the digits and the second picks the slot for the real
            // tag, so p must be a valid index into the array getDigits(n) returns.
            int n = bit_random[0] & 255;
            int p = bit_random[1] & 255;
            // hide the pressed tag at position p among random numbers
            int[] bit = this.engine.decoder.getDigits(n);
            bit[p] = ((Integer) v.getTag()).intValue();
            String bit_data = "";
            for (int temp : bit) {
                bit_data = new StringBuilder().insert(0, bit_data).append(temp).toString();
                bit_data = new StringBuilder().insert(0, bit_data).append("").toString();
            }
            // Both arrays are written at the current length before incrementLength, so each press
            // fills the next slot; only the first byte of the encrypted key number is kept.
            NFilterKeypadView.getKeyBytes(this.engine)[NFilterKeypadView.getLength(this.engine)] = NFilterUtils.getInstance().encrypt(new StringBuilder().insert(0, "").append(this.keyNumbers[((Integer) v.getTag()).intValue()]).toString().getBytes())[0];
            NFilterKeypadView.getKeyValues(this.engine)[NFilterKeypadView.getLength(this.engine)] = bit_data;
            NFilterKeypadView.incrementLength(this.engine);
            String str = "";
            for (int i = 0; i < NFilterKeypadView.getLength(this.engine); i += 1) {
                if (!NFilterKeypadView.getKeyValues(this.engine)[i].equals(null)) {
                    str = new StringBuilder().insert(0, str).append(NFilterKeypadView.getKeyValues(this.engine)[i]).toString();
                } else {
                    NFilterLOG.i(KeypadConfig.decodeString(""), SecurityHelper.decodeString(""));
                }
            }
            // The dummy data is rebuilt from every stored digit string on each press, not
            // appended, so it always mirrors the entered slots.
            this.engine.config.setDummyData(str.getBytes());
            NFilterKeypadView.notifyListeners(this.engine, 0L);
        }
    }
}
