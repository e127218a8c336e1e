/*
 * Cancels the serial-number screen on a click. It destroys the activity's main controller and
 * drops the pending handler messages 100 and 200. It then returns RESULT_CANCELED with the
 * launching intent and finishes the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final NFilterSerialNum activity;
    public CancelClickListener(NFilterSerialNum serialNum){
        activity = serialNum;
    }

    @Override
    public void onClick(View v){
        activity.mainController.destroy();
        activity.handler.removeMessages(100);
        activity.handler.removeMessages(200);
        Intent intent = activity.getIntent();
        // The intent comes from getIntent, so the caller's own extras go back along with the added
        // value 110.
        intent.putExtra(KeypadController.decodeString(""), 110);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

}
