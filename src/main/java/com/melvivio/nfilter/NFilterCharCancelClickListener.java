/*
 * Cancels the character keypad activity. It drops pending handler message 100 so it is not
 * delivered after finish. It stores code 110 in the launch intent, sets result code 0
 * (RESULT_CANCELED) and finishes.
 */
package com.melvivio.nfilter;

import android.content.Intent;
import android.view.View;

import com.melvivio.nfilter.command.view.NFilterTO;

public class NFilterCharCancelClickListener implements View.OnClickListener {
    public final NFilterChar activity;

    @Override
    public void onClick(View view) {
        this.activity.handler.removeMessages(100);
        Intent intent = this.activity.getIntent();
        intent.putExtra(NFilterTO.xorString(""), 110);
        this.activity.setResult(0, intent);
        this.activity.finish();
    }

    public NFilterCharCancelClickListener(NFilterChar nFilterChar) {
        this.activity = nFilterChar;
    }
}
