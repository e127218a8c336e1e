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
                if (NFilterNum.getViews(this.keypad).inputEdit.getText().length() != 0) {
                    String substring = NFilterNum.getViews(this.keypad).inputEdit.getText().toString().substring(0, NFilterNum.getViews(this.keypad).inputEdit.getText().toString().length() - 1);
                    String substring2 = substring + Character.toString('•');
                    NFilterNum.getViews(this.keypad).inputEdit.setText(substring2);
                    NFilterNum.getViews(this.keypad).inputEdit.setSelection(substring2.length());
                    break;
                }
                break;
            case 200:
                if (NFilterNum.getViews(this.keypad).secondInputEdit.getText().length() != 0) {
                    String substring2 = NFilterNum.getViews(this.keypad).secondInputEdit.getText().toString().substring(0, NFilterNum.getViews(this.keypad).secondInputEdit.getText().toString().length() - 1);
                    String substring3 = substring2 + Character.toString('•');
                    NFilterNum.getViews(this.keypad).secondInputEdit.setText(substring3);
                    NFilterNum.getViews(this.keypad).secondInputEdit.setSelection(substring3.length());
                    break;
                }
                break;
        }
        super.handleMessage(message);
    }
}
