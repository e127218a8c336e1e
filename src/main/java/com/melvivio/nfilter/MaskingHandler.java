/*
 * Masks the last typed character of one of two input fields in the dialog reached through
 * NFilterNum.accessInputDialog. Message 100 targets inputField and 200 targets secondInputField.
 * In both cases the final character is replaced with '•' and the cursor is moved to the end, so
 * earlier characters keep whatever they already show.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class MaskingHandler extends Handler {
    public final NFilterNum keypad;

    public MaskingHandler(NFilterNum num) {
        this.keypad = num;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // Empty fields are skipped, so substring is never called with an end of -1; "12"
                // becomes "1•".
                if (NFilterNum.accessInputDialog(this.keypad).inputField.getText().length() != 0) {
                    String substring = NFilterNum.accessInputDialog(this.keypad).inputField.getText().toString().substring(0, NFilterNum.accessInputDialog(this.keypad).inputField.getText().toString().length() - 1);
                    String substring2 = substring + Character.toString('•');
                    NFilterNum.accessInputDialog(this.keypad).inputField.setText(substring2);
                    NFilterNum.accessInputDialog(this.keypad).inputField.setSelection(substring2.length());
                    break;
                }
                break;
            case 200:
                if (NFilterNum.accessInputDialog(this.keypad).secondInputField.getText().length() != 0) {
                    String substring2 = NFilterNum.accessInputDialog(this.keypad).secondInputField.getText().toString().substring(0, NFilterNum.accessInputDialog(this.keypad).secondInputField.getText().toString().length() - 1);
                    String substring3 = substring2 + Character.toString('•');
                    NFilterNum.accessInputDialog(this.keypad).secondInputField.setText(substring3);
                    NFilterNum.accessInputDialog(this.keypad).secondInputField.setSelection(substring3.length());
                    break;
                }
                break;
        }
        // Codes other than 100 and 200 do nothing here and only reach the base Handler.
        super.handleMessage(message);
    }
}
