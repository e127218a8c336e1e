/*
 * Handler that masks the last character of an input field on NFilterSerialNum's keypad view.
 * Message 100 targets the first field and 200 the second; other codes change nothing.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class MaskBackspaceHandler extends Handler {

    public final NFilterSerialNum owner;

    public MaskBackspaceHandler(NFilterSerialNum owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // An empty field is left unchanged; otherwise the last character is replaced, for
                // example ab3 becomes ab followed by a bullet.
                String get1 = NFilterSerialNum.getKeypadView(owner).inputField.getText().toString();
                if (get1.length() == 0) break;
                String st1 = get1.substring(0, get1.length() - 1);
                // Inserting at 0 into an empty builder equals appending, so the result is the
                // shortened text followed by U+2022.
                st1 = new StringBuilder().insert(0, st1).append(Character.toString('\u2022')).toString();
                NFilterSerialNum.getKeypadView(owner).inputField.setText(st1);
                // After setText, the cursor is placed at the end of the new text, just after the
                // bullet.
                NFilterSerialNum.getKeypadView(owner).inputField.setSelection(st1.length());
                break;
            case 200:
                String get2 = NFilterSerialNum.getKeypadView(owner).secondInputField.getText().toString();
                if (get2.length() == 0) break;
                String st2 = get2.substring(0, get2.length() - 1);
                st2 = new StringBuilder().insert(0, st2).append(Character.toString('\u2022')).toString();
                NFilterSerialNum.getKeypadView(owner).secondInputField.setText(st2);
                NFilterSerialNum.getKeypadView(owner).secondInputField.setSelection(st2.length());
                break;

            default:
                break;
        }
        // Still called for every code, so the base Handler behaviour runs after the masking.
        super.handleMessage(msg);
    }
}
