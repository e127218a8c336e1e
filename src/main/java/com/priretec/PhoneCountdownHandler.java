/*
 * Drives PhoneView's authentication countdown. Each message carries the seconds left, shows them
 * in the timer text, and schedules the next message one second later with one second less. The
 * chain stops when a message carrying zero arrives.
 */
package com.priretec;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.view.context.PhoneView;

/**
 * PhoneView 카운트다운 핸들러
 */
public class PhoneCountdownHandler extends Handler {

    private final PhoneView phoneView;

    public PhoneCountdownHandler(PhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void handleMessage(Message msg) {
        int leftTime = (int) msg.obj;
        if (leftTime == 0) {
            return;
        }
        // For example, 125 seconds gives minute 2 and second 5. Seconds below 10 get a prefix, and
        // a zero minute uses another string.
        int minute = leftTime / 60;
        int second = leftTime % 60;
        String minuteStr = minute > 0 ? (SuperSecurity.decode("") + minute + SPref.decodeString("")) : SuperSecurity.decode("");
        String secondStr = second < 10 ? (SPref.decodeString("") + second) : ("" + second);
        String timerDisplay = minuteStr + secondStr + SuperSecurity.decode("");
        TextView authTimerText = PhoneView.getAuthTimerText(phoneView);
        // After the text for 1 second is shown, the message carrying 0 returns without updating
        // the text, so that text stays.
        leftTime--;
        authTimerText.setText(timerDisplay);
        Message msgSend = obtainMessage();
        msgSend.what = 0;
        msgSend.obj = leftTime;
        sendMessageDelayed(msgSend, 1000);
    }
}
